/*
 * Builds a section header from Section_Header_Data: a banner image, a title, a decorative title
 * bar and, optionally, a row of category tiles. The banner loads asynchronously; once it has
 * loaded, the banner and its enclosing upper box are resized to the screen width, keeping the
 * bitmap's aspect ratio. Each subsection becomes a PosterWTitleA tile, and clicking it reports
 * that subsection's id and title to the OnSubsectionBlockClickListener. If there are no
 * subsections or categories are not wanted, categoties_holder is hidden and categories_container
 * stays null. In that case the enable and disable methods do nothing.
 */
package air.mobile.component;

import air.R;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.dispatcher.DataHolder.Section_Data.SubSectionInfo;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SectionHeaderView extends LinearLayout {

	public SectionHeaderView(final Context context, Section_Header_Data data, final int ScreenWidth, boolean isCategoriesContainerShows) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the layout directly into this view, so the findViewById calls below search this
		// view's children.
		inflater.inflate(R.layout.section_header_view, this);
		setDividerDrawable(null);

		final RelativeLayout upperBox = (RelativeLayout) findViewById(R.id.upperBox);
		final ImageView imageBanner = (ImageView) findViewById(R.id.imageBanner);
		
		ImageLoader.getInstance().displayImage(data.getMainImagePath(), imageBanner, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// Example: ScreenWidth 1080 and a 720×300 banner give a ratio of 1.5, so both the
				// banner and the upper box become 450 pixels tall.
				double ratio = (double) ScreenWidth / (double) loadedImage.getWidth();
				final ImageView imageBanner = (ImageView) view.findViewById(R.id.imageBanner);
				RelativeLayout.LayoutParams imageBanner_LayoutParams = new RelativeLayout.LayoutParams(
						ScreenWidth,
						(int) Math.floor(loadedImage.getHeight() * ratio));
				imageBanner_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				imageBanner.setLayoutParams(imageBanner_LayoutParams);
				imageBanner.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams upperBox_LayoutParams = (LinearLayout.LayoutParams) upperBox
						.getLayoutParams();
				// The cast requires the layout to place upperBox inside a LinearLayout.
				upperBox_LayoutParams.height = (int) Math.floor(loadedImage.getHeight() * ratio);
				upperBox.requestLayout();
			}
		
		});

		TextView main_title = (TextView) findViewById(R.id.main_title);
		main_title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		main_title.setText(data.getMainTitle());
		main_title.setTypeface(FontTypefaceHelper.getTypeface(context,FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
		main_title.setPadding(10, 10, 10, 10);

		// Tiles are built only when there is at least one subsection and the caller asks for
		// categories.
		if (data.getSubSection().size() > 0 && isCategoriesContainerShows) {
			categories_container = (LinearLayout) findViewById(R.id.categories_container);
			categories_container.setPadding(5, 5, 5, 5);

			TextView categories_container_title = (TextView) findViewById(R.id.categories_container_title);
			categories_container_title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
			categories_container_title.setGravity(Gravity.CENTER_VERTICAL);
			categories_container_title.setText(LanguageHelper.getInstance().getTranslatedWord("Categories"));
			categories_container_title.setPadding(5, 5, 5, 5);
			categories_container_title.setTypeface(FontTypefaceHelper.getTypeface(context,FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));

			for (SubSectionInfo each_sub : data.getSubSection()) {
				// Each value is converted to a string and captured as a final, so each tile's
				// click handler reports its own subsection.
				final String sub_section_id = String.valueOf(each_sub.getSubSectionId());
				final String sub_section_title = String.valueOf(each_sub.getSubSectionTitle());
				final String sub_section_description = String.valueOf(each_sub.getSubSectionDescription());
				String image_path = String.valueOf(each_sub.getSubSectionImagePath());

				PosterWTitleA category = new PosterWTitleA(context, image_path, sub_section_title,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The listener is read at click time, so it can be set after
								// construction.
								if (onSubsectionBlockClickListener != null) {
									onSubsectionBlockClickListener.transit_to_section(sub_section_id,
											sub_section_title);
								}
							}
						}, ScreenWidth);
				category.setPadding(5, 5, 5, 5);
				categories_container.addView(category);
			}
		} else {
			findViewById(R.id.categoties_holder).setVisibility(View.GONE);
		}

		((RelativeLayout) findViewById(R.id.Decorative_title_bar)).addView(new Decorative_title_bar(context, data.getMainTitle()));
	
	}

	public interface OnSubsectionBlockClickListener {
		public void transit_to_section(String sectionId, String sectionTitle);
	}

	private OnSubsectionBlockClickListener onSubsectionBlockClickListener;
	/**
	 * Stays null unless the categories branch ran in the constructor.
	 */
	private LinearLayout categories_container;

	public void setOnSubsectionBlockClickListener(OnSubsectionBlockClickListener onSubsectionBlockClick) {
		this.onSubsectionBlockClickListener = onSubsectionBlockClick;
	}

	/**
	 * Has no effect when the categories row was never built.
	 */
	public void DisableSubsectionBlock() {
		if(categories_container != null){
			categories_container.setVisibility(View.GONE);
		}
	}

	public void EnableSubsectionBlock() {
		if(categories_container != null){
			categories_container.setVisibility(View.VISIBLE);
		}
	}

}
