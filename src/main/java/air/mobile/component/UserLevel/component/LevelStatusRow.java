/*
 * Builds one level row by inflating its layout, picking this level's coupon item from the data
 * set, and placing a coupon image and a level icon on alternating sides by level parity. Touches
 * on the coupon image's container are forwarded to an OnCouponTouchedListener together with that
 * item, the drawable id and the stamp count. It then sets the talk bubble, sizes the lock to a
 * tenth of the screen width and applies one of three status layouts. isLock reads back the lock
 * visibility that the status layout chose, and a separate listener hears every window visibility
 * change.
 */
package air.mobile.component.UserLevel.component;

import air.R;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Data;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Item;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LevelStatusRow extends FrameLayout{

    /**
     * Unlike the mission row's listener, this one is called on every window visibility change,
     * including INVISIBLE and GONE.
     */
    public interface OnWindowVisibilityChangedListener {
        void onWindowVisibilityChanged(LevelStatusRow row);
    }

    /* OnCouponTouchedLister 負責將使用者按壓Coupon欄位時發生的感應事件回傳出去
     *
     * Touch Down - 按壓時呼叫，回傳被按壓的Coupon項目、資源ID、以及其對應顯示值
     * Touch Up or Cancel - 鬆開時或者移動超過既定範圍時呼叫
     */
    public interface OnCouponTouchedListener {
        /**
         * coupon_value receives the stamps count that chose the coupon drawable, and coupon_item
         * may be null when no item matched the level.
         */
        void onCouponTouchDown(User_Level_Mission_Coupons_Item coupon_item, int coupon_resource, int coupon_value);
        void onCouponTouchUpOrCancel();
    }

    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;
    private OnCouponTouchedListener onCouponTouchedListener;

    private int level = 0;
    private boolean aniFlag = false;

    public void setOnWindowVisibilityChangedListener(OnWindowVisibilityChangedListener l) {
        onWindowVisibilityChangedListener = l;
    }

    public void setOnCouponTouched(OnCouponTouchedListener listener) { onCouponTouchedListener = listener; }

    /**
     * The data set must be non-null, since its item list is read here. Inflation has to come
     * before initWithLevel and applyStatus, because both find their views among the inflated
     * children.
     */
    public LevelStatusRow(Context context, int level, int status, int stamps,  User_Level_Mission_Coupons_Data user_level_mission_coupons_data) {
    	super(context);
    	this.level = level;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_level_group, this);

        User_Level_Mission_Coupons_Item target_user_level_mission_coupons_item = null;
        // The loop has no break, so with duplicate level ids the last match wins; with no match
        // the item stays null and is passed on as null.
        for( User_Level_Mission_Coupons_Item user_level_mission_coupons_item : user_level_mission_coupons_data.getUser_level_mission_items() ) {
            if( user_level_mission_coupons_item.getLevel_id() == level ) {
                target_user_level_mission_coupons_item = user_level_mission_coupons_item;
            }
        }

        initWithLevel(context, level, stamps, target_user_level_mission_coupons_item);
        applyStatus(status);
	}

    private void initWithLevel(Context context, int level, int stamps, final User_Level_Mission_Coupons_Item user_level_mission_coupons_item) {

	    // 設置左right直
	    if( level % 2 == 1 ) {    // 設置左圖
            // 左圖
            View imgLeft = findViewById(R.id.level_image_left);
            // 右圖
            View imgRight = findViewById(R.id.level_image_right);

            if( imgLeft instanceof ImageView ) {
                // Stamps 5 looks up "level_coupon_5"; when the drawable is missing the id is 0,
                // the image is hidden and no touch listener is attached.
                final int drawabledImageLeftResId = this.getResources().getIdentifier("level_coupon_" + String.valueOf(stamps), "drawable", context.getPackageName());
                if( drawabledImageLeftResId == 0 ) { imgLeft.setVisibility(GONE); }
                else {
                    // The "coupon" tag is what the on-going and default layouts check so that they
                    // do not disable a coupon image.
                    imgLeft.setTag("coupon");
                    ((ImageView) imgLeft).setImageResource(drawabledImageLeftResId);
                    imgLeft.setVisibility(VISIBLE);
                    imgLeft.setEnabled(true);

                    final View imgLeftContainer = findViewById(R.id.level_image_left_container);
                    imgLeftContainer.setVisibility(VISIBLE);
                    imgLeftContainer.setClickable(false);
                    // Returning true consumes ACTION_DOWN, which Android needs before it delivers
                    // the later UP or CANCEL to this view. So every press ends with
                    // onCouponTouchUpOrCancel, while MOVE events are consumed without a callback.
                    imgLeftContainer.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent e) {
                            if( e.getAction() == MotionEvent.ACTION_DOWN && onCouponTouchedListener != null ) {
                                onCouponTouchedListener.onCouponTouchDown(user_level_mission_coupons_item, drawabledImageLeftResId, stamps);
                            }

                            if( (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) && onCouponTouchedListener != null ) {
                                onCouponTouchedListener.onCouponTouchUpOrCancel();
                            }

                            return true;
                        }
                    });
                }
            }

            if( imgRight instanceof ImageView ) {
                // The name joins the level and the global language, e.g. level 3 gives
                // "zg_setting_level_icon_layout_level_3_" followed by the language string.
                final int drawabledImageRightResId = this.getResources().getIdentifier("zg_setting_level_icon_layout_level_" + String.valueOf(level) +"_" + Globals.GetGlobalLanguage(), "drawable", context.getPackageName());
                ((ImageView) imgRight).setImageResource(drawabledImageRightResId);
                imgRight.setVisibility(VISIBLE);
            }
        } // 設置右圖
	    else {
            // 左圖
            View imgLeft = findViewById(R.id.level_image_left);
            // 右圖
            View imgRight = findViewById(R.id.level_image_right);

            if( imgLeft instanceof ImageView ) {
                final int drawabledImageLeftResId = this.getResources().getIdentifier("zg_setting_level_icon_layout_level_" + String.valueOf(level) + "_" + Globals.GetGlobalLanguage(), "drawable", context.getPackageName());
                ((ImageView)imgLeft).setImageResource(drawabledImageLeftResId);
                imgLeft.setVisibility(VISIBLE);
            }

            if( imgRight instanceof ImageView ) {
                // Same coupon lookup as the odd branch, mirrored onto the right image and its
                // container.
                final int drawabledImageRightResId = this.getResources().getIdentifier("level_coupon_" + String.valueOf(stamps), "drawable", context.getPackageName());
                if( drawabledImageRightResId == 0 ) { imgRight.setVisibility(GONE); }
                else {
                    imgRight.setTag("coupon");
                    ((ImageView) imgRight).setImageResource(drawabledImageRightResId);
                    imgRight.setVisibility(VISIBLE);
                    imgRight.setEnabled(true);

                    final View imgRightContainer = findViewById(R.id.level_image_right_container);
                    imgRightContainer.setVisibility(VISIBLE);
                    imgRightContainer.setClickable(false);
                    if( imgRightContainer != null ) {
                        imgRightContainer.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent e) {

                                if( e.getAction() == MotionEvent.ACTION_DOWN && onCouponTouchedListener != null ) {
                                    onCouponTouchedListener.onCouponTouchDown(user_level_mission_coupons_item, drawabledImageRightResId, stamps);
                                }

                                if( (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) && onCouponTouchedListener != null ) {
                                    onCouponTouchedListener.onCouponTouchUpOrCancel();
                                }

                                return true;
                            }
                        });
                    }
                }
            }
        }

	    // 設置tack_bubble
	    final View imgTalkBubble = findViewById(R.id.level_talk_bubble);
	    if( imgTalkBubble instanceof ImageView ) {
            int drawabledLockImageResId = 0;
            // The bubble image is replaced only when a drawable for this level and language
            // exists; otherwise the layout's own image stays.
            drawabledLockImageResId = this.getResources().getIdentifier("level_" + String.valueOf(level) + "_talk_" + Globals.GetGlobalLanguage(), "drawable", context.getPackageName());

            if( drawabledLockImageResId != 0 ) {
                ((ImageView) imgTalkBubble).setImageResource(drawabledLockImageResId);
            }
	    }

	    // 設置尺寸
	    final View imageLockView = findViewById(R.id.level_lock);
	    if( imageLockView  instanceof ImageView ) {
            // 設置 LockImage寬高為 螢幕寬 / 10
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageLockView.getLayoutParams());
            // Integer division, so a 1085 px wide screen gives a 108 by 108 px lock.
            final int iconSize = DimensionHelper.ScreenWidth(context) / 10;
            params.width = iconSize;
            params.height = iconSize;
            imageLockView.setLayoutParams(params);
	    }
    }

    /**
     * 1 selects completed, 2 on-going; 0 and any other value select the default layout.
     */
    private void applyStatus(int status) {
        switch (status) {
            case statusCompleted:
                setCompleteStatusLayout();
                break;
            case statusOnGoing:
                setOnGoingStatusLayout();
                break;
            default:
                setDefaultStatusLayout();
                break;
        }
    }

    @Override
	protected void onWindowVisibilityChanged(int visibility) {
    	super.onWindowVisibilityChanged(visibility);

        // Passes this row so that one listener can serve many rows.
        if( onWindowVisibilityChangedListener != null ) { onWindowVisibilityChangedListener.onWindowVisibilityChanged(this); }
	}

    public void setAniFlag(boolean token) {
        this.aniFlag = token;
    }

    /**
     * Both images are enabled whether or not they carry the coupon tag. The lock is hidden, the
     * check is shown and the status text reads the translated "Completed".
     */
    private void setCompleteStatusLayout() {

        // Left Image
        View leftImageView = findViewById(R.id.level_image_left);
        if( leftImageView instanceof ImageView ) { leftImageView.setEnabled(true); }

        // Right Image
        final View rightImageView = findViewById(R.id.level_image_right);
        if( rightImageView instanceof ImageView ) { rightImageView.setEnabled(true); }

        // Lock Image
        View lockView = findViewById(R.id.level_lock);
        if( lockView instanceof ImageView ) { lockView.setVisibility(GONE); }

        // Check
        View checkView = findViewById(R.id.level_complete);
        if( checkView instanceof ImageView ) { checkView.setVisibility(VISIBLE); }

        // Complete 字樣
        View completeTextView = findViewById(R.id.status_text);
        if( completeTextView instanceof TextView ) {
            completeTextView.setVisibility(VISIBLE);
            ((TextView)completeTextView).setText(LanguageHelper.getInstance().getTranslatedWord("Completed"));
        }
    }

    /**
     * Images without the coupon tag are disabled. The check is INVISIBLE, so it keeps its space,
     * while the lock is removed and the text reads the translated "On Going".
     */
    private void setOnGoingStatusLayout() {
        // 左圖
        final View leftImageView = findViewById(R.id.level_image_left);
        if( leftImageView instanceof ImageView && (leftImageView.getTag() != "coupon" ) ) { leftImageView.setEnabled(false); }
        // 右圖
        final View rightImageView = findViewById(R.id.level_image_right);
        if( rightImageView instanceof ImageView && (rightImageView.getTag() != "coupon" ) ) { rightImageView.setEnabled(false); }
        // 鎖
        final View lockView = findViewById(R.id.level_lock);
        if( lockView instanceof ImageView ) { lockView.setVisibility(GONE); }
        // 已完成
        final View checkView = findViewById(R.id.level_complete);
        if( checkView instanceof ImageView ) { checkView.setVisibility(INVISIBLE); }
        // On Going 字樣
        final View onGoingTextView = findViewById(R.id.status_text);
        if( onGoingTextView instanceof TextView ) {
            onGoingTextView.setVisibility(VISIBLE);
            ((TextView)onGoingTextView).setText(LanguageHelper.getInstance().getTranslatedWord("On Going"));
        }
    }

    /**
     * Only this layout shows the lock, which makes isLock return true; the status text is removed
     * with GONE.
     */
    private void setDefaultStatusLayout() {
        // Left Image
        final View leftImageView = findViewById(R.id.level_image_left);
        if( leftImageView instanceof ImageView && (leftImageView.getTag() != "coupon" ) ) { leftImageView.setEnabled(false); }

        // Right Image
        final View rightImageView = findViewById(R.id.level_image_right);
        if( rightImageView instanceof ImageView && (rightImageView.getTag() != "coupon" ) ) { rightImageView.setEnabled(false); }

        // Lock Image
        final View lockView = findViewById(R.id.level_lock);
        if( lockView instanceof ImageView ) { lockView.setVisibility(VISIBLE); }

        // Check Image
        final View checkView = findViewById(R.id.level_complete);
        if( checkView instanceof ImageView ) { checkView.setVisibility(INVISIBLE); }

        // Complete 字樣
        final View completeTextView = findViewById(R.id.status_text);
        if( completeTextView instanceof TextView ) {
            completeTextView.setVisibility(GONE);
        }
    }
    
    /**
     * Returns true when the lock is visible, and also when no lock ImageView is found, so a
     * missing lock counts as locked.
     */
    public boolean isLock() {
    	View lockView = findViewById(R.id.level_lock);
        if( lockView instanceof ImageView ) {
        	if(lockView.getVisibility() == View.VISIBLE) return true;
        	else return false;
        }
        
    	return true;
    }
    
    public int getLevel() {
        return level;
    }
    
    /**
     * Values accepted by the constructor's status argument.
     */
    public final static int statusDefault = 0;
    public final static int statusCompleted = 1;
    public final static int statusOnGoing = 2;
}
