/*
 * Pairs one Spinner with a caption above it and maps selections between option names and option
 * ids. The constructor keeps the caller's parallel name and id lists and gives the spinner an
 * adapter whose rows are centred text views over those lists. It then adds a centred dark-grey
 * caption and the spinner, with 20 px padding on each side; RecipeSpinners uses one instance per
 * single-valued attribute.
 */
package air.mobile.component.RecipeSpinners.subSpinner;

import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class subSpinnerType1 extends LinearLayout {

    private Spinner spinner;
    private ArrayList<String> options;
    private ArrayList<Integer> Id;

    /**
     * Matches case-insensitively and returns on the first hit, and indexOf then finds that
     * string's first position. E.g. [Bake, Fry] with "fry" selects 1; no match leaves the
     * selection unchanged, and a null value throws.
     */
    public void setValue(String value) {
        for (String option:this.options) if (option.toLowerCase().equals(value.toLowerCase())){
            spinner.setSelection(this.options.indexOf(option));
            return;
        }
    }

    /**
     * Text of the selected item; this needs at least one option, since with none getSelectedItem
     * yields null.
     */
    public String getValue(){
        return spinner.getSelectedItem().toString();
    }

    /**
     * Replaces View.getId: the result is the id at the selected index, e.g. ids [7, 9] with index
     * 1 selected give 9.
     */
    @Override
    public int getId(){return this.Id.get(spinner.getSelectedItemPosition());}

    public subSpinnerType1(Context context, String titleText, final ArrayList<String> options, final ArrayList<Integer> id) {
        super(context);
        this.Id = id;
        this.options = options;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(20,20,20,20);

        spinner = new Spinner(context);
        // add value to spinner
        BaseAdapter spinnerAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public Object getItem(int position) {
                return options.get(position);
            }

            // Uses the constructor parameter, which is the same list stored in Id.
            @Override
            public long getItemId(int position) {
                return id.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View returnView = convertView;
                // Rows are built only when no view is passed in for reuse; the text is reset below
                // on every call, so reused rows show the current option.
                if (returnView == null) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);

                    TextView myOptionView = new TextView(context);
                    myOptionView.setGravity(Gravity.CENTER);

                    myOptionView.setText(options.get(position));

                    myOptionView.setPadding(2, 2, 2, 2);
                    myOptionView.setLayoutParams(rl);

                    relativeLayout.addView(myOptionView);
                    relativeLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT ));
                    returnView = relativeLayout;
                }
                ((TextView) ((RelativeLayout) returnView).getChildAt(0)).setText(options.get(position));
                return returnView;
            }
        };
        spinner.setAdapter(spinnerAdapter);

        TextView title = new TextView(context);
        title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        title.setText(titleText);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));




        // The caption goes first so it sits above the spinner in this vertical layout.
        this.addView(title);
        this.addView(spinner);
    }
}
