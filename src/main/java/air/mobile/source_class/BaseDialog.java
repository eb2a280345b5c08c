/*
 * Dialog created with the DialogWithSlideAnim style resource through its single constructor.
 */
package air.mobile.source_class;

import air.R;

import android.app.Dialog;
import android.content.Context;

/**
 * @description 样式统一的dialog
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.DialogWithSlideAnim);
    }


}
