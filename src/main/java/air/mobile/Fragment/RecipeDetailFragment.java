/*
 * Builds a scrolling recipe detail screen from a serialized Recipe_Detail_Data passed in the
 * fragment arguments. Each of the four factory methods stores the data, a frame color and two
 * flags: whether a user info overlay is drawn over the header image, and whether the info banner
 * includes the technique bar. onCreateView first turns the ingredients, direction, tips and video
 * blocks into row views stored in a ViewHolder. It then builds an AdepterBoundListView whose
 * header is the cover image, whose middle is the info banner and whose rows are read back from
 * that ViewHolder by index. It also builds the ShareInformation that getShareInformation returns.
 */
package air.mobile.Fragment;

import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Detail_Block_Info_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.ShareLinkComposer;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.Main_View.Recipe.RecipeDetail.ImageCover;
import air.mobile.Main_View.Recipe.RecipeDetail.RecipeInfoBanner;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.BloggerBlock;
import air.mobile.component.Community_Entity.ShareInformation;
import air.mobile.component.GradientView;
import air.mobile.component.UserInfoOverlayer;
import air.mobile.source_class.AdepterBoundListView;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class RecipeDetailFragment extends Fragment {

    private static boolean isDebug = AppInfo.DebugMode.RecipeDetailFragment;

    /**
     * Bundle keys written by the factory methods and read back in onCreateView; each value must
     * use the same key on both sides.
     */
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "RecipeDetailView";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "RecipeDetailViewFrameColor";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO = "RecipeDetailViewShowInfo";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE = "RecipeDetailViewShowTechnique";

    private Recipe_Detail_Data recipe_detail_data;

    private ShareInformation information;

    /**
     * Variant with no user info overlay and with the technique bar shown.
     */
    public static RecipeDetailFragment newInstance(Recipe_Detail_Data recipe_detail_data, int MainFrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, recipe_detail_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, MainFrameColor);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO, false);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE, true);

        RecipeDetailFragment fragment = new RecipeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Variant with the user info overlay over the header and with the technique bar shown.
     */
    public static RecipeDetailFragment newInstanceWithUserInfoOverlayer(Recipe_Detail_Data recipe_detail_data, int MainFrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, recipe_detail_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, MainFrameColor);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO, true);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE, true);

        RecipeDetailFragment fragment = new RecipeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Variant with the user info overlay but with the banner built without the technique bar.
     */
    public static RecipeDetailFragment newInstanceWithoutTechniqueBar(Recipe_Detail_Data recipe_detail_data, int MainFrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, recipe_detail_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, MainFrameColor);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO, true);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE, false);

        RecipeDetailFragment fragment = new RecipeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Variant with neither the user info overlay nor the technique bar.
     */
    public static RecipeDetailFragment newInstanceWithoutTechniqueBarWithoutUserInfoOverlayer(Recipe_Detail_Data recipe_detail_data, int MainFrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, recipe_detail_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, MainFrameColor);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO, false);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE, false);

        RecipeDetailFragment fragment = new RecipeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the prebuilt row views. It is created in onCreateView, filled by
     * prepareViewsFormBlockInfo, read by the list's item callbacks and cleared in onDestroy.
     */
    public ViewHolder viewHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fresh holder starts the count at zero, and prepareViewsFormBlockInfo numbers new rows
        // from the holder's current count.
        viewHolder = new ViewHolder();

        recipe_detail_data = (Recipe_Detail_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        // The defaults (color 0, no overlay, technique bar on) only apply when the arguments lack
        // a key; every factory method sets all four keys.
        final int frameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
        final boolean isUserInfoShown = getArguments().getBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_USER_INFO, false);
        final boolean isTechniqueBarShown = getArguments().getBoolean(ARGUMENTS_TAG_CONTAINER_VIEW_SHOW_TECHNIQUE, true);

        // The call order fixes the row order: ingredients, direction, tips, then video. A null or
        // empty block adds no rows, not even its title row.
        prepareViewsFormBlockInfo(recipe_detail_data.getIngredients_block_info(), LanguageHelper.getInstance().getTranslatedWord("Ingredients"), frameColor);
        prepareViewsFormBlockInfo(recipe_detail_data.getDirection_block_info(), LanguageHelper.getInstance().getTranslatedWord("Direction"), frameColor);
        prepareViewsFormBlockInfo(recipe_detail_data.getTips_block_info(), LanguageHelper.getInstance().getTranslatedWord("Tips"), frameColor);
        prepareViewsFormBlockInfo(recipe_detail_data.getVideo_block_info(), LanguageHelper.getInstance().getTranslatedWord("Video"), frameColor);

        AdepterBoundListView adepterBoundListView = new AdepterBoundListView(getActivity())
        {
            @Override
            public View SetHeaderViews(Context context) {
                // Without the overlay, the bare cover image is the whole header.
                if(!isUserInfoShown)
                    return RecipeDetailFragment.this.getHeaderView();

                // Header image with a gradient and the user info overlay stacked at the bottom
                RelativeLayout layout = new RelativeLayout(context);

                // The image and a spacer are stacked at the top of the relative layout, so the
                // header's height comes from this column.
                LinearLayout SubContainer = new LinearLayout(RecipeDetailFragment.this.getActivity());
                SubContainer.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams SubContainerViewLayout = new RelativeLayout.LayoutParams(-1, -2);
                SubContainerViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                SubContainer.setLayoutParams(SubContainerViewLayout);
                layout.addView(SubContainer);

                View headerView = RecipeDetailFragment.this.getHeaderView();
                headerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                SubContainer.addView(headerView);

                View emptyView = new FrameLayout(RecipeDetailFragment.this.getActivity());
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                // The spacer makes the header at least 75 px taller than the image, and the
                // bottom-aligned gradient and overlay sit against that lower edge.
                emptyView.setMinimumHeight(75);
                SubContainer.addView(emptyView);

                // The gradient starts as match_parent; the layout listener below then sets its
                // height to the header's measured height.
                final View gradientView = new GradientView(RecipeDetailFragment.this.getActivity());
                RelativeLayout.LayoutParams gradientViewLayout = new RelativeLayout.LayoutParams(-1, -1);
                gradientViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gradientView.setLayoutParams(gradientViewLayout);
                layout.addView(gradientView);

                // The overlay is added after the gradient, so it is drawn on top of it.
                View infoView = RecipeDetailFragment.this.getHeaderCover(recipe_detail_data.getAvatar_path(), recipe_detail_data.getUser());
                RelativeLayout.LayoutParams infoViewLayout = new RelativeLayout.LayoutParams(-1, -2);
                infoViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                infoView.setLayoutParams(infoViewLayout);
                layout.addView(infoView);

                layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                            int oldTop, int oldRight, int oldBottom) {
                        ViewGroup.LayoutParams l = gradientView.getLayoutParams();
                        // Sets the gradient's height to the header's laid-out height. For example,
                        // a header laid out from top 0 to bottom 615 gives the gradient a height
                        // of 615.
                        l.height = bottom - top;
                    }
                });

                return layout;
            }

            @Override
            public ViewGroup SetMiddleViews(Context context) {
                // The flag picks the banner variant. Counts and the rating are passed as strings,
                // so 1200 views becomes "1200". Only the technique bar variant also receives
                // technique, taste, difficulty and time required.
                return isTechniqueBarShown ?
                        RecipeInfoBanner.getInstanceWithStatisticsBar(RecipeDetailFragment.this.getActivity(),
                                recipe_detail_data.getTitle(),
                                String.valueOf(recipe_detail_data.getView_times()),
                                String.valueOf(recipe_detail_data.getBookmark_num()),
                                String.valueOf(recipe_detail_data.getComment_num()),
                                recipe_detail_data.getTechnique(),
                                recipe_detail_data.getTaste(),
                                recipe_detail_data.getDifficulty(),
                                recipe_detail_data.getTime_required(),
                                frameColor, String.valueOf(recipe_detail_data.getRating())) :
                            RecipeInfoBanner.getInstanceWithoutTechniqueBar(RecipeDetailFragment.this.getActivity(),
                                    recipe_detail_data.getTitle(),
                                    String.valueOf(recipe_detail_data.getView_times()),
                                    String.valueOf(recipe_detail_data.getBookmark_num()),
                                    String.valueOf(recipe_detail_data.getComment_num()),
                                    frameColor, String.valueOf(recipe_detail_data.getRating()));
            }

            @Override
            public ViewGroup SetFooterViews(Context context) {
                // The list has no footer.
                return null;
            }

            @Override
            public void OnFlushCap() {

            }

            @Override
            public View GetListingItem(int index, View CurrentView, ViewGroup parent) {
                // Ignores the recycled view and returns the prebuilt view stored at that index, so
                // each row is built once, in onCreateView.
                return viewHolder.getView(index);
            }

            @Override
            public int GetListingItemCount() {
                return viewHolder.Count();
            }
        };
        adepterBoundListView.setDivider(null);
        adepterBoundListView.setClickable(false);

        // Recipe, member recipe and premium recipe types share as recipes and video types share as
        // video; any other type keeps share_other.
        AppInfo.ShareType shareType = AppInfo.ShareType.share_other;
        switch (recipe_detail_data.getType()) {
            case member_recipe:
            case premium_recipe:
            case recipe:
                shareType = AppInfo.ShareType.share_recipe;
                break;
            case video:
                shareType = AppInfo.ShareType.share_video;
                break;
        }
        // The link is composed from the global language, the RECIPE type, the recipe id as a
        // string and the app's domain and default path. The cover path, title, an empty string and
        // the brief complete the share data.
        information = new ShareInformation(shareType, ShareLinkComposer.GetShareLinkWithDefault(Globals.GetGlobalLanguage(),
                ShareLinkComposer.AcceptedType.RECIPE, String.valueOf(recipe_detail_data.getRecipe_id()),
                Globals.GetAppDomain(getActivity()), Globals.GetAppDefaultPath(getActivity())),
                recipe_detail_data.getPath(), recipe_detail_data.getTitle(), "", recipe_detail_data.getBrief());

        return adepterBoundListView;
    }

    /**
     * Appends one colored title row, then one BloggerBlock per item, starting at the holder's
     * current count so that successive calls stack their sections. For example, three ingredients
     * take indexes 0 to 3 (title at 0), and two directions then take 4 to 6.
     */
    private void prepareViewsFormBlockInfo(List<Detail_Block_Info_Data> Block, String title, int frameColor) {
        int index = viewHolder.Count();
        if(Block != null && Block.size() > 0)
        {
            {
                TextView textView = new TextView(getActivity());
                // Title rows use the frame color as background with white text, which sets them
                // apart from the content blocks.
                textView.setBackgroundColor(frameColor);
                textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium);
                textView.setTextColor(Color.WHITE);
                textView.setText(title);
                textView.setPadding(30, 30, 30, 30);

                viewHolder.addView(index, textView);

                index++;
            }

            for(Detail_Block_Info_Data detail_item : Block)
            {
                BloggerBlock item = new BloggerBlock(getActivity(), detail_item.getType(),
                        detail_item.getPath(), detail_item.getTitle(), detail_item.getContent());
                item.setPadding(30, 30, 30, 30);
                viewHolder.addView(index, item);
                index++;
            }
        }
    }

    /**
     * Returns the full-width cover image. It counts as playable only when the first video block
     * has a non-empty video path; later video blocks are not consulted.
     */
    private View getHeaderView() {
        int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        boolean ifVideoPathAvailable;
        if(recipe_detail_data.getVideo_block_info().size() > 0)
        {
            String videoPath = recipe_detail_data.getVideo_block_info().get(0).getVideo();
            ifVideoPathAvailable = videoPath != null && !videoPath.isEmpty();
        }
        else {
            ifVideoPathAvailable = false;
        }

        // A final copy is needed so that the anonymous ImageCover subclass can read the flag.
        final boolean videoAvailable = ifVideoPathAvailable;
        ImageCover imageCover = new ImageCover(getActivity(), recipe_detail_data.getPath(), ScreenWidth)
        {
            @Override
            public void SetOnClickBehavior(ImageCover view) {
                // When a video is available, a click starts the video activity with the first
                // video block's path; otherwise the click does nothing.
                if(videoAvailable) {
                    view.enableClickable();
                    ActivityHelper.StartVideoActivity(RecipeDetailFragment.this.getActivity(), recipe_detail_data.getVideo_block_info().get(0).getVideo());
                }
            }
        };

        // The initial clickable state matches video availability, so covers without a video do not
        // react as buttons.
        if(ifVideoPathAvailable)
            imageCover.enableClickable();
        else
            imageCover.disableClickable();

        return imageCover;
    }

    private View getHeaderCover(String AvatarPath, String Username) {
        return new UserInfoOverlayer(getActivity(), AvatarPath, Username);
    }

    /**
     * Null until onCreateView has run, and again after onDestroy.
     */
    public ShareInformation getShareInformation() {
        return information;
    }

    @Override
    public void onDestroy() {
        recipe_detail_data = null;
        information = null;
        // viewHolder is null if onCreateView never ran, so the check is needed before clearing it.
        if(viewHolder != null)
            viewHolder.clear();
        viewHolder = null;
        super.onDestroy();
    }
}
