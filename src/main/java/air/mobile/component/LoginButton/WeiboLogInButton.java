/*
 * Login button that uses the Weibo drawable as its background; its setOnClickBehavior hook does
 * nothing.
 */
package air.mobile.component.LoginButton;

import air.R;

import android.content.Context;
import android.view.View;

public class WeiboLogInButton extends GeneralButton{

    public WeiboLogInButton(Context context, String keyWord) {
        super(context, keyWord, R.drawable.image_login_weibo);
    }

    @Override
    public void setOnClickBehavior (View view){
    }

}
