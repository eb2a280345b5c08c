/*
 * Wraps a single Button centered in a RelativeLayout with side margins of one twentieth of the
 * screen width, and forwards background, text, color and clicks to it. The subclass supplies the
 * background resource and the click behavior.
 */
package air.mobile.source_class;

import air.functional_class.DimensionHelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public abstract class BaseButton extends RelativeLayout{

    public BaseButton(Context context) {
        super(context);

        // The no-argument setBackgroundResource is abstract and runs here, before subclass field
        // initializers.
        constructView(context, ScreenWidth, setBackgroundResource());

    }

    @Override
    public void setBackgroundResource(int resid){
        // Styles the inner button, not this layout, so loginButton must already exist when this is
        // called.
        loginButton.setBackgroundResource(resid);
    }

    private void constructView(Context context, int ScreenWidth, int Resource){
        try {

            Activity activity = (Activity) context;
            // Only an Activity context gives the real width; any failure is swallowed and leaves
            // the width at 0. The result is kept in the parameter, not in the field.
            ScreenWidth = DimensionHelper.ScreenWidth(activity);

        } catch (Exception e) {
        }

        loginButton = new Button(context);
        // A resource of 0 means no background is applied.
        if (Resource != 0) {
            setBackgroundResource(Resource);
        }

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClickBehavior(v);
            }
        });

        RelativeLayout.LayoutParams LoginButtonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: a 1080 px wide screen gives 54 px left and right margins, with 10 px above and
        // below.
        LoginButtonLayout.setMargins(ScreenWidth / 20, 10, ScreenWidth / 20, 10);
        LoginButtonLayout.addRule(CENTER_IN_PARENT);
        loginButton.setLayoutParams(LoginButtonLayout);

        this.addView(loginButton);

    }

    public void setTextColor(int color){
        loginButton.setTextColor(color);
    }

    public void setText(String text){
        loginButton.setText(text);
    }

    private Button loginButton;

    private int ScreenWidth = 0;

    public abstract int setBackgroundResource();

    public abstract void setOnClickBehavior(View v);
}
