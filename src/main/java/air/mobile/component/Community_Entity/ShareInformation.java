/*
 * Serializable holder of the text, image and link used when sharing. The dialog passes it to each
 * row, and it travels as an Intent extra to the Weibo and WeChat share activities. Built-in
 * defaults cover any value the constructor receives as null or empty. Only getters are exposed, so
 * values do not change after construction.
 */
package air.mobile.component.Community_Entity;

import air.global_variable_set.AppInfo;

import java.io.Serializable;

public class ShareInformation implements Serializable
{
   private String ImagePathToShare = "http://shop.homekitchen.example/images/ES_logo.png";
   private String TitleToShare = "HomeKitchen 家常廚";
   private String SubtitleToShare = "HomeKitchen 家常廚";
   private String DescriptionToShare = "家常廚致力鼓勵新一代享受入廚之樂，我們提供數碼及傳統出版途徑，並透過高質素的簡易食譜，與讀者分享傳統及新派中菜及亞洲菜菜譜。\n HomeKitchen aims to inspire a young generation to cook and enjoy both traditional and modern Asian recipes through a variety of a distribution channels including digital and traditional publishing with high quality and easy-to-follow recipes.";
   private String LinkToShare = "http://www.homekitchen.example/";

   public AppInfo.ShareType getShareType() {
      return shareType;
   }

   /**
    * Unlike the string fields, it has no default and is assigned even when null.
    */
   private AppInfo.ShareType shareType;

   public String getDescriptionToShare() {
      return DescriptionToShare;
   }

   public String getImagePathToShare() {
      return ImagePathToShare;
   }

   public String getLinkToShare() {
      return LinkToShare;
   }

   public String getTitleToShare() {
      return TitleToShare;
   }

   public String getSubtitleToShare() {
      return SubtitleToShare;
   }

   public ShareInformation(AppInfo.ShareType shareType, String LinkToShare, String ImagePathToShare,
                           String TitleToShare, String SubtitleToShare, String DescriptionToShare)
   {
      // Each argument is checked separately: passing only an empty subtitle, for example, keeps
      // the default subtitle while the other given values still apply.
      if(LinkToShare != null && !LinkToShare.isEmpty())
         this.LinkToShare = LinkToShare;
      if(ImagePathToShare != null && !ImagePathToShare.isEmpty())
         this.ImagePathToShare = ImagePathToShare;
      if(TitleToShare != null && !TitleToShare.isEmpty())
         this.TitleToShare = TitleToShare;
      if(SubtitleToShare != null && !SubtitleToShare.isEmpty())
         this.SubtitleToShare = SubtitleToShare;
      if(DescriptionToShare != null && !DescriptionToShare.isEmpty())
         this.DescriptionToShare = DescriptionToShare;
      this.shareType = shareType;
   }
}
