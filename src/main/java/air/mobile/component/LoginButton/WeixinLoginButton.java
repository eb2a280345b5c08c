/*
 * Login button that uses the Weixin drawable as its background; its setOnClickBehavior hook does
 * nothing.
 */
package air.mobile.component.LoginButton;

import air.R;

import android.content.Context;
import android.view.View;

public class WeixinLoginButton extends GeneralButton{

    public WeixinLoginButton(Context context, String keyWord) {
        super(context, keyWord, R.drawable.image_login_weixin);
    }

    @Override
    public void setOnClickBehavior (View view){

    }
}
