/*
 * Builds home-screen tabs from a map of tab names to advertising items, which is kept in the
 * fragment arguments and read back through SetData. For each tab, CreateSpecifiedTabViewFromData
 * lays the items out as a single-row GridView with one screen-wide column per item, filled by an
 * inline adapter. Tapping an item sends it to handleItemClicked. That method turns the item's type
 * and section strings into enum values. For sections, recipes and videos it fills a request keyed
 * by integer and passes it to onFetchingDataNeededListener. Any other type opens the item's URL
 * instead.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Item;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.TypeConversion;
import air.global_variable_set.AppInfo;
import air.mobile.source_class.DDCImageView;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.section;
import air.server_request_callable.get.video_details;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeTabFragment extends TabFragment {


    @Override
    public void onDestroy() {
        DebugHelper.PrintMessage("HomeTabFragment : Destroy", AppInfo.DebugMode.HomeTabFragment);
        super.onDestroy();
    }

    /**
     * The map is stored under "TAB_VIEW", which SetData reads back.
     */
    public static HomeTabFragment newInstance(LinkedHashMap<String, ArrayList<Home_Advertising_Display_Item>> tabs) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TAB_VIEW", tabs);

        HomeTabFragment tabFragment = new HomeTabFragment();

        tabFragment.setArguments(bundle);

        return tabFragment;
    }


    @Override
    public LinkedHashMap<String, ArrayList<Object>> SetData() {
        LinkedHashMap<String, ArrayList<Object>> returnHash = null;
        try {
            // The lists of advertising items are viewed as lists of Object through an unchecked
            // cast. If an exception occurs, for example when there are no arguments, it is logged
            // and the method returns null.
            returnHash = (LinkedHashMap<String, ArrayList<Object>>)getArguments().getSerializable("TAB_VIEW");
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("HomeTabFragment SetData : " + ex.toString());
        }

        return returnHash;
    }

    @Override
    public ViewGroup CreateSpecifiedTabViewFromData(int index, String Type, final ArrayList<Object> Data) {

        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_advertising_display_grid_view, null);

        GridView horizontalGridView = (GridView)view.findViewById(R.id.horizontal_gridView);
        horizontalGridView.setTag(Data);
        final int size = Data.size();
        // One column per item, each as wide as the screen. For example, 3 items on a 720-wide
        // screen give a 2160-wide grid with three 720 columns in a single row.
        final int totalWidth = DimensionHelper.ScreenWidth(getActivity()) * size;
        horizontalGridView.setNumColumns(size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        horizontalGridView.setLayoutParams(params);
        horizontalGridView.setColumnWidth(DimensionHelper.ScreenWidth(getActivity()));
        horizontalGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        horizontalGridView.setAdapter(new ListAdapter() {
            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            // Observers are ignored because the list is never changed after the adapter is built.
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                return Data.size();
            }

            @Override
            public Home_Advertising_Display_Item getItem(int position) {
                // Entries that are not advertising items come back as null, and getView then
                // builds a blank view for them.
                Object o = Data.get(position);
                if (o instanceof Home_Advertising_Display_Item)
                    return (Home_Advertising_Display_Item)o;
                else
                    o = null;
                return (Home_Advertising_Display_Item)o;
            }

            @Override
            public long getItemId(int position) {
                Object o = Data.get(position);
                // Entries that are not items get id -1. Otherwise the item_id is converted through
                // TypeConversion.
                return o instanceof Home_Advertising_Display_Item ?  TypeConversion.ObjectToInteger(((Home_Advertising_Display_Item) o).item_id()) : -1;
            }

            // TODO STABLE IDS
            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Home_Advertising_Display_Item data = getItem(position);
                // Text, image and the click handler are bound only when a new block is inflated.
                // That needs an item, no recycled view, and a fragment still attached to an
                // activity.
                if (convertView == null && data != null && getActivity() != null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.home_main_block, parent, false);

                    // Set Title And created date
                    TextView title_text = (TextView)convertView.findViewById(R.id.title_text);
                    // Builds a small HTML string with the title in bold and the date in italics.
                    // For example, title "A" and date "B" give "<b>A</b><br><i>B</i>". With only a
                    // date the result is "<i>B</i>", without a break.
                    String displayWording = "";
                    if (data.title() != null && !data.title().isEmpty())
                        displayWording += "<b>" + data.title() + "</b>";

                    if (data.created_datetime() != null  && !data.created_datetime().isEmpty()) {
                        if (!displayWording.isEmpty())
                            displayWording += "<br>";
                        displayWording += "<i>" + data.created_datetime() + "</i>";
                    }

                    title_text.setText(Html.fromHtml(displayWording));

                    // Load Image and process
                    DDCImageView image_holder = (DDCImageView)convertView.findViewById(R.id.image_holder);
                    image_holder.DisplayURLWithURLString(data.image());

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClicked(data);
                        }
                    });
                }

                if (convertView != null) {
                    // Each block is made as tall as the grid, so it fills the row.
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight());
                    convertView.setLayoutParams(layoutParams);
                } else {
                    // A blank view is used when no block could be built, because getView must
                    // return a view.
                    convertView = new View(HomeTabFragment.this.getActivity());
                }
                return convertView;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                // the list view requires at least one view type
                return Math.max(1, Data.size());
            }

            @Override
            public boolean isEmpty() {
                return Data.size() > 0 ? false : true;
            }
        });

        return view;
    }

    /**
     * Nothing happens without a listener, and that includes the URL-opening default case.
     */
    private void handleItemClicked(final Home_Advertising_Display_Item homeItem) {
        if (onFetchingDataNeededListener != null) {
            SparseArray<Serializable> request = new SparseArray<Serializable>();

            // ItemTypeOption transform
            AppInfo.ItemTypeOption itemType;
            try {
                // The type is lowercased before matching. An unknown or null type throws, and the
                // catch maps it to other.
                itemType = AppInfo.ItemTypeOption.valueOf(homeItem.item_type().toLowerCase());
            } catch (Exception e) {
                itemType = AppInfo.ItemTypeOption.other;
            }

            // ItemSectionOption transform
            AppInfo.ItemSectionOption sectionType;
            try {
                sectionType = AppInfo.ItemSectionOption.valueOf(homeItem.section_type().toLowerCase());
            } catch (Exception e) {
                sectionType = AppInfo.ItemSectionOption.other;
            }

            // Handle the request according to the item type
            switch (itemType) {
                // Only the recipe and video sections add entries. Any other section type leaves
                // the request empty, and that empty request is still passed to the listener at the
                // end.
                case section:
                    switch (sectionType) {
                        case recipe:
                            try {
                                // Puts a listing request and a section request for the item's id
                                // into one request, under integer keys that the listener reads.
                                request.put(6, new listing.Data(AppInfo.ItemTypeOption.recipe, 1, 1, homeItem.item_id(), sectionType));
                                request.put(12, new section.Data(sectionType, homeItem.item_id()));
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> SECTION RECIPE : " + ex.getMessage());
                                return;
                            }
                            break;
                        case video:
                            try {
                                request.put(16, new listing.Data(AppInfo.ItemTypeOption.video,1, 1, homeItem.item_id(), sectionType));
                                request.put(17, new section.Data(sectionType, homeItem.item_id()));
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> SECTION VIDEO : " + ex.getMessage());
                                return;
                            }
                            break;
                    }
                    break;

                case recipe:
                    try {
                        // Integer.parseInt throws on an item_id that is not numeric. The catch
                        // then logs the error and returns without sending anything.
                        request.put(13, new recipe_details.Data(Integer.parseInt(homeItem.item_id()), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> Recipe : " + ex.getMessage());
                        return;
                    }
                    break;
                case video:
                    try {
                        request.put(18, new video_details.Data(Integer.parseInt(homeItem.item_id()), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> Video : " + ex.getMessage());
                        return;
                    }
                    break;

                // DEFAULT ACTION
                default:
                    try {
                        // Opens the item's URL with an ACTION_VIEW intent and returns, so the
                        // listener is not called. A null URL or a detached fragment ends in the
                        // catch.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeItem.url()));
                        getActivity().startActivity(intent);
                        return;
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> OTHER/DEFAULT : " + ex.getMessage());
                        return;
                    }
            }

            // This is reached only from the section, recipe and video branches.
            onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
        }
    }

    @Override
    public View setHeaderView() {
        return null;
    }

    @Override
    public boolean SetTabOnTouchListener(View tab, final int Index) {
        return false;
    }

    @Override
    public int SetIndicatorResource() {
        // Drawable used as the tab indicator.
        return R.drawable.zg_setting_ddc_home_controller_tabhost;
    }

    @Override
    public void onFragmentTabChanged(View v) {}


    @Override
    public String SetTabName(String Name) {
        // Tab labels are the map keys, unchanged.
        return Name;
    }
}
