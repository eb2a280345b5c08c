/*
 * Builds an account header row: a circular avatar a third of the screen width wide, beside a
 * column that holds the user name above a button. The constructor lays the two out horizontally.
 * It calls RightContainerConstruct first, which stores the avatar view so that updateAvatar can
 * load an image into it through the shared ImageLoader. Button clicks go to the abstract
 * setOnClickBehavior with the header itself as the view, so each subclass decides what the button
 * does.
 */
package air.mobile.Main_View.Account;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.mobile.component.LoginButton.GeneralButton;
import air.mobile.source_class.CircularImageView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public abstract class AccountHeader extends LinearLayout
{
    /**
     * Set only in RightContainerConstruct; until then updateAvatar does nothing.
     */
    private CircularImageView   circularImageView;

    // modify right container here to change avatar image , etc
    public View RightContainerConstruct(Context context, int ScreenWidth, String ImagePath)
    {
        circularImageView = new CircularImageView(context);
        // Square avatar: a ScreenWidth of 1080 gives 360 by 360.
        LayoutParams LayoutParams1 = new LayoutParams(ScreenWidth / 3, ScreenWidth / 3);
        LayoutParams1.gravity = Gravity.CENTER;

        circularImageView.setPadding(5, 5, 5, 5);
        circularImageView.setLayoutParams(LayoutParams1);
        circularImageView.setBorderWidth(1);
        circularImageView.setBorderColor(Color.WHITE);

        // Must follow the assignment of the field above, or the null check in updateAvatar would
        // skip loading.
        updateAvatar(ImagePath);

        return circularImageView;
    }

    // modify left container here to change username, login button, etc
    public View LeftContainerConstruct(Context context, int ScreenWidth, String UserName, String ButtonName)
    {
        LinearLayout l1 = new LinearLayout(context);
        /*
         * setup the weight
         */
        l1.setWeightSum(2);

        TextView v1 = new TextView(context);
        v1.setText(UserName);
        v1.setGravity(Gravity.CENTER);
        v1.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        v1.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));
        // Zero height with weight 1 out of the weight sum of 2 gives the name and the button each
        // half of the column height.
        LayoutParams l2 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        l2.gravity = Gravity.CENTER;
        l2.weight = 1;
        v1.setLayoutParams(l2);

        GeneralButton b1 = new GeneralButton(context, ButtonName, R.drawable.zg_setting_common_button_layout_account)
        {
            @Override
            public void setOnClickBehavior(View view)
            {
                // Passes the header, not the button, so subclasses receive the whole header as the
                // clicked view.
                AccountHeader.this.setOnClickBehavior(AccountHeader.this);
            }
        };
        LayoutParams l3 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        l3.weight = 1;
        b1.setLayoutParams(l3);

        l1.setOrientation(LinearLayout.VERTICAL);
        l1.addView(v1);
        l1.addView(b1);

        // Together with the avatar this fills the screen width: for 1080, a 720 by 360 column next
        // to the 360 square.
        LayoutParams ll = new LayoutParams(2 * ScreenWidth / 3, ScreenWidth / 3);
        ll.gravity = Gravity.CENTER;
        l1.setLayoutParams(ll);

        return l1;
    }

    public abstract void setOnClickBehavior(View view);

    public AccountHeader(Context context, int ScreenWidth, String ImagePath, String UserName, String ButtonName)
    {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        addView(RightContainerConstruct(context, ScreenWidth, ImagePath));
        addView(LeftContainerConstruct(context, ScreenWidth, UserName, ButtonName));
    }

    /*
     * update avatar
     */
    public void updateAvatar(String path)
    {
        if(circularImageView != null)
        {
            ImageLoader.getInstance().displayImage(path, circularImageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
        }
    }

}
