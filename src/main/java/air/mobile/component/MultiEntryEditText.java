/*
 * Shows a white row with a title label on the left and a column of four stacked single-line text
 * fields on the right. The constructor calls setUpInputField, which creates and stores the four
 * fields before they are added. Every setter and getter then works on the field at the same
 * position, 1 to 4, top to bottom. When the row is built as read-only, the fields are disabled and
 * drawn as centred, transparent text; setOnClickListener can turn them into tap targets instead.
 */
package air.mobile.component;

import air.functional_class.FontTypefaceHelper;
import air.mobile.source_class.BaseEditTextB;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiEntryEditText extends LinearLayout {

    /**
     * Assigned only by setUpInputField. Index 1 is the top field and 4 is the bottom one.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;

    public MultiEntryEditText(
            Context context,
            final int frameColor,
            String title,
            String hint1,
            String hint2,
            String hint3,
            String hint4,
            String preSetValue1,
            String preSetValue2,
            String preSetValue3,
            String preSetValue4,
            boolean editable
    ) {
        super(context);

        setBackgroundColor(Color.WHITE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The title takes weight 5, the input column 9 and the trailing image 0. With a sum of 14,
        // the title gets 5/14 of the width and the fields 9/14.
        setWeightSum(14);
        setPadding(10, 10, 10, 10);
        {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 5;
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
            textView.setText(title);
            textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        {
            // Besides returning the column, this call assigns editText1 to editText4, so it must
            // run before any of the setters below touch the fields.
            ViewGroup v = setUpInputField(context, editable, hint1,hint2,hint3,hint4, preSetValue1, preSetValue2 , preSetValue3 , preSetValue4);
            addView(v);
        }
        {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // With zero width and zero weight, the image takes no horizontal space and is also
            // invisible.
            layoutParams.weight = 0;
            imageView.setLayoutParams(layoutParams);
            imageView.setVisibility(View.INVISIBLE);
            addView(imageView);
        }
    }

    /**
     * Turns each field into a button. Enabling lets a field built as read-only receive taps.
     * Turning off focus makes a tap run the listener instead of putting the cursor in the field.
     */
    public void setOnClickListener(OnClickListener onClickListener1, OnClickListener onClickListener2,OnClickListener onClickListener3, OnClickListener onClickListener4){

        editText1.setEnabled(true);
        editText1.setOnClickListener(onClickListener1);
        editText1.setClickable(true);
        editText1.setFocusable(false);

        editText2.setEnabled(true);
        editText2.setOnClickListener(onClickListener2);
        editText2.setClickable(true);
        editText2.setFocusable(false);

        editText3.setEnabled(true);
        editText3.setOnClickListener(onClickListener3);
        editText3.setClickable(true);
        editText3.setFocusable(false);

        editText4.setEnabled(true);
        editText4.setOnClickListener(onClickListener4);
        editText4.setClickable(true);
        editText4.setFocusable(false);

        // Clears any listener set on the row itself, so only the four fields respond to taps.
        super.setOnClickListener(null);
    }
    // Builds the vertical column of the four input fields
    public ViewGroup setUpInputField(Context context, boolean editable, String hint1,String hint2, String hint3, String hint4, String preSetValue1, String preSetValue2,String preSetValue3, String preSetValue4 ){

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams linearLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 9;
        linearLayout.setLayoutParams(linearLayoutParams);
        // Each field has weight 1 out of 4, so each gets a quarter of the column's height.
        linearLayout.setWeightSum(4);

        // Editable fields use BaseEditTextB. Read-only fields are plain EditTexts with centred
        // text and a transparent background, so they look like labels.
        if (editable) {
            editText1 = new BaseEditTextB(context);
            editText2 = new BaseEditTextB(context);
            editText3 = new BaseEditTextB(context);
            editText4 = new BaseEditTextB(context);
        }
        else {
            editText1 = new EditText(context);
            editText1.setGravity(Gravity.CENTER);
            editText1.setBackgroundColor(Color.TRANSPARENT);

            editText2 = new EditText(context);
            editText2.setGravity(Gravity.CENTER);
            editText2.setBackgroundColor(Color.TRANSPARENT);

            editText3 = new EditText(context);
            editText3.setGravity(Gravity.CENTER);
            editText3.setBackgroundColor(Color.TRANSPARENT);

            editText4 = new EditText(context);
            editText4.setGravity(Gravity.CENTER);
            editText4.setBackgroundColor(Color.TRANSPARENT);
        }

        {
            // Each field gets its own params object, with height 0 and weight 1, so the height is
            // set by weight.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;


            editText1.setLayoutParams(layoutParams);
            // Wrapping the hint in small tags through Html.fromHtml makes it smaller than typed
            // text. A null hint would show as the word "null", because that is what string
            // concatenation yields.
            editText1.setHint(Html.fromHtml("<small>" + hint1 + "</small>"));
            editText1.setTextAppearance(context, android.R.style.TextAppearance_Small);
            editText1.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
            // Read-only fields stay disabled here; setOnClickListener re-enables them.
            editText1.setEnabled(editable);
            editText1.setSingleLine(true);
        }

        {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;


            editText2.setLayoutParams(layoutParams);
            editText2.setHint(Html.fromHtml("<small>" + hint2 + "</small>"));
            editText2.setTextAppearance(context, android.R.style.TextAppearance_Small);
            editText2.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
            editText2.setEnabled(editable);
            editText2.setSingleLine(true);
        }

        {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;


            editText3.setLayoutParams(layoutParams);
            editText3.setHint(Html.fromHtml("<small>" + hint3 + "</small>"));
            editText3.setTextAppearance(context, android.R.style.TextAppearance_Small);
            editText3.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
            editText3.setEnabled(editable);
            editText3.setSingleLine(true);
        }

        {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;


            editText4.setLayoutParams(layoutParams);
            editText4.setHint(Html.fromHtml("<small>" + hint4 + "</small>"));
            editText4.setTextAppearance(context, android.R.style.TextAppearance_Small);
            editText4.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
            editText4.setEnabled(editable);
            editText4.setSingleLine(true);
        }

        // A null or empty preset leaves the field blank, so its hint shows.
        if(preSetValue1!=null && !preSetValue1.isEmpty()) editText1.setText(preSetValue1);
        if(preSetValue2!=null && !preSetValue2.isEmpty()) editText2.setText(preSetValue2);
        if(preSetValue3!=null && !preSetValue3.isEmpty()) editText3.setText(preSetValue3);
        if(preSetValue4!=null && !preSetValue4.isEmpty()) editText4.setText(preSetValue4);
        linearLayout.addView(editText1);
        linearLayout.addView(editText2);
        linearLayout.addView(editText3);
        linearLayout.addView(editText4);

        return linearLayout;
    }

    /**
     * Each argument is an InputType flag set for the field at the same position. For example, a
     * password type on field 2 affects only the second field.
     */
    public void setInputType(int InputType1, int InputType2, int InputType3, int InputType4){
        if (editText1 != null)
            editText1.setInputType(InputType1);
        if (editText2 != null)
            editText2.setInputType(InputType2);
        if (editText3 != null)
            editText3.setInputType(InputType3);
        if (editText4 != null)
            editText4.setInputType(InputType4);
    }

    /**
     * Applies one transformation per field by position, for example masking only the field that
     * holds a secret.
     */
    public void setTransformationMethod(TransformationMethod method1, TransformationMethod method2, TransformationMethod method3, TransformationMethod method4){

        if (editText1 != null)
            editText1.setTransformationMethod(method1);

        if (editText2 != null)
            editText2.setTransformationMethod(method2);

        if (editText3 != null)
            editText3.setTransformationMethod(method3);

        if (editText4 != null)
            editText4.setTransformationMethod(method4);
    }

    /**
     * Replaces the field's current text. Unlike the preset in the constructor, an empty string
     * here does clear the field.
     */
    public void setInput1(String inputString){
        if (editText1 == null)
            return;
        editText1.setText(inputString);
    }

    public void setInput2(String inputString){
        if (editText2 == null)
            return;
        editText2.setText(inputString);
    }

    public void setInput3(String inputString){
        if (editText3 == null)
            return;
        editText3.setText(inputString);
    }

    public void setInput4(String inputString){
        if (editText4 == null)
            return;
        editText4.setText(inputString);
    }


    /**
     * Returns "" instead of failing when the field is missing; otherwise returns the current text.
     */
    public String getInput1(){
        return (editText1 == null)? "" : editText1.getText().toString();
    }

    public String getInput2(){
        return (editText2 == null)? "" : editText2.getText().toString();
    }

    public String getInput3(){
        return (editText3 == null)? "" : editText3.getText().toString();
    }

    public String getInput4(){
        return (editText4 == null)? "" : editText4.getText().toString();
    }


    /**
     * Changes only focus and clickability. Enabled state is untouched, so a field built as
     * read-only stays disabled unless setOnClickListener ran.
     */
    public void setEditable(boolean editable1, boolean editable2, boolean editable3, boolean editable4){

        if (editText1 != null) {
            editText1.setFocusable(editable1);
            editText1.setClickable(editable1);
        }

        if (editText2 != null) {
            editText2.setFocusable(editable2);
            editText2.setClickable(editable2);
        }

        if (editText3 != null) {
            editText3.setFocusable(editable3);
            editText3.setClickable(editable3);
        }

        if (editText4 != null) {
            editText4.setFocusable(editable4);
            editText4.setClickable(editable4);
        }
    }

    /**
     * Applies one text colour to all four fields; hint colour is unchanged.
     */
    public void setEditTextColor(int color){
        if (editText1 != null)
            editText1.setTextColor(color);

        if (editText2 != null)
            editText2.setTextColor(color);

        if (editText3 != null)
            editText3.setTextColor(color);

        if (editText4 != null)
            editText4.setTextColor(color);
    }

    /**
     * getHint().toString() drops the small-text span made at setup, so parsing that plain text
     * again gives the hint back at normal size.
     */
    public void setHintNor(){
        if (editText1 != null){
            String string = editText1.getHint().toString();
            editText1.setHint(Html.fromHtml(string));
        }

        if (editText2 != null){
            String string = editText2.getHint().toString();
            editText2.setHint(Html.fromHtml(string));
        }

        if (editText3 != null){
            String string = editText3.getHint().toString();
            editText3.setHint(Html.fromHtml(string));
        }

        if (editText4 != null){
            String string = editText4.getHint().toString();
            editText4.setHint(Html.fromHtml(string));
        }
    }

    /**
     * One shared filter array goes to all four fields, and setFilters replaces any filters already
     * on them. With max 10, each field accepts at most 10 characters.
     */
    public void setMaxChar(int max){
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(max);
        if (editText1 != null)
            editText1.setFilters(filterArray);
        if (editText2 != null)
            editText2.setFilters(filterArray);
        if (editText3 != null)
            editText3.setFilters(filterArray);
        if (editText4 != null)
            editText4.setFilters(filterArray);
    }


}
