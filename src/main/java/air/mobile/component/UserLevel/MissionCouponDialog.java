/*
 * Builds and shows a popup for one mission coupon, choosing its text from the status and the app
 * language. With status 1 and a coupon item that has a gift card number, it shows one of three
 * things. A used or expired coupon gets a single label. Otherwise it shows the localized expiry
 * and code lines and copies the code to the clipboard. Any other status shows a promotional line
 * built from coupon_value. Text lines left empty are hidden. The coupon image wobbles while the
 * dialog is shown, and the animation is cleared on dismiss.
 */
package air.mobile.component.UserLevel;

import air.R;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Item;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.source_class.BaseDialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MissionCouponDialog extends BaseDialog {
    /**
     * The show listener reads the context through this reference and skips loading the animation
     * once the reference has been cleared.
     */
    private final WeakReference<Context> contextWeakReference;
    public MissionCouponDialog(Context context, User_Level_Mission_Coupons_Item user_level_mission_coupons_item, int imageSource, int status, int coupon_value) {
        super(context);
        contextWeakReference = new WeakReference<>(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.mission_coupon_popup, null);
        setContentView(view);
        // The dialog's findViewById works here because setContentView has just installed the
        // inflated view; a non-ImageView result leaves the image unset.
        View coupon_image = findViewById(R.id.coupon_image);
        if(coupon_image instanceof ImageView)
            ((ImageView)coupon_image).setImageResource(imageSource);
        int screen_height = DimensionHelper.ScreenHeight(contextWeakReference.get());
        int screen_width = DimensionHelper.ScreenWidth(contextWeakReference.get());
        RelativeLayout textContainer = view.findViewById(R.id.textContainer);
        RelativeLayout.LayoutParams lp;
        // If the container has no layout params yet, fresh MATCH_PARENT/WRAP_CONTENT params are
        // created so the margins below can still be applied.
        lp = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
        if(lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Margins are raw pixels: the text starts half a screen down, e.g. 960 px on a
        // 1920-pixel-tall screen, with 20 px on the other sides.
        lp.setMargins(20, screen_height / 2, 20, 20);
        textContainer.setLayoutParams(lp);
        textContainer.setEnabled(true);
        RelativeLayout textContainer2 = view.findViewById(R.id.textContainer2);
        lp = (RelativeLayout.LayoutParams) textContainer2.getLayoutParams();
        if(lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(20, screen_height / 2, 20, 20);
        // The second container is at least half the screen width wide, e.g. 540 px on a
        // 1080-pixel-wide screen.
        textContainer2.setMinimumWidth(screen_width / 2);
        textContainer2.setLayoutParams(lp);
        // The first container starts enabled and the second disabled; the used and expired
        // branches below switch which one is visible.
        textContainer2.setEnabled(false);
        // Each line stays empty unless a branch fills it, and every empty line is set to GONE
        // further down.
        String firstLine = "";
        String secondLine = "";
        String thirdLine = "";

        switch(status) {
            case 1:
                // A null item or a missing or empty gift card number skips the whole branch, so
                // all three lines stay empty and are hidden.
                if (user_level_mission_coupons_item != null && user_level_mission_coupons_item.getGift_card_number() != null && !user_level_mission_coupons_item.getGift_card_number().isEmpty()) {
                    // A coupon whose status is "use" swaps to the second container with the
                    // translated "Used" label; the break leaves the switch with no text lines set.
                    if(user_level_mission_coupons_item.getStatus().equals("use")) {
                        if(findViewById(R.id.textContainer) != null)
                            findViewById(R.id.textContainer).setVisibility(View.INVISIBLE);
                        if(findViewById(R.id.textContainer2) != null)
                            findViewById(R.id.textContainer2).setVisibility(View.VISIBLE);
                        if(findViewById(R.id.special_line) instanceof TextView)
                            ((TextView)findViewById(R.id.special_line)).setText(LanguageHelper.getInstance().getTranslatedWord("Used"));
                        break;
                    }

                    // The end date must match this pattern exactly; the fixed locale keeps the
                    // parsing independent of the device locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    try {
                        Date currentDate = new Date();
                        // A malformed end date makes parse throw, which the catch below logs
                        // before any line is set; a date already past shows the "Expired" label
                        // instead.
                        if (sdf.parse(user_level_mission_coupons_item.getEnd_date()).before(currentDate)) {
                            if(findViewById(R.id.textContainer) != null)
                                findViewById(R.id.textContainer).setVisibility(View.INVISIBLE);
                            if(findViewById(R.id.textContainer2) != null)
                                findViewById(R.id.textContainer2).setVisibility(View.VISIBLE);
                            if(findViewById(R.id.special_line) instanceof TextView)
                                ((TextView)findViewById(R.id.special_line)).setText(LanguageHelper.getInstance().getTranslatedWord("Expired"));
                            break;
                        }
                        // Only the language codes "en", "sc" and "tc" produce text; any other code
                        // leaves the lines empty, although the code is still copied below.
                        if (Globals.GetGlobalLanguage().equals("en")) {
                            firstLine = "For Sample Kitchen Shop visit only";
                            secondLine = "Expiry date : " + user_level_mission_coupons_item.getEnd_date();
                            thirdLine = "Code : " + user_level_mission_coupons_item.getGift_card_number();
                        } else if (Globals.GetGlobalLanguage().equals("sc")) {
                            firstLine = "请于" + user_level_mission_coupons_item.getEnd_date() + "前";
                            secondLine = "到示例厨房商店使用";
                            thirdLine = "优惠卷代码 : " + user_level_mission_coupons_item.getGift_card_number();
                        } else if (Globals.GetGlobalLanguage().equals("tc")) {
                            firstLine = "請於" + user_level_mission_coupons_item.getEnd_date() + "前";
                            secondLine = "到示例厨房商店使用";
                            thirdLine = "優惠卷代碼 : " + user_level_mission_coupons_item.getGift_card_number();
                        }
                        // Showing a valid, unused, unexpired coupon also puts its code on the
                        // clipboard and announces this with a long toast.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Sample Kitchen Mission Coupon Code", user_level_mission_coupons_item.getGift_card_number());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, LanguageHelper.getInstance().getTranslatedWord("The Code (" + user_level_mission_coupons_item.getGift_card_number() + ") have already copied to the Clipboard!"), Toast.LENGTH_LONG).show();
                        if(findViewById(R.id.textContainer) != null)
                            findViewById(R.id.textContainer).setEnabled(true);
                    } catch (Exception ex) {
                        // Any failure in this block is only logged, and the dialog is still built
                        // with whatever lines were set before it.
                        DebugHelper.PrintErrorMessage("MissionCouponDialog => init : " + ex.getMessage());
                    }
                }
                break;
            default:
                // Example: with coupon_value 50 in English the lines read "Complete this mini
                // guide to" and "get $50 coupon for free!", and the third line is hidden.
                if (Globals.GetGlobalLanguage().equals("en")) {
                    firstLine = "Complete this mini guide to";
                    secondLine = "get $" + coupon_value + " coupon for free!";
                    thirdLine = "";
                } else if (Globals.GetGlobalLanguage().equals("sc")) {
                    firstLine = "完成任务后，赚取礼卷$" + String.valueOf(coupon_value);
                    secondLine = "";
                    thirdLine = "";
                } else if (Globals.GetGlobalLanguage().equals("tc")) {
                    firstLine = "完成任務後，賺取禮卷$" + String.valueOf(coupon_value);
                    secondLine = "";
                    thirdLine = "";
                }
                break;
        }

        View v;
        // The three blocks below follow one pattern: text goes into the matching TextView, or the
        // view is set to GONE so the empty line takes no space.
        if(!firstLine.isEmpty()) {
            v = view.findViewById(R.id.first_line);
            if(v instanceof TextView)
                ((TextView)v).setText(firstLine);
        }
        else {
            v = view.findViewById(R.id.first_line);
            if(v != null)
                v.setVisibility(View.GONE);
        }

        if(!secondLine.isEmpty()) {
            v = view.findViewById(R.id.second_line);
            if(v instanceof TextView)
                ((TextView)v).setText(secondLine);
        }
        else {
            v = view.findViewById(R.id.second_line);
            if(v != null)
                v.setVisibility(View.GONE);
        }

        if(!thirdLine.isEmpty()) {
            v = view.findViewById(R.id.third_line);
            if(v instanceof TextView)
                ((TextView)v).setText(thirdLine);
        }
        else {
            v = view.findViewById(R.id.third_line);
            if(v != null)
                v.setVisibility(View.GONE);
        }

        // The wobble starts only once the dialog is actually on screen, not when it is built.
        this.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if(contextWeakReference.get() != null) {
                    View vv = findViewById(R.id.coupon_image);
                    if(contextWeakReference.get() != null) {
                        Animation animation = AnimationUtils.loadAnimation(contextWeakReference.get(), R.anim.wobble);
                        vv.startAnimation(animation);
                    }
                }
            }
        });
        // Clearing the animation on dismiss stops the wobble started in onShow.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                View vv = findViewById(R.id.coupon_image);
                if (vv instanceof ImageView) {
                    vv.clearAnimation();
                }
            }
        });
    }
}
