/*
 * Shows an image bubble in a system overlay window that can be dragged along the right edge and
 * tapped, and talks to bound clients only through a Messenger. A client sends MSG_LOGO_TO_BUBBLE
 * with a drawable id to set the image, or MSG_DATA_TO_BUBBLE with a Serializable to store; either
 * message sets the reply Messenger. A tap without a drag sends MSG_BUBBLE_BEING_CLICKED, carrying
 * the stored data, to the last reply Messenger. The window is added in onCreate and removed in
 * onDestroy.
 */
package air.background_service;

import air.R;
import air.functional_class.DebugHelper;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;

public class AlwaysTopFloatingBubbleService extends Service {

    public static final int MSG_LOGO_TO_BUBBLE = 0;
    public static final int MSG_DATA_TO_BUBBLE = 1;
    public static final int MSG_BUBBLE_BEING_CLICKED = 2;

    public static final String BubbleSourceTag = "AlwaysTopFloatingBubbleServiceBubbleImageSourceTag";
    public static final String BubbleBeingClickMsgTag = "AlwaysTopFloatingBubbleServiceBubbleBeingClickMsgTag";

    public static final String MSG_DATA_FROM_BUBBLE_TAG = "DATA_FROM_TAG";
    public static final String MSG_DATA_TO_BUBBLE_TAG = "DATA_TO_TAG";
    public static final String MSG_LOGO_TO_BUBBLE_TAG = "LOGO_TAG";

    private WindowManager windowManager;
    private ViewGroup container;
    private WindowManager.LayoutParams params;
    /**
     * Last value from MSG_DATA_TO_BUBBLE, sent back unchanged in each click message until a new
     * one replaces it.
     */
    private Serializable dataHolder = null;
    /**
     * replyTo of the most recent data or logo message; each such message overwrites it, so only
     * the last sender hears clicks.
     */
    private Messenger toMessenger = null;

    private Messenger mMessenger = new Messenger(new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what){
                case MSG_DATA_TO_BUBBLE:
                    if(data != null){
                        toMessenger = msg.replyTo;
                        dataHolder = data.getSerializable(MSG_DATA_TO_BUBBLE_TAG);
                    }
                    break;
                case MSG_LOGO_TO_BUBBLE:
                    if(data != null){
                        toMessenger = msg.replyTo;
                        // -1 is both the default for a missing key and the skip signal, so a
                        // message without a logo id changes nothing.
                        int bubbleImageSource  = data.getInt(MSG_LOGO_TO_BUBBLE_TAG, -1);
                        if(bubbleImageSource != -1){
                            String res_name = null;
                            try{
                                // An id that names no resource makes getResourceName throw, which
                                // leaves res_name null and selects the fallback drawable below.
                                res_name = getResources().getResourceName(bubbleImageSource);
                            }catch(Exception e){}

                            if(res_name == null)
                                AlwaysTopFloatingBubbleService.this.bubbleImageSource = R.drawable.level_1_icon_no_color_en;
                            else
                                AlwaysTopFloatingBubbleService.this.bubbleImageSource = bubbleImageSource;
                            // The tag is the one initView gives the image view, which lets this
                            // handler find it without keeping a field.
                            ImageView chatHead = (ImageView) container.findViewWithTag("chatHead");
                            if (chatHead != null) {
                                chatHead.setImageResource(AlwaysTopFloatingBubbleService.this.bubbleImageSource);
                                chatHead.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    });

    // in case the service is started
    private int bubbleImageSource = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set up the window layout
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With END gravity, x is the distance from the right edge, which is why the drag math
        // below subtracts the horizontal movement.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        params.x = 0;
        params.y = 100;

        // Build the floating view
        container = initView();

        // Tells drags from clicks: DOWN records the start, MOVE repositions the bubble once past a
        // small threshold and marks didMove, and UP either reports a click or clears didMove.
        container.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            private boolean didMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remember the initial position.
                        initialX = params.x;
                        initialY = params.y;

                        // Get the touch location.
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release without movement is a click on the bubble.
                        if (!didMove) {
                            try{
                                Message bubbleMessage = Message.obtain(null, MSG_BUBBLE_BEING_CLICKED);
                                Bundle data = new Bundle();
                                if(dataHolder != null) data.putSerializable(MSG_DATA_FROM_BUBBLE_TAG, dataHolder);
                                bubbleMessage.setData(data);
                                if(toMessenger != null) toMessenger.send(bubbleMessage);
                                // a delivered click leaves the event unconsumed
                                return false;
                            }catch(Exception e){
                                DebugHelper.PrintErrorMessage("AlwaysTopFloatingBubbleService -> OnClick Messenger send : "+ e.getMessage());
                            }
                        }

                        // Cleared after a drag so the next gesture starts as a possible click. A
                        // failed send also ends here and consumes the event.
                        didMove = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Calculate the X and Y coordinates of the view.
                        params.x = initialX - (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        // Movement of 5 pixels or less still counts as a click.
                        if (Math.abs(params.x - initialX) > 5 || Math.abs(params.y - initialY) > 5) {
                            // Update the layout with new X & Y coordinate
                            windowManager.updateViewLayout(container, params);
                            didMove = true;
                        }

                        return true;
                }
                return false;
            }
        });

        windowManager.addView(container, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal if onCreate never built the container.
        if (container != null) windowManager.removeView(container);
    }

    public ViewGroup initView() {

        // bubble side: a sixth of the screen width, enlarged by 10%
        int bubble_size = (int) Math.ceil(((getApplicationContext().getResources().getDisplayMetrics().widthPixels) / 6) * 1.1);

        final RelativeLayout tempContainer = new RelativeLayout(this) {
            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                Animation animation = AnimationUtils.loadAnimation(AlwaysTopFloatingBubbleService.this,
                        R.anim.abc_shrink_fade_out_from_bottom);
                this.startAnimation(animation);
            }
        };

        try {
            RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(bubble_size, bubble_size);
            tempLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView tempImageView = new ImageView(this);
            tempImageView.setTag("chatHead");
            tempImageView.setVisibility(View.VISIBLE);
            tempImageView.setLayoutParams(tempLayoutParams);

            // Uses whatever bubbleImageSource holds when onCreate runs; the handler replaces the
            // image later through the chatHead tag.
            tempImageView.setImageResource(bubbleImageSource);

            tempImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tempContainer.addView(tempImageView);
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("AlwaysTopFloatingBubbleService : " + e.getLocalizedMessage());
        }

        return tempContainer;
    }

}
