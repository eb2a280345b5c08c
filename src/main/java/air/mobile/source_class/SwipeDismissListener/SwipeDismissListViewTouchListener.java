/*
 * Turns sideways drags on ListView rows into dismissals. ACTION_DOWN finds the row under the
 * finger and asks canDismiss. ACTION_MOVE starts a swipe once the finger passes the touch slop
 * mostly sideways, then shifts and fades the row. ACTION_UP either slides the row off-screen or
 * slides it back. A row that slid off is collapsed by performDismiss, and its position waits in
 * pendingDismisses until dismissAnimationRefCount drops to zero, so rows swiped while collapses
 * run are reported in one onDismiss call. The fields from downX to downView hold one gesture's
 * state and are cleared by resetSwipe.
 */
package air.mobile.source_class.SwipeDismissListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch listener of a ListView: a row swiped (or flung) sideways slides out, collapses,
 * and is then reported to {@link DismissCallbacks#onDismiss(ListView, int[])}
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    /**
     * onTouch asks canDismiss on each ACTION_DOWN over a row; onDismiss is called once per batch,
     * after the last running collapse ends.
     */
    public interface DismissCallbacks {
        /**
         * @return true, if the row at the ListView's position may be swiped away
         */
        boolean canDismiss(int position);

        /**
         * @param reverseSortedPositions ListView positions of the dismissed rows, the highest first
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    /**
     * Distance in pixels the finger must move sideways before a swipe starts; it is also the
     * offset taken off the row's translation so the row doesn't jump when the swipe begins.
     */
    private final int slop;
    /**
     * Sixteen times the platform minimum, in pixels per second, so only a fast flick dismisses a
     * row that wasn't dragged past half the list width.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * One duration from config_shortAnimTime, shared by the slide-out, slide-back and collapse
     * animations.
     */
    private final long animationTime;

    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * Starts at 1 and is re-read from the ListView while below 2, since the list's width is 0
     * until it has been laid out.
     */
    private int viewWidth = 1;

    //dismissed rows that wait for the end of all running collapse animations
    private final List<PendingDismissData> pendingDismisses = new ArrayList<>();
    /**
     * Counts rows whose slide-out or collapse is still running: it is raised on ACTION_UP before
     * the slide-out and lowered at each collapse end, and pendingDismisses is flushed only at
     * zero.
     */
    private int dismissAnimationRefCount = 0;

    //the current swipe
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * +slop or -slop by swipe direction; with slop 16 and deltaX 20 the row is translated by 4, so
     * the movement starts at 0 once the swipe is recognised.
     */
    private int swipingSlop;
    /**
     * Non-null only between a DOWN on a dismissable row and the following UP or CANCEL; MOVE, UP
     * and CANCEL ignore the gesture while it is null.
     */
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Re-read on each touch until the list has a usable width.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                //find the row under the finger
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoords = new int[2];
                listView.getLocationOnScreen(listViewCoords);
                // Raw screen coordinates minus the list's screen offset give coordinates in the
                // list's frame, the frame the children's hit rects use.
                int x = (int) motionEvent.getRawX() - listViewCoords[0];
                int y = (int) motionEvent.getRawY() - listViewCoords[1];
                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    } else {
                        // A row that may not be dismissed gets no tracker, so the rest of its
                        // gesture is ignored.
                        downView = null;
                    }
                }
                // Returns false so the ListView still receives the DOWN for its own scrolling and
                // clicks.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                if (downView != null && swiping) {
                    //slide the row back
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetSwipe();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Past half the width dismisses whatever the speed: on a 1080-px list, deltaX -600
                // dismisses to the left. Otherwise a fast mostly-horizontal fling dismisses only
                // if it points the same way as the drag.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    //a fling counts when it goes the way of the swipe
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // getPositionForView may have given INVALID_POSITION; such a row is only slid
                // back.
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // Copied into finals because resetSwipe, run below, clears the fields before
                    // the animation ends.
                    final View downView = this.downView;
                    final int downPosition = this.downPosition;
                    // Raised before the slide-out starts, so a collapse that ends meanwhile does
                    // not flush the batch without this row.
                    ++dismissAnimationRefCount;
                    this.downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The collapse starts only once the row is fully off-screen.
                                    performDismiss(downView, downPosition);
                                }
                            });
                } else {
                    //not far enough: slide the row back
                    this.downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetSwipe();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // With slop 16, deltaX 30 and deltaY 10 start a swipe; deltaY 20 does not, since
                // it is not below 15.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = (deltaX > 0 ? slop : -slop);
                    // Stops parent views from taking over the gesture as a scroll.
                    listView.requestDisallowInterceptTouchEvent(true);

                    //the ListView stops scrolling and clicking while the row is swiped
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    // Only the obtained copy is recycled; the original event still belongs to the
                    // caller.
                    cancelEvent.recycle();
                }

                if (swiping) {
                    downView.setTranslationX(deltaX - swipingSlop);
                    // Alpha falls from 1 to 0 as the drag nears half the width: on a 1080-px list,
                    // deltaX 270 gives 1 - 540/1080 = 0.5; the clamp keeps it within 0 to 1.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consumes moves during a swipe so the ListView doesn't scroll meanwhile.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Recycles and nulls the tracker, so later events are ignored until the next DOWN on a
     * dismissable row.
     */
    private void resetSwipe() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    /**
     * Keeps a dismissed position together with its row view, so the view can be restored after
     * onDismiss.
     */
    private class PendingDismissData implements Comparable<PendingDismissData> {
        public int position;
        public View view;

        public PendingDismissData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Sorts descending: positions 2, 7, 4 become 7, 4, 2, so removing them in order doesn't
         * shift the positions still to be removed.
         */
        @Override
        public int compareTo(PendingDismissData other) {
            //the highest position first
            return other.position - position;
        }
    }

    private void performDismiss(final View dismissView, final int dismissPosition) {
        //collapse the row, then report all rows dismissed meanwhile together
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        // Height when the collapse starts; it is also the height written back into each pending
        // view's layout params after the batch.
        final int originalHeight = dismissView.getHeight();

        // The update listener below writes each animated value into lp, shrinking the row step by
        // step to 1 pixel.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                // Only the last collapse still running flushes the batch.
                if (dismissAnimationRefCount == 0) {
                    Collections.sort(pendingDismisses);

                    int[] dismissPositions = new int[pendingDismisses.size()];
                    // Copies index by index, so the array keeps the descending sorted order.
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                    }
                    // onDismiss runs while the views are still faded out and collapsed; they are
                    // restored afterwards.
                    callbacks.onDismiss(listView, dismissPositions);

                    //the row views may be reused by the adapter: restore them
                    for (PendingDismissData pendingDismiss : pendingDismisses) {
                        pendingDismiss.view.setAlpha(1f);
                        pendingDismiss.view.setTranslationX(0);
                        ViewGroup.LayoutParams layoutParams = pendingDismiss.view.getLayoutParams();
                        layoutParams.height = originalHeight;
                        pendingDismiss.view.setLayoutParams(layoutParams);
                    }

                    //no click may run on the rows as they were before the dismiss
                    long time = android.os.SystemClock.uptimeMillis();
                    // A CANCEL at 0,0 through dispatchTouchEvent ends any press the ListView still
                    // tracks.
                    MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    listView.dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    // Cleared only after the callback and the restoring, so the next batch starts
                    // empty.
                    pendingDismisses.clear();
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        // Added before start, so the entry is already listed when this animator's end listener
        // runs.
        pendingDismisses.add(new PendingDismissData(dismissPosition, dismissView));
        animator.start();
    }
}
