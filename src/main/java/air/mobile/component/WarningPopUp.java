/*
 * A Dialog using the WarningAlertDialog style that inflates the warning_pop_up layout, fills in
 * its title and content, and shows itself during construction, so callers never need to call
 * show(). It can be dismissed with back or by touching outside it.
 */
package air.mobile.component;

import air.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class WarningPopUp extends Dialog {
    public WarningPopUp(Context context, String content) {
        super(context, R.style.WarningAlertDialog);
        // Passing an empty title makes initView hide the title view, so only the content shows.
        initView(context, "", content);
    }
    public WarningPopUp(Context context, String title, String content) {
        super(context, R.style.WarningAlertDialog);
        initView(context, title, content);
    }
    private void initView(Context context, String title, String content) {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // With a null parent, the layout_ attributes on the inflated root are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.warning_pop_up, null);
        View warning_title = view.findViewById(R.id.warning_title);
        // A missing view fails the instanceof check as well, so the title view is then left
        // untouched.
        if(warning_title instanceof TextView){
            if(title != null && !title.isEmpty()) {
                ((TextView)warning_title).setText(title);
            } else {
                // A null or empty title removes the title view from the layout entirely instead of
                // leaving a blank gap.
                warning_title.setVisibility(View.GONE);
            }

        }
        View warning_content = view.findViewById(R.id.warning_content);
        if(warning_content instanceof TextView){
            ((TextView)warning_content).setText(content);
        }
        this.setContentView(view);

        // Showing happens inside the constructor, so creating a WarningPopUp displays it
        // immediately.
        this.show();
    }
}
