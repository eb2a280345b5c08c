/*
 * Builds a premium-upgrade page from a Premium_Upgrade_Data held in the fragment arguments. Entry
 * 0 becomes a full-width video cover and entries 1 and 2 become two half-width covers. The titles
 * of entries 1 and 2 fill two decorative text boxes, and the page also gets two translated
 * user-type buttons and an image chosen by language. newInstance stores the data and frame color,
 * and onCreateView restores them and leaves all layout to prepareView. Each cover opens
 * VideoActivity with its own entry's path, unless that path is null or empty, in which case the
 * cover is made unclickable.
 */
package air.mobile.Fragment;

import air.R;
import air.dispatcher.DataHolder.Premium_Upgrade_Set_Data.Premium_Upgrade_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.Main_View.Recipe.RecipeDetail.ImageCover;
import air.mobile.activity.sub_activity.VideoActivity;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.DecorativeTextBox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PremiumUpgradeFragment extends DataCallListeningFragment
{
    /**
     * Both keys are shared by newInstance, which writes the bundle, and onCreateView, which reads
     * it, so the two must match.
     */
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "PremiumUpgradeFragmentViewData";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "PremiumUpgradeFragmentFrameColor";
    private int FrameColor=0;
    private Premium_Upgrade_Data premium_upgrade_data;

    @Override
    public void onDestroy()
    {
        premium_upgrade_data=null;
        super.onDestroy();
    }

    /**
     * Null data yields a null fragment rather than one with no arguments, so callers must check
     * the result.
     */
    public static PremiumUpgradeFragment newInstance(int FrameColor,Premium_Upgrade_Data premium_upgrade_data)
    {
        PremiumUpgradeFragment premiumUpgradeFragment;
        if(premium_upgrade_data!=null)
        {
            premiumUpgradeFragment=new PremiumUpgradeFragment();
            Bundle args = new Bundle();
            args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
            args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, premium_upgrade_data);
            premiumUpgradeFragment.setArguments(args);
        }
        else
        {
            premiumUpgradeFragment=null;
        }
        return premiumUpgradeFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Falls back to 0 when no color was stored.
        FrameColor=getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
        // A stored value of the wrong type makes the cast throw, and the catch swaps in a new
        // Premium_Upgrade_Data. A null value passes the cast without an exception, so it is not
        // replaced here.
        try
        {
            premium_upgrade_data=(Premium_Upgrade_Data)getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        }
        catch (Exception e)
        {
            premium_upgrade_data=new Premium_Upgrade_Data();
        }
        return prepareView(inflater);
    }

    public View prepareView(LayoutInflater inflater)
    {
        // The main cover gets the full width and each sub cover half of it by integer division: a
        // 1080 px screen gives 1080 and 540, and 1081 px also gives 540.
        final int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        // Inflated without a parent; the fragment framework attaches the returned view to its
        // container.
        View view= inflater.inflate(R.layout.premium_upgrade, null, false);
        // One params object (match parent both ways, left gravity) is shared by both decorative
        // text boxes below.
        LinearLayout.LayoutParams text_box_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        text_box_LayoutParams.gravity= Gravity.LEFT;
        //main video
        RelativeLayout main_video_view_container = (RelativeLayout) view.findViewById(R.id.main_video_view_container);
        // An anonymous subclass supplies the click behaviour, and it reads the path from the field
        // when tapped, not when built.
        ImageCover main_video_view = new ImageCover(getActivity(), premium_upgrade_data.get(0).getThumbnail(), ScreenWidth)
        {
            @Override
            public void SetOnClickBehavior(ImageCover imageCover)
            {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), VideoActivity.class);
                intent.putExtra("VideoActivitySourceCode",premium_upgrade_data.get(0).getPath());
                // Started from the activity with request code 0, so any result goes to the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent,0);
            }
        };
        // The null test must come first so that isEmpty is never called on null; a cover without a
        // path stays visible but cannot be tapped.
        if(premium_upgrade_data.get(0).getPath()==null ||premium_upgrade_data.get(0).getPath().isEmpty())
        {
            main_video_view.disableClickable();
        }
        main_video_view_container.addView(main_video_view);
        //subvideo right
        RelativeLayout subvideo_view_right_container = (RelativeLayout) view.findViewById(R.id.subvideo_view_right_container);
        // Same pattern as the main cover, but for entry 1 and at half width.
        ImageCover subvideo_view_right = new ImageCover(getActivity(), premium_upgrade_data.get(1).getThumbnail(), ScreenWidth/2)
        {
            @Override
            public void SetOnClickBehavior(ImageCover imageCover)
            {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), VideoActivity.class);
                intent.putExtra("VideoActivitySourceCode",premium_upgrade_data.get(1).getPath());
                getActivity().startActivityForResult(intent,0);

            }
        };
        if(premium_upgrade_data.get(1).getPath()==null ||premium_upgrade_data.get(1).getPath().isEmpty())
        {
            subvideo_view_right.disableClickable();
        }
        subvideo_view_right_container.addView(subvideo_view_right);
        //subvideo left
        RelativeLayout subvideo_view_left_container = (RelativeLayout) view.findViewById(R.id.subvideo_view_left_container);
        // Same pattern again, for entry 2.
        ImageCover subvideo_view_left = new ImageCover(getActivity(), premium_upgrade_data.get(2).getThumbnail(), ScreenWidth/2)
        {
            @Override
            public void SetOnClickBehavior(ImageCover imageCover)
            {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), VideoActivity.class);
                intent.putExtra("VideoActivitySourceCode",premium_upgrade_data.get(2).getPath());
                getActivity().startActivityForResult(intent,0);
            }
        };
        if(premium_upgrade_data.get(2).getPath()==null ||premium_upgrade_data.get(2).getPath().isEmpty())
        {
            subvideo_view_left.disableClickable();
        }
        subvideo_view_left_container.addView(subvideo_view_left);

        //DecorativeView
        DecorativeTextBox decorative_text_box_left=new DecorativeTextBox(getActivity(),premium_upgrade_data.get(1).getTitle());
        // Each box is later added at index 0 of its text block, so it sits above anything the
        // layout already placed there.
        decorative_text_box_left.setLayoutParams(text_box_LayoutParams);
        // An ARGB literal whose alpha byte 0xFF makes the accent fully opaque; both boxes use the
        // same value.
        decorative_text_box_left.set_decorative_color(0xFFF9B936);
        DecorativeTextBox decorative_text_box_right=new DecorativeTextBox(getActivity(),premium_upgrade_data.get(2).getTitle());
        decorative_text_box_right.setLayoutParams(text_box_LayoutParams);
        decorative_text_box_right.set_decorative_color(0xFFF9B936);
        ((LinearLayout)view.findViewById(R.id.text_block_left)).addView(decorative_text_box_left,0);
        ((LinearLayout)view.findViewById(R.id.text_block_right)).addView(decorative_text_box_right,0);

        //3HK_user
        Button three_HKUser_button=((Button)view.findViewById(R.id.three_HKUser_button));
        three_HKUser_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        // The label comes from the LanguageHelper singleton, using the English phrase as the
        // lookup key.
        three_HKUser_button.setText(LanguageHelper.getInstance().getTranslatedWord("3HK User"));

        //other user
        Button OtherUser_button=((Button)view.findViewById(R.id.OtherUser_button));
        // Taps are routed to handleOthersConfirm.
        OtherUser_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                handleOthersConfirm();
            }
        });
        OtherUser_button.setText(LanguageHelper.getInstance().getTranslatedWord("Other User"));

        ImageView my_image_view = (ImageView) view.findViewById(R.id.my_image_view);
        String image_uri="drawable://2130837817";
        if (Globals.GetGlobalLanguage().equals("tc"))
        {
            image_uri="drawable://2130837819";
        }
        else if (Globals.GetGlobalLanguage().equals("sc"))
        {
            image_uri="drawable://2130837818";
        }
        // Display options come from the shared ComponentManager setting.
        // SimpleImageLoadingListener adds no behaviour beyond the loader's default.
        ImageLoader.getInstance().displayImage(image_uri,my_image_view, ComponentManager.GetGeneralImageLoaderDisplayOption(),new SimpleImageLoadingListener());
        return view;
    }

    private void handleOthersConfirm()
    {


    }

}
