/*
 * Shows a translucent code-entry panel: a title, a masked numeric field and a Verify button
 * stacked vertically. Pressing the button passes the field's text, when not empty, to
 * OnVerifyButtonClick, which each concrete subclass implements to carry out the check.
 */
package air.mobile.Main_View.Premium;

import air.R;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseEditTextA;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PremiumCouponVerifyView extends LinearLayout {
    private BaseEditTextA editText;

    public PremiumCouponVerifyView(Context context, int ScreenWidth) {
        super(context);

        setFocusable(true);

        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each side is padded by a twentieth of the screen width, for example 36 px at a width of
        // 720.
        setPadding(ScreenWidth / 20, ScreenWidth / 20, ScreenWidth / 20, ScreenWidth / 20);

        TextView title = new TextView(context);
        // This one params object is shared by the title, field and button, giving each full width
        // and the same 10 px bottom margin.
        LayoutParams LayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParam.bottomMargin = 10;
        title.setLayoutParams(LayoutParam);
        title.setGravity(Gravity.CENTER);
        title.setText(LanguageHelper.getInstance().getTranslatedWord("Please enter verifying code !"));

        title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));

        addView(title);

        editText = new BaseEditTextA(context);
        editText.setLayoutParams(LayoutParam);
        editText.setGravity(Gravity.CENTER_HORIZONTAL);
        editText.setHint(LanguageHelper.getInstance().getTranslatedWord("Code"));

        editText.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        // Numeric keyboard with password masking, so the entered digits are hidden on screen.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));

        addView(editText);

        Button button = new Button(context);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(LayoutParam);
        button.setBackgroundResource(R.drawable.zg_setting_common_button_layout_premium);
        button.setText(LanguageHelper.getInstance().getTranslatedWord("Verify"));

        button.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        button.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    String InfoToBeVerified = editText.getText().toString();

                    // Empty input is ignored without a callback or any message.
                    if (InfoToBeVerified != null && !InfoToBeVerified.isEmpty()) {
                        OnVerifyButtonClick(InfoToBeVerified);
                    }
                }
            }
        });

        button.setTextColor(Color.WHITE);

        addView(button);

        // The 0xCC alpha makes the white background about 80% opaque.
        setBackgroundColor(0xCCFFFFFF);
    }

    /**
     * Called from the button's click handler with the raw, non-empty text of the field.
     */
    public abstract void OnVerifyButtonClick(String infoToBeVerified);
}
