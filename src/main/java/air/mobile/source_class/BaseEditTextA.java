/*
 * EditText that sets the zg_setting_basic_edittext_a_background drawable as its background on
 * construction.
 */
package air.mobile.source_class;

import air.R;

import android.content.Context;
import android.widget.EditText;

public class BaseEditTextA extends EditText{

    public BaseEditTextA(Context context) {
        super(context);

        setBackgroundResource(R.drawable.zg_setting_basic_edittext_a_background);

    }

}
