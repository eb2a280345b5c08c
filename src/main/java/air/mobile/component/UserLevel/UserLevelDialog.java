/*
 * Shows the user's levels as an expandable list inside a padded dialog, one LevelStatusRow group
 * per level and one LevelMissionRow child per upgrade action. Each row's status comes from
 * comparing its level id with the user's current level. Reached levels show as done, the next
 * level shows mission progress, and later levels show an empty placeholder. Pressing a coupon on a
 * group row opens a MissionCouponDialog, and releasing it closes that dialog. One-shot animation
 * flags, one per group and one per child, are filled when the list is built. The rows'
 * window-visibility callbacks read these flags, so each animation plays at most once.
 */
package air.mobile.component.UserLevel;

import air.R;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.Level_Listing_Data;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Detail;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Level_Detail;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Upgrade_Action;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Data;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Item;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Level_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.UserLevel.component.LevelMissionRow;
import air.mobile.component.UserLevel.component.LevelStatusRow;
import air.mobile.source_class.AdepterBoundExpandableListView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class UserLevelDialog extends Dialog {
    private OnInitializedListener onInitializedListener;
    /**
     * Holds the coupon popup most recently opened by DisplayCouponInfo; it is closed on touch
     * release and when this dialog is dismissed.
     */
    private Dialog couponDialog;
    /**
     * One flag per level group, indexed by level - 1; true means the completion zoom animation has
     * not played yet.
     */
    private ArrayList<Boolean> aniFlags = new ArrayList<>();
    /**
     * Per-group lists of per-child flags; true means that mission row's zoom-in animation has not
     * played yet.
     */
    private ArrayList<ArrayList<Boolean>> aniExpandFlags = new ArrayList<>();
    private int userLevel = 0;
    /**
     * The callback fires at once when set, since construction has already finished by the time a
     * caller can register it.
     */
    public void setOnInitializedListener(OnInitializedListener onInitializedListener) {
        this.onInitializedListener = onInitializedListener;
        if(onInitializedListener != null)
            onInitializedListener.onInit(this);
    }
    public interface OnInitializedListener {
        void onInit(UserLevelDialog levelDialog);
    }
    public UserLevelDialog(Context context, final Level_Listing_Data level_listing_data, final User_Level_Data user_level_data, final User_Level_Mission_Coupons_Data user_level_mission_coupons_data) {
        super(context, R.style.UserLevelDialogWithSlideAnim);
        userLevel = user_level_data.getCurrent_level();
        FrameLayout content = new FrameLayout(context) {
            @Override
            protected void onWindowVisibilityChanged(int visibility)
            {
                super.onWindowVisibilityChanged(visibility);
            }
        };
        // Padding is in raw pixels on all four sides around the list.
        content.setPadding(30, 30, 30, 30);
        content.setBackgroundResource(R.drawable.zg_setting_rounded_padding_with_white_background);
        content.addView(initView(context, level_listing_data, user_level_data, user_level_mission_coupons_data));
        setContentView(content);
        if(onInitializedListener != null)
            onInitializedListener.onInit(this);
        // Dismissing this dialog also closes any coupon popup it opened, so the popup cannot
        // outlive its parent.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(couponDialog != null && couponDialog.isShowing())
                    couponDialog.dismiss();
            }
        });
    }

    public int getUserLevel() {
        return userLevel;
    }
    /**
     * Builds the status row for one level and wires its coupon touch callbacks to the popup.
     */
    private View getGroupViews(Context context, User_Level_Data user_level_data, Level_Detail level_detail_data, User_Level_Mission_Coupons_Data user_level_mission_coupons_data, AdepterBoundExpandableListView adepterBoundExpandableListView, int groupPosition) {
        int status;
        // Example: with current level 3, level id 4 gets status 2 (next level), ids 1 to 3 get
        // status 1 (reached), and 5 or above gets status 0.
        if(user_level_data.getCurrent_level() + 1 == level_detail_data.getLevel_id())
            status = 2;
        else if(user_level_data.getCurrent_level() >= level_detail_data.getLevel_id())
            status = 1;
        else
            status = 0;
        LevelStatusRow returnView = new LevelStatusRow(context, level_detail_data.getLevel_id(), status, level_detail_data.getCouponValue(), user_level_mission_coupons_data);
        // A final copy of status is needed so the anonymous listener can pass it on to the popup.
        final int couponStatus = status;
        returnView.setOnCouponTouched(new LevelStatusRow.OnCouponTouchedListener() {
            @Override
            public void onCouponTouchDown(User_Level_Mission_Coupons_Item user_level_mission_coupons_item, int imageSource, int coupon_value) {
                // Pressing the coupon opens the popup; lifting or cancelling the touch dismisses
                // it, so the popup acts as press-and-hold.
                DisplayCouponInfo(context, user_level_mission_coupons_item, imageSource, couponStatus, coupon_value);
            }

            @Override
            public void onCouponTouchUpOrCancel() {
                if(couponDialog != null && couponDialog.isShowing())
                    couponDialog.dismiss();
            }
        });
        return returnView;
    }
    /**
     * Builds a mission row for one upgrade action: progress for the next level, "Done" for reached
     * levels, and an empty View for levels further ahead.
     */
    private View getMissionViews(Context context, int index, Level_Detail level_detail_data, User_Level_Data user_level_data, Upgrade_Action action_detail_data) {
        View v;
        if(user_level_data.getCurrent_level() + 1 == level_detail_data.getLevel_id()) {
            int need_times = action_detail_data.getNeed_times();
            String desc = action_detail_data.getName();
            // If no entry in the user's details matches this action, the remaining count stays -1
            // and the status stays 0.
            int current_times = -1;
            int status = 0;
            int targetLevel = user_level_data.getCurrent_level() + 1;
            // Every matching detail overwrites the result, so the last match in the list decides
            // the row.
            for(Detail d : user_level_data.getDetails()) {
                if(d.getLevel_action_id() == action_detail_data.getLevel_action_id()) {
                    if(d.getAvailable_level_id() >= targetLevel) {
                        status = 1;
                        current_times = 0;
                    }
                    else {
                        status = 0;
                        // Example: real need of 5 and a count of 2 give a remaining count of 3. A
                        // detail already available at the target level or higher counts as done
                        // with 0 remaining.
                        current_times = action_detail_data.getReal_need_times() - d.getCount();
                    }
                }
            }
            LevelMissionRow c = new LevelMissionRow(context, action_detail_data.getLevel_action_id(), index, LanguageHelper.getInstance().getTranslatedWord("Mission") + " " + String.valueOf(index + 1), LanguageHelper.getInstance().getTranslatedWord(desc) + " x " + String.valueOf(need_times), "( " + LanguageHelper.getInstance().getTranslatedWord("Remain") + ":" + String.valueOf(current_times) + " )", status);
            v = c;
            // An action that needs zero or fewer times is still built but hidden.
            if(need_times <= 0)
                c.setVisibility(View.GONE);
        }
        else if(user_level_data.getCurrent_level() >= level_detail_data.getLevel_id()) {
            int need_times = action_detail_data.getNeed_times();
            String desc = action_detail_data.getName();
            LevelMissionRow c = new LevelMissionRow(context, action_detail_data.getLevel_action_id(), index, LanguageHelper.getInstance().getTranslatedWord("Mission") + " " + String.valueOf(index + 1), LanguageHelper.getInstance().getTranslatedWord(desc) + " x " + String.valueOf(need_times), LanguageHelper.getInstance().getTranslatedWord("Done"), 1);
            v = c;
            if(need_times <= 0)
                c.setVisibility(View.GONE);
        }
        else
            v = new View(context);

        return v;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Run after super.onCreate so the window spans the full width and sizes its height to the
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    private AdepterBoundExpandableListView initView(final Context context, final Level_Listing_Data level_listing_data, final User_Level_Data user_level_data, final User_Level_Mission_Coupons_Data user_level_mission_coupons_data) {
        final int width = DimensionHelper.ScreenWidth(context);
        // The adapter reads counts, items and ids straight from level_listing_data on every call,
        // with groups indexed by list position.
        AdepterBoundExpandableListView adepterBoundExpandableListView = new AdepterBoundExpandableListView(context, width) {

            @Override
            public int getAdepterGroupCount() {
                return level_listing_data.getLevel_detail_data().size();
            }

            @Override
            public int getAdepterChildCount(int groupPosition) {
                return level_listing_data.getLevel_detail_data().get(groupPosition).getUpgrade_actions().size();
            }

            @Override
            public Level_Detail getAdepterGroupData(int groupPosition) {
                return level_listing_data.getLevel_detail_data().get(groupPosition);
            }

            @Override
            public Upgrade_Action getAdepterChildData(int groupPosition, int childPosition) {
                return level_listing_data.getLevel_detail_data().get(groupPosition).getUpgrade_actions().get(childPosition);
            }

            @Override
            public View getAdepterGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                Level_Detail level_detail_data = getAdepterGroupData(groupPosition);
                View view;
                // A recycled wrapper is reused only when its first child is the status row for
                // this same level (groupPosition + 1); otherwise a new row is built.
                if(convertView instanceof ViewGroup) {
                    View c = ((ViewGroup)convertView).getChildAt(0);
                    if(c instanceof LevelStatusRow && ((LevelStatusRow)c).getLevel() == groupPosition + 1) {
                        ((ViewGroup)convertView).removeView(c);
                        view = c;
                    }
                    else
                        view = getGroupViews(getContext(), user_level_data, level_detail_data, user_level_mission_coupons_data, this, groupPosition);
                }
                else
                    view = getGroupViews(getContext(), user_level_data, level_detail_data, user_level_mission_coupons_data, this, groupPosition);
                final View returnView = view;
                if(view instanceof LevelStatusRow) {
                    ((LevelStatusRow)view).setOnWindowVisibilityChangedListener(new LevelStatusRow.OnWindowVisibilityChangedListener() {
                        @Override
                        public void onWindowVisibilityChanged(LevelStatusRow levelStatusRow) {
                            // Level ids map to flag indexes as level - 1; a level below 1 skips
                            // both animations.
                            int index = levelStatusRow.getLevel() - 1;
                            if(index >= 0) {
                                // The completion zoom runs only the first time a visible
                                // completion badge appears, after which the flag is cleared.
                                if(aniFlags.get(index) && levelStatusRow.findViewById(R.id.level_complete) != null && levelStatusRow.findViewById(R.id.level_complete).getVisibility() == View.VISIBLE) {
                                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoon_out);
                                    levelStatusRow.findViewById(R.id.level_complete).startAnimation(hyperspaceJumpAnimation);
                                    aniFlags.set(index, false);
                                }
                                int id;
                                // Level images alternate sides: index 0 (level 1) wobbles the left
                                // image and index 1 (level 2) the right one. The wobble repeats on
                                // every visibility change.
                                if(index % 2 == 0)
                                    id = R.id.level_image_left;
                                else
                                    id = R.id.level_image_right;

                                if(levelStatusRow.findViewById(id) != null && levelStatusRow.findViewById(id).getVisibility() == View.VISIBLE) {
                                    Animation wobbleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wobble);
                                    levelStatusRow.findViewById(id).startAnimation(wobbleAnimation);
                                }
                            }
                        }
                    });
                }
                return returnView;
            }

            @Override
            public View getAdepterChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                Upgrade_Action action_detail_data = getAdepterChildData(groupPosition, childPosition);
                Level_Detail level_detail_data = getAdepterGroupData(groupPosition);
                // Child rows are rebuilt on every call and convertView is never reused; the
                // one-shot flags stop the zoom from replaying on new rows.
                View view = getMissionViews(getContext(), childPosition, level_detail_data, user_level_data, action_detail_data);
                if(view instanceof LevelMissionRow) {
                    ((LevelMissionRow)view).setOnWindowVisibilityChangedListener(new LevelMissionRow.OnWindowVisibilityChangedListener() {
                        @Override
                        public void onWindowVisibilityChanged(LevelMissionRow levelMissionRow) {
                            // The zoom-in plays the first time each mission row becomes visible
                            // and never again for that position.
                            if(aniExpandFlags.get(groupPosition).get(childPosition)) {
                                aniExpandFlags.get(groupPosition).set(childPosition, false);
                                Animation zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoon_in);
                                levelMissionRow.startAnimation(zoomInAnimation);
                            }
                        }
                    });
                }
                return view;
            }

            @Override
            public int getAdepterGroupID(int groupPosition) {
                return getAdepterGroupData(groupPosition).getLevel_id();
            }

            @Override
            public int getAdepterChildID(int groupPosition, int childPosition) {
                return getAdepterChildData(groupPosition, childPosition).getLevel_action_id();
            }
        };
        adepterBoundExpandableListView.setChildIndicator(null);
        adepterBoundExpandableListView.setGroupIndicator(null);
        adepterBoundExpandableListView.setGroupPaddingLeft(10);
        adepterBoundExpandableListView.setChildPaddingLeft(10);
        adepterBoundExpandableListView.setVerticalScrollBarEnabled(false);
        adepterBoundExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean isLock = false;
                if(v instanceof ViewGroup) {
                    View c = ((ViewGroup)v).getChildAt(0);
                    if(c instanceof LevelStatusRow && ((LevelStatusRow)c).isLock())
                        isLock = true;
                }
                return isLock;
            }
        });
        // One true flag is added per group, plus one per child of that group. The flags must exist
        // before any row's visibility callback indexes them, and their sizes are fixed here.
        for(int i = 0; i < adepterBoundExpandableListView.getAdepterGroupCount(); i++) {
            aniFlags.add(true);
            aniExpandFlags.add(i, new ArrayList<Boolean>());
            adepterBoundExpandableListView.getAdepterChildCount(i);
            for(int j = 0; j < adepterBoundExpandableListView.getAdepterChildCount(i); j++)
                aniExpandFlags.get(i).add(true);
        }
        return adepterBoundExpandableListView;
    }
    // Acts as a toggle: dismisses the dialog if it is already showing.
    @Override
    public void show() {
        if (isShowing()) {
            super.dismiss();
        } else {
            super.show();
        }
    }

    /**
     * A new popup is created only when none is tracked or the tracked one is not showing; a
     * request while a popup is showing is ignored. Failures while building or showing it are
     * logged rather than thrown.
     */
    public void DisplayCouponInfo(Context context, User_Level_Mission_Coupons_Item user_level_mission_coupons_item, int imageSource, int status, int coupon_value) {
        try {
            if(couponDialog != null && couponDialog instanceof MissionCouponDialog) {
                if(!couponDialog.isShowing()) {
                    couponDialog = new MissionCouponDialog(context, user_level_mission_coupons_item, imageSource, status, coupon_value);
                    couponDialog.show();
                }
            }
            else {
                couponDialog = new MissionCouponDialog(context, user_level_mission_coupons_item, imageSource, status, coupon_value);
                couponDialog.show();
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("UserLevelDialog => DisplayCouponInfo : " + ex.getMessage());
        }
    }
}
