/*
 * Shows one mission row by inflating its layout into itself and filling three text fields from the
 * constructor strings. It chooses the left icon from a drawable name built from the level id. It
 * then applies a status: completed enables that icon and shows the tick, and every other status
 * disables the icon and hides the tick. A registered listener is told each time the row's window
 * becomes visible.
 */
package air.mobile.component.UserLevel.component;

import air.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelMissionRow extends FrameLayout {
    /**
     * Called only when the window visibility becomes VISIBLE, not on INVISIBLE or GONE.
     */
    public interface OnWindowVisibilityChangedListener {
        public void onWindowVisibilityChanged(LevelMissionRow row);
    }

    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;

    public void setOnWindowVisibilityChangedListener(OnWindowVisibilityChangedListener l) {
        onWindowVisibilityChangedListener = l;
    }

    /**
     * The layout must be inflated first, because every later findViewById searches the children
     * added here; without them each lookup returns null and every instanceof guard skips its step.
     */
    public LevelMissionRow(Context context, int level_id, int stamps, String mission_text, String main_text, String sub_text, int status) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.account_level_mission, this);

        initWithMissionLevel(context, level_id, mission_text, main_text, sub_text);
        applyStatus(status);
    }

    /**
     * Only statusCompleted (1) gets the completed layout; statusDefault (0) and any unknown value
     * fall through to the default layout.
     */
    private void applyStatus(int status) {
        switch (status) {
            case statusCompleted:
                setCompleteStatusLayout();
                break;
            default:
                setDefaultStatusLayout();
                break;
        }
    }

    private void initWithMissionLevel(Context context, int level_id, String mission_text, String main_text, String sub_text) {

	    // 設置任務標題
	    View titleTextView = findViewById(R.id.mission_text_title);
	    // If the layout has no view with this id, findViewById returns null, instanceof is false
	    // and the text is silently left unset; the same holds for each guard below.
	    if( titleTextView instanceof TextView ) {
            ((TextView) titleTextView).setText(mission_text);
	    }

	    // 設置任務內容
	    View contentTextView = findViewById(R.id.mission_text_content);
	    if( contentTextView instanceof TextView ) {
            ((TextView) contentTextView).setText(main_text);
	    }

	    // 設置剩餘內容
	    View remainTextView = findViewById(R.id.remain_text_content);
	    if( remainTextView instanceof TextView ) {
            ((TextView) remainTextView).setText(sub_text);
	    }

	    // 設置任務圖標左
	    View imageLeftView = findViewById(R.id.mission_image_left);
	    if( imageLeftView instanceof ImageView ) {
            // For level_id 3 the name is "zg_setting_level_mission_layout_3"; getIdentifier
            // returns 0 when no drawable has that name.
            int drawabledImageLeftResId = this.getResources().getIdentifier("zg_setting_level_mission_layout_" + String.valueOf(level_id), "drawable", context.getPackageName());
            ((ImageView) imageLeftView).setImageResource(drawabledImageLeftResId);
	    }
    }
    
    @Override
	protected void onWindowVisibilityChanged(int visibility) {
    	super.onWindowVisibilityChanged(visibility);
    	
    	switch(visibility) {
    	case View.VISIBLE:
    		if (onWindowVisibilityChangedListener != null) onWindowVisibilityChangedListener.onWindowVisibilityChanged(this);
    		break;
    	}
	}

    /**
     * Enabling the icon and showing the tick are the only differences from the default layout,
     * which undoes both.
     */
    private void setCompleteStatusLayout() {
        View imgLeft = findViewById(R.id.mission_image_left);

        if( imgLeft instanceof ImageView )
            imgLeft.setEnabled(true);

        View tickImgView = findViewById(R.id.level_tick);
        if( tickImgView instanceof ImageView )
            tickImgView.setVisibility(VISIBLE);
    }

    private void setDefaultStatusLayout() {
        View imgLeft = findViewById(R.id.mission_image_left);
        if( imgLeft instanceof ImageView )
            imgLeft.setEnabled(false);
        View tickImgView = findViewById(R.id.level_tick);
        if( tickImgView instanceof ImageView )
            tickImgView.setVisibility(GONE);
    }

    private boolean animToken = true;
    /**
     * Values accepted by the constructor's status argument.
     */
    public final static int statusDefault = 0;
    public final static int statusCompleted = 1;
}
