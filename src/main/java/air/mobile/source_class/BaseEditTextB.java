/*
 * EditText that sets the zg_setting_basic_edittext_b_background drawable as its background on
 * construction.
 */
package air.mobile.source_class;

import air.R;

import android.content.Context;
import android.widget.EditText;

public class BaseEditTextB extends EditText{

    public BaseEditTextB(Context context) {
        super(context);

        setBackgroundResource(R.drawable.zg_setting_basic_edittext_b_background);

    }

}
