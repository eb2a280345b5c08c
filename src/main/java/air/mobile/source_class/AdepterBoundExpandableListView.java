/*
 * Provides an expandable list view with a built-in adapter that forwards every count, data, ID and
 * view request to abstract methods a subclass implements. Each group or child view returned by the
 * subclass is centered inside a new RelativeLayout with a left padding derived from the screen
 * width. A group-expand listener collapses the previously expanded group and scrolls the new one
 * to the top, tracking the open group's index in lastExpandedPosition.
 */
package air.mobile.source_class;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

/**
 * <p>
 *     Expandable list view bound to its own adapter. Only one group stays expanded at a time.
 * </p>
 *
 */
public abstract class AdepterBoundExpandableListView extends ExpandableListView{

    // Adepter variable
    private boolean hasStableIds        =   true;
    /**
     * Value the adapter returns from isChildSelectable for every child; false by default.
     */
    private boolean isChildSelectable   =   false;
    private int groupPaddingLeft        =   0;
    private int childPaddingLeft        =   0;

    //  Property keeper
    private int lastExpandedPosition    =   -1;

    public AdepterBoundExpandableListView(Context context , int ScreenWidth) {
        super(context);
        setAdapter(new AdepterBoundExpandableListViewAdapter());
        setVerticalScrollBarEnabled(false);
        // Left padding comes from integer division of the width. For ScreenWidth 1080, groups get
        // 54 and children get 72, so children sit further right than their group.
        groupPaddingLeft = ScreenWidth / 20;
        childPaddingLeft = ScreenWidth / 15;

        //  Expand listener
        setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // -1 means no group has been expanded yet. Re-expanding the group already recorded
                // skips the collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    // Collapsing the earlier group keeps at most one group expanded through this
                    // listener.
                    collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition    =   groupPosition;
                // The group index is converted to its packed and then flat list position, which
                // counts any expanded child rows above it. An offset of 0 scrolls that row to the
                // top edge.
                smoothScrollToPositionFromTop(getFlatListPosition(getPackedPositionForGroup(groupPosition)),0);
            }
        });

    }

    // Class
    private class AdepterBoundExpandableListViewAdapter extends  BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return AdepterBoundExpandableListView.this.getAdepterGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return AdepterBoundExpandableListView.this.getAdepterChildCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition){
            return AdepterBoundExpandableListView.this.getAdepterGroupData(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return AdepterBoundExpandableListView.this.getAdepterChildData(groupPosition,childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The subclass's int ID widens to long here.
            return AdepterBoundExpandableListView.this.getAdepterGroupID(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return AdepterBoundExpandableListView.this.getAdepterChildID(groupPosition,childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return  true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // A new wrapper is created on every call, and the passed convertView reaches the
            // subclass unchanged, so any reuse is up to getAdepterGroupView.
            RelativeLayout headerView   =   new RelativeLayout(getContext());
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            View view    =   AdepterBoundExpandableListView.this.getAdepterGroupView(groupPosition,isExpanded,convertView,parent);
            // A null view from the subclass yields an empty padded header instead of an exception.
            if(view!=null){
                RelativeLayout.LayoutParams rl  =   new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(rl);
                headerView.addView(view);
            }

            // Padding is groupPaddingLeft on the left and 10 pixels on the other sides;
            // setGroupPaddingLeft affects only views built afterwards.
            headerView.setPadding(groupPaddingLeft,10,10,10);
            return headerView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            RelativeLayout headerView   =   new RelativeLayout(getContext());
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            View view   =   AdepterBoundExpandableListView.this.getAdepterChildView(groupPosition, childPosition, isLastChild, convertView, parent);

            if(view!=null){
                RelativeLayout.LayoutParams rl  =    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(rl);
                headerView.addView(view);
            }

            // Children use childPaddingLeft, ScreenWidth/15 by default, which indents them more
            // than groups unless the setters change it.
            headerView.setPadding(childPaddingLeft,10,10,10);
            return headerView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return isChildSelectable;
        }
    }

    // Functional Methods
    public void setChildSelectable(boolean isChildSelectable){this.isChildSelectable   =   isChildSelectable;}
    public void setHasStableIds(boolean hasStableIds){this.hasStableIds    =   hasStableIds;}
    public void setChildPaddingLeft(int childPaddingLeft){this.childPaddingLeft =   childPaddingLeft;}
    public void setGroupPaddingLeft(int groupPaddingLeft){this.groupPaddingLeft =   groupPaddingLeft;}
    public abstract int      getAdepterGroupCount();
    public abstract int      getAdepterChildCount(int groupPosition);
    public abstract Object   getAdepterGroupData(int groupPosition);
    public abstract Object   getAdepterChildData(int groupPosition, int childPosition);
    public abstract int      getAdepterGroupID(int groupPosition);
    public abstract int      getAdepterChildID(int groupPosition, int childPosition);
    public abstract View     getAdepterGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
    public abstract View     getAdepterChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    /**
     * Returns false without calling the superclass, so calls to this two-argument expandGroup
     * expand nothing and never reach the expand listener.
     */
    @Override
    public boolean expandGroup(int groupPos, boolean animate) {
        return false;
    }
}
