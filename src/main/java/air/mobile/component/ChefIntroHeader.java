/*
 * Stacks a cover image with the chef avatar bar laid over its lower edge, then an introductory
 * text block underneath. The cover and the bar share one RelativeLayout. Tapping the cover starts
 * the video screen for a result and passes the video path as an extra. When no video path is
 * given, the cover is made unclickable so that screen is never opened with an empty source.
 */
package air.mobile.component;

import air.R;
import air.functional_class.FontTypefaceHelper;
import air.mobile.Main_View.Recipe.RecipeDetail.ImageCover;
import air.mobile.activity.sub_activity.VideoActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChefIntroHeader extends LinearLayout{
	public ChefIntroHeader(Context context, int ScreenWidth,
			String main_image_path,
			final String main_video_path,
			String avatar_path,
			String title_text,String intro_text) {
		super(context);
		this.setOrientation(VERTICAL);
		{//圖片和ChefBar
			//整體container開始
			RelativeLayout imageContainer = new RelativeLayout(context);
			imageContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			{
				//底部ChefBar
				RelativeLayout.LayoutParams chefAvatarBarLayout = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				// The bar is pinned to the bottom of the shared container, so it overlaps the
				// lower part of the cover image rather than sitting below it.
				chefAvatarBarLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ChefAvatarBar chefAvatarBar = new ChefAvatarBar(context, ScreenWidth, avatar_path, title_text);
				chefAvatarBar.setLayoutParams(chefAvatarBarLayout);
				//底部ChefBar結束
				//頂部圖片開始
				RelativeLayout.LayoutParams imageCoverLayout = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				imageCoverLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The click override casts the context to Activity to call startActivityForResult,
				// so this header needs an Activity context whenever a video path makes the cover
				// clickable.
				ImageCover imageCover = new ImageCover(context, main_image_path, ScreenWidth) {
					@Override
					public void SetOnClickBehavior(ImageCover imageCover) {
						Intent intent = new Intent();
						intent.setClass(context, VideoActivity.class);
						intent.putExtra("VideoActivitySourceCode", main_video_path);
						((Activity)context).startActivityForResult(intent, 0);
					}
				};
				// A null or empty path turns the click off, so the click override above can only
				// run with a real path to pass as the extra.
				if(main_video_path == null || main_video_path.isEmpty()){
					imageCover.disableClickable();
				}
				imageCover.setLayoutParams(imageCoverLayout);
				imageCover.addGradient(context, R.drawable.zg_setting_white_gradient);
				//頂部圖片結束
				imageContainer.addView(imageCover);
				imageContainer.addView(chefAvatarBar);
			}
			this.addView(imageContainer);
		}

		//頂部圖片和ChefBar結束
		//文字開始
		final TextView intro_box = new TextView(context);
		LinearLayout.LayoutParams intro_box_LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin and padding are both 10 on each side, so the intro text sits 20 pixels in
		// from the header's edges.
		intro_box_LayoutParams.setMargins(10, 10, 10, 10);
		intro_box.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Small);
		intro_box.setLayoutParams(intro_box_LayoutParams);
		intro_box.setText(intro_text);
		intro_box.setPadding(10, 10, 10, 10);
		intro_box.setTypeface(FontTypefaceHelper.getTypeface(context,FontTypefaceHelper.FontStyle.ProximaNovaCond_Regular_0));
		this.addView(intro_box);
		//文字結束
	}
}
