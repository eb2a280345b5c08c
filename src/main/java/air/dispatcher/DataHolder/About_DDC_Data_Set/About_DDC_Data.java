/*
 * Builds the list of sections for an about screen, where each entry pairs a heading, an image
 * address and a paragraph. The constructor creates only an empty list. initDefaultData fills it
 * with seven entries in the language that Globals.GetGlobalLanguage reports, and
 * getAbout_ddc_items hands that list to the caller. Image addresses are built when the list is
 * filled, using Globals.GetAppDomain(context), so the Context passed in decides the host. The list
 * stays empty until initDefaultData has run.
 */
package air.dispatcher.DataHolder.About_DDC_Data_Set;

import air.global_variable_set.Globals;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data for the About page
 */

public class About_DDC_Data implements Serializable {

    /**
     * Holds the entries in display order. Every branch of initDefaultData adds them in the same
     * sequence, so the entry at a given position uses the same image in every language.
     */
    private ArrayList<About_DDC_Item> about_ddc_items;

    public About_DDC_Data(){
        about_ddc_items = new ArrayList<>();
    }

    /**
     * Replaces the current list with a fresh one before adding, so a second call, for example
     * after a language change, leaves seven entries rather than fourteen. The language is fetched
     * again for each comparison, not stored.
     */
    public void initDefaultData(Context context){
        if(about_ddc_items != null)
            about_ddc_items = new ArrayList<>();

        // Only the exact string "en" selects the English text. The check is case-sensitive, so a
        // value that differs only in case falls through to the later branches.
        if(Globals.GetGlobalLanguage().equals("en")){

            // Each image address is the plain http scheme, then the domain for this Context, then
            // a fixed path. The first entry uses a photo, and the next six use numbered icons 1 to
            // 6.
            about_ddc_items.add(new About_DDC_Item("About Us",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_pic.jpg",
                    "DayDayCook aims to inspire a young generation to cook and enjoy both traditional and modern Asian recipes through a variety of a distribution channels including digital and traditional publishing with high quality and easy-to-follow recipes."));

            about_ddc_items.add(new About_DDC_Item("YOUTUBE CHANNEL",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon1.png",
                    "Every month we produce delicious video content for our users. These videos are hosted on our DayDayCook YouTube Channel. Subscribe to our channel to that you will not miss another awesome video recipe ever!"));

            about_ddc_items.add(new About_DDC_Item("FREE MOBILE APPS",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon2.png",
                    "DayDayCook launched our first free mobile app in November 2013. This is our product to enable users to access DayDayCook content anywhere, anytime. Since then, we have well over 100,000 downloads and the active user base is growing steadily."));

            about_ddc_items.add(new About_DDC_Item("ONLINE SHOP LAUNCHED",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon3.png",
                    "To further extend the DayDayCook platform, we launched our very own DayDayCook e-shop to offer quality and affordable kitchenware and ingredients to our members."));

            about_ddc_items.add(new About_DDC_Item("PREMIUM APP",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon4.png",
                    "Besides the free mobile app, DayDayCook offers a monthly subscription video magazine that features exclusive professional chef's video recipes. The premium app is the perfect product for those of you who are looking for even more professional recipe cont..."));

            // The heading here is a figure shown as written. The paragraph is stored already cut
            // short with an ellipsis, because nothing in this class trims text.
            about_ddc_items.add(new About_DDC_Item(">100,000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon5.png",
                    "DAYDAYCOOK HAS WELL OVER 300,000 THOUSAND UNIQUE VISITORS PER MONTH. MOST DAYDAYCOOK USERS COME VISIT US ON A WEEKLY BASIS! WE BELIEVE THAT BY PROVIDING DELICIOUS CONTENT AND GREAT USER EXPERIENCE WILL CONTINUE TO ENABLE US TO GROW AND EXPAND THE DAYDAYC..."));

            about_ddc_items.add(new About_DDC_Item(">200,000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon6.png",
                    "SOCIAL MEDIA IS ONE OF THE MOST IMPORTANT WAYS FOR US TO CONNECT WITH DAYDAYCOOKERS. WE CURRENTLY HAVE WELL OVER 240,000 LIKES ON FACEBOOK AND THIS NUMBER IS GROWING EVERYDAY."));

        } else if ( Globals.GetGlobalLanguage().equals("sc") ) {

            // Only the exact value "sc" reaches this branch. Its headings use simplified
            // characters, while its paragraphs are the same text as in the final branch.
            about_ddc_items.add(new About_DDC_Item("关于日日煮",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_pic.jpg",
                    "日日煮致力鼓勵新一代享受入廚之樂，我們提供數碼及傳統出版途徑，並透過高質素的簡易食譜，與讀者分享傳統及新派中菜及亞洲菜菜譜。"));

            about_ddc_items.add(new About_DDC_Item("YOUTUBE频道",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon1.png",
                    "每個月我們都會拍攝美食視頻，而它們正在日日煮YouTube頻道全數放送中！訂閱日日煮頻道，就絕不會錯過任何精彩視頻啦！"));

            about_ddc_items.add(new About_DDC_Item("免费手机应用程式",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon2.png",
                    "2013年11月日日煮推出了第一款免費手機應用程式，以方便大家隨時隨地瀏覽日日煮的繽紛內容。至今已有超過10萬次下載量，並且穩定增長中！"));

            about_ddc_items.add(new About_DDC_Item("开放网上商店",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon3.png",
                    "為了使日日煮的服務更加多元化，我們推出了獨家專屬的日日煮網上商店，為會員帶來質優價美的廚具及食材。"));

            about_ddc_items.add(new About_DDC_Item("收费应用程式",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon4.png",
                    "不只有免費手機程式，日日煮還提供每月更新的視頻雜誌訂閱服務，獨家放送專業大廚的煮食視頻。這款升級版應用程式最適合有志於搜羅大師級食譜的你！"));

            // This branch writes the heading figures without thousands separators, unlike the
            // other two branches.
            about_ddc_items.add(new About_DDC_Item(">100000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon5.png",
                    "日日煮每月有30萬次瀏覽量，大多數用戶都是每個星期至少一次的造訪頻率呢！我們堅信提供高質的美味食譜及絕佳的用戶體驗將繼續幫助我們壯大日日煮的大家庭！"));

            about_ddc_items.add(new About_DDC_Item(">200000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon6.png",
                    "社交媒體是我們與廣大日日煮用戶們交流的重要渠道之一。目前我們在FACEBOOK上有超過24萬個讚好，而且這個數字每天都在增加。"));

        } else {
            // Any language value other than the two checked above lands here, so this text is the
            // fallback. Its headings use traditional characters.
            about_ddc_items.add(new About_DDC_Item("關於日日煮",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_pic.jpg",
                    "日日煮致力鼓勵新一代享受入廚之樂，我們提供數碼及傳統出版途徑，並透過高質素的簡易食譜，與讀者分享傳統及新派中菜及亞洲菜菜譜。"));

            about_ddc_items.add(new About_DDC_Item("YOUTUBE 頻道",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon1.png",
                    "每個月我們都會拍攝美食視頻，而它們正在日日煮YouTube頻道全數放送中！訂閱日日煮頻道，就絕不會錯過任何精彩視頻啦！"));

            about_ddc_items.add(new About_DDC_Item("免費手機應用程式",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon2.png",
                    "2013年11月日日煮推出了第一款免費手機應用程式，以方便大家隨時隨地瀏覽日日煮的繽紛內容。至今已有超過10萬次下載量，並且穩定增長中！"));

            about_ddc_items.add(new About_DDC_Item("開放網上商店",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon3.png",
                    "為了使日日煮的服務更加多元化，我們推出了獨家專屬的日日煮網上商店，為會員帶來質優價美的廚具及食材。"));

            about_ddc_items.add(new About_DDC_Item("收費應用程式",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon4.png",
                    "不只有免費手機程式，日日煮還提供每月更新的視頻雜誌訂閱服務，獨家放送專業大廚的煮食視頻。這款升級版應用程式最適合有志於搜羅大師級食譜的你！"));

            about_ddc_items.add(new About_DDC_Item(">100,000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon5.png",
                    "日日煮每月有30萬次瀏覽量，大多數用戶都是每個星期至少一次的造訪頻率呢！我們堅信提供高質的美味食譜及絕佳的用戶體驗將繼續幫助我們壯大日日煮的大家庭！"));

            about_ddc_items.add(new About_DDC_Item(">200,000",
                    "http://"+Globals.GetAppDomain(context)+"/frontend/mobile/images/about/aboutus_icon6.png",
                    "社交媒體是我們與廣大日日煮用戶們交流的重要渠道之一。目前我們在FACEBOOK上有超過24萬個讚好，而且這個數字每天都在增加。"));
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<About_DDC_Item> getAbout_ddc_items() {
        return about_ddc_items;
    }
}
