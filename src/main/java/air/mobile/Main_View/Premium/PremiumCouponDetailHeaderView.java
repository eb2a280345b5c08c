/*
 * Builds a display-only coupon header as three vertically stacked parts: a ListingBlockC with the
 * coupon's image and titles, a quota info row, and a "Highlights" description block. The quota
 * row's text depends on the quota type and remaining quota, but the row is always added hidden.
 * The description block is dropped from view when the description is empty. Every part is disabled
 * and has its click listener cleared, so the header reacts to no taps.
 */
package air.mobile.Main_View.Premium;

import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.ListingBlockC;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PremiumCouponDetailHeaderView extends LinearLayout {

    /**
     * Title, SubTitle, Image, Id and FrameColor go only to the ListingBlockC; Quota and QuotaType
     * only shape the info row, and QuotaType must be non-null because equals is called on it.
     */
    public PremiumCouponDetailHeaderView(Context context, int FrameColor, int ScreenWidth, String Title, String SubTitle, String Image, int Id, int Quota, String QuotaType, String Discription) {
        super(context);

        setOrientation(VERTICAL);

        // Block
        ListingBlockC block = new ListingBlockC(context, FrameColor, ScreenWidth, Title, SubTitle, Image, Id);
        block.setBackgroundColor(Color.WHITE);
        // Disabling the block and clearing its listener keeps the header from acting like a
        // tappable listing entry.
        block.setEnabled(false);
        block.setOnClickListener(null);
        addView(block);

        // Info Block
        int stock = Quota;
        RelativeLayout InfoBlock = new RelativeLayout(context);
        TextView LeftTextView = new TextView(context);
        TextView RightTextView = new TextView(context);

        InfoBlock.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        InfoBlock.setPadding(20, 20, 20, 20);

        // A quota of zero or less counts as out of stock.
        boolean enoughStock = stock > 0;

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        LeftTextView.setLayoutParams(leftParams);
        RightTextView.setLayoutParams(rightParams);

        boolean isLimitedCoupon = QuotaType.equals(Coupon_Detail_Data.COUPON_QUOTA_TYPE_LIMITED);

        // Example: a limited coupon with Quota 0 shows the translated "Limited Coupon", and with
        // Quota 5 the translated "Quota : " followed by 5; any other quota type shows "Unlimited
        // Coupon" whatever Quota is.
        if (isLimitedCoupon && !enoughStock) {
            LeftTextView.setText(LanguageHelper.getInstance().getTranslatedWord("Limited Coupon"));
        } else if (isLimitedCoupon) {
            LeftTextView.setText(LanguageHelper.getInstance().getTranslatedWord("Quota : ").concat(String.valueOf(Quota)));
        } else {
            LeftTextView.setText(LanguageHelper.getInstance().getTranslatedWord("Unlimited Coupon"));
        }

        LeftTextView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        RightTextView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        LeftTextView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        LeftTextView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Light_0));
        // Opaque ARGB colors: full alpha with an explicit RGB value.
        LeftTextView.setTextColor(0xFFF9B936);
        RightTextView.setTextColor(0xFFA9A8AC);

        InfoBlock.addView(LeftTextView);
        InfoBlock.addView(RightTextView);

        InfoBlock.setEnabled(false);
        InfoBlock.setOnClickListener(null);
        // The row is built and added but always hidden, so it keeps its place among the children
        // without showing or taking space.
        InfoBlock.setVisibility(GONE);

        addView(InfoBlock);

        // Description
        LinearLayout DesBlcok = new LinearLayout(context);
        DesBlcok.setOrientation(VERTICAL);
        DesBlcok.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        DesBlcok.setPadding(10, 10, 10, 10);

        TextView LeftTextView2 = new TextView(context);
        LeftTextView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LeftTextView2.setText(LanguageHelper.getInstance().getTranslatedWord("Highlights"));

        TextView LeftTextView3 = new TextView(context);
        LeftTextView3.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LeftTextView3.setText(Discription);

        LeftTextView2.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        LeftTextView3.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        LeftTextView2.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        LeftTextView3.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Light_0));
        LeftTextView2.setTextColor(0xFFA9A8AC);
        LeftTextView3.setTextColor(0xFFA9A8AC);
        LeftTextView3.setPadding(15, 0, 15, 0);

        DesBlcok.addView(LeftTextView2);
        DesBlcok.addView(LeftTextView3);

        DesBlcok.setOnClickListener(null);
        DesBlcok.setEnabled(false);

        // Only a non-null empty description hides this block; otherwise the "Highlights" heading
        // and the text stay visible.
        if (Discription != null && Discription.isEmpty()) {
            DesBlcok.setVisibility(GONE);
        }

        addView(DesBlcok);
    }
}
