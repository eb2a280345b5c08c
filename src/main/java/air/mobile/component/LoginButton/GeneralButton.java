/*
 * Base for login buttons. It stores a drawable id, sets white text, the given label and that
 * background, and returns the stored id from the no-argument setBackgroundResource hook.
 */
package air.mobile.component.LoginButton;

import air.mobile.source_class.BaseButton;

import android.content.Context;
import android.graphics.Color;

public abstract class GeneralButton extends BaseButton {

    private int BackgroundResource = 0;

    public GeneralButton (Context context, String keyWord, int BackgroundResource){
        super(context);
        this.BackgroundResource = BackgroundResource;
        this.setTextColor(Color.WHITE);
        this.setText(keyWord);
        this.setBackgroundResource(BackgroundResource);
    }

    @Override
    public int setBackgroundResource() {
        return BackgroundResource;
    }
}
