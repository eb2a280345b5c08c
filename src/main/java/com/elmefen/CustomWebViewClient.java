/*
 * Routes link clicks inside an ad WebView by URL scheme or suffix. shouldOverrideUrlLoading first
 * strips tracking prefixes (pmactlog<n>:, pmclicktrack:, pmappstore:) while setting a click
 * tracker on a fresh per-click AdRoot. It then takes one branch: fill that AdRoot's expended
 * content and pass it to Commons.onAdClick, start an email or video intent, or hand voice and
 * selfie commands to an optional listener. updatePreCacheURL swaps a remote resource URL for a
 * cached copy beside a local page. The constructor's AdRoot is only read.
 */
package com.elmefen;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomWebViewClient extends WebViewClient {
    
    
    /**
     * Callback for pmvoiceclick: and pmselfie: URLs, which this client does not act on itself; it
     * receives the full URL, prefix included, and the client's language.
     */
    public interface OnUnHandlePMCommandListener{
        public void onUnHandlePMCommand(String url, Commons.Language language);
    }
     

     
     private AdControl.OnDialogCreateListener onDialogCreateListener;
    private OnUnHandlePMCommandListener onUnHandlePMCommandListener=null;

     /**
      * Replaced by the constructor argument; shouldOverrideUrlLoading reads adItem.tracker on
      * every call, so the AdRoot passed in must carry a non-null tracker.
      */
     private CommonXMLHandler.AdRoot adItem=new CommonXMLHandler.AdRoot();
     private Context context;
     private Commons.Language language;

     public CustomWebViewClient(Context context, Commons.Language language, CommonXMLHandler.AdRoot myAdItem, AdControl.OnDialogCreateListener listener) {
         this.adItem = myAdItem;

         this.context = context;
         this.language = language;

         this.onDialogCreateListener = listener;
         Log.d("CustomWebViewClient", "context: "+context);
     }

     public void setOnUnHandlePMCommandListener(OnUnHandlePMCommandListener onUnHandlePMCommandListener){
         this.onUnHandlePMCommandListener = onUnHandlePMCommandListener;
     }


     private String updatePreCacheURL(String webViewURL, String readyToCheckURL) {
         Log.d("CustomWebViewClient", "updatePreCacheURL");
         String ret = readyToCheckURL;
         //call by web url
         if (webViewURL.indexOf("file://") == 0) {
             //trim out the parameter
             if (webViewURL.indexOf("?") > 0)
                 webViewURL = webViewURL.split("\\?")[0];
             // The query string was dropped first so the last path segment is the bare page file
             // name.
             String[] pages = webViewURL.split("/");
             String fileName = pages[(pages.length - 1)];
             String onlyFileName = PreCacheHandler.getFileNameFromURL(readyToCheckURL);
             readyToCheckURL = webViewURL.split(fileName)[0] + onlyFileName;
             File checkFile = new File(readyToCheckURL.replace("file://", ""));
             if (checkFile.exists()) {
                 Config.LogDebug("CustomWebViewClient", "Cached File Exist");
                 ret = readyToCheckURL;
             }
         }
         return ret;
     }

     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
         Log.d("CustomWebViewClient", "shouldOverrideUrlLoading");
         boolean isOutbrainContent = false;
         // Prefix marking a link as an in-app landing page; it falls back to NA when the ad has no
         // third-party URL.
         String mdPrefix;
         if ((this.adItem.tracker.thirdparty_url != null) && (!this.adItem.tracker.thirdparty_url.equals("")))
             mdPrefix = this.adItem.tracker.thirdparty_url;
         else
             mdPrefix = "NA";

         Config.LogDebug("CustomWebViewClient", "shouldOverrideUrlLoading: " + url);
         // Built fresh for each click so the per-click type, URL and tracker never touch the
         // shared adItem; the branches below fill its empty tracker and content objects.
         CommonXMLHandler.AdRoot _adItem = new CommonXMLHandler.AdRoot();
         _adItem.tracker = new CommonXMLHandler.AdRoot.Tracker();
         _adItem.expended_content = new CommonXMLHandler.AdRoot.ExpendedContent();

         if (url.startsWith("pm")) {
         } else if (url.startsWith(mdPrefix)) {
         }

         SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
         // Matches an activity-log marker anywhere in the URL. For pmactlog3:page.html, group 3
         // gives count 3, the click tracker becomes the activity tracker URL plus "3/" plus the
         // current yyyyMMddHHmmss time, and the URL is cut to page.html.
         String pattern = "(.*)(pmactlog)(\\d+)(:)(.*)";
         if (url.matches(pattern)) {
             int count = Integer.parseInt(url.replaceAll(pattern, "$3"));
             _adItem.tracker.click_tracker_url = adItem.tracker.activity_tracker_url + count + "/" + sdf.format(new Date());
             url = url.replaceAll("(pmactlog)(\\d+)(:)", "");
             isOutbrainContent = true;
         }

         if (url.indexOf("pmclicktrack:") > -1) {
             // If the activity-log marker already set a click tracker, the ad's own click tracker
             // is logged right away; otherwise it is copied onto _adItem for onAdClick.
             if (_adItem.tracker.click_tracker_url != null)
                 Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
             else
                 _adItem.tracker.click_tracker_url = adItem.tracker.click_tracker_url;
             url = url.replaceAll("pmclicktrack:", "");

             isOutbrainContent = true;
         }
         url = url.replaceAll("pmappstore:", "");

         // true tells the WebView this client handled the URL; false lets the WebView load it
         // itself.
         boolean ret = true;
         // The first matching test wins, so a third-party landing URL that also ends in .mp3 is
         // still opened as internal content.
         if (url.startsWith(mdPrefix)) {
             _adItem.expended_content.expended_content_type = "internal";
             _adItem.expended_content.expended_content_url = url;
             _adItem.tracker.click_tracker_url = "";
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = true;
         }
         else if (url.startsWith("pmvoiceclick:")) {
             if(this.onUnHandlePMCommandListener !=null)
                 this.onUnHandlePMCommandListener.onUnHandlePMCommand(url, this.language);

             ret = true;
         }
         else if (url.startsWith("pmselfie:")) {
             if(this.onUnHandlePMCommandListener !=null)
                 this.onUnHandlePMCommandListener.onUnHandlePMCommand(url, this.language);

             ret = true;
         }
         else if (url.startsWith("pmpopinternal:")) {
             url = url.replaceAll("pmpopinternal:", "");
             _adItem.expended_content.expended_content_type = "internal";
             _adItem.expended_content.expended_content_url =  updatePreCacheURL(view.getUrl(), url);
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = true;
         } else if ((url.startsWith("market://")) || (url.startsWith("pmpopexternal:")))
         {
             url = url.replaceAll("pmpopexternal:", "");                
             _adItem.expended_content.expended_content_type = "external";                
             _adItem.expended_content.expended_content_url = updatePreCacheURL(view.getUrl(), url);               
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = true;
         } 
         else if ((url.startsWith("pmcall:")) || (url.startsWith("tel:")))
         {                
             _adItem.expended_content.expended_content_type = "phonelink";                
             _adItem.expended_content.expended_content_url = url.replaceAll("pmcall:", "");                
             // Both forms end as a tel: URI: pmcall:123 becomes tel:123, and tel:123 is kept as it
             // is.
             _adItem.expended_content.expended_content_url = (_adItem.expended_content.expended_content_url.indexOf("tel:") > -1 ? _adItem.expended_content.expended_content_url : "tel:" + _adItem.expended_content.expended_content_url);                
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = true;
         } 
         else if (url.startsWith("mailto:")) {

             MailTo mt = MailTo.parse(url);
             Intent i = Commons.newEmailIntent(CustomWebViewClient.this.context, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
             CustomWebViewClient.this.context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

             ret = true;
         }
         else if (url.endsWith(".mp3")){
             _adItem.expended_content.expended_content_type = "audio";
             _adItem.expended_content.expended_content_url =  updatePreCacheURL(view.getUrl(), url);
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = true;
         }
         else if ((url.endsWith(".mp4")) || (url.endsWith(".3gp"))){

             String newURL = updatePreCacheURL(view.getUrl(), url);
             if(newURL.startsWith("file://")){
                 _adItem.expended_content.expended_content_type = "media";
                 _adItem.expended_content.expended_content_url = newURL;
                 Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
                 ret = true;
             }else{
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 intent.setDataAndType(Uri.parse(newURL),"video/*");
                 view.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                 ret = true;
             }

         }
         else
         {
             _adItem.expended_content.expended_content_type = "";
             _adItem.expended_content.expended_content_url = "";
             Commons.onAdClick(context.getApplicationContext(), _adItem, this.language, null, onDialogCreateListener);
             ret = false;

             // When tracking markers were stripped, the WebView must load the cleaned URL itself,
             // since returning false would make it load the original prefixed one.
             if (isOutbrainContent)
             {
                 view.loadUrl(url);
                 ret = true;
             }
         }

         return ret;
     }
    
}
