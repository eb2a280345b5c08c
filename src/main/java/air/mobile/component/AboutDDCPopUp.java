/*
 * Builds a dialog whose content is a white, divider-less list describing the app, with one row per
 * About_DDC_Item. Either the caller supplies the data or the one-argument constructor fills
 * default data from the activity. Row 0 is a custom header, a vertical stack of a brown title, an
 * image resized to 80% of the screen width once loaded, and body text. Every later row is a
 * VerticalSandwichBox_ITT built from the item's image path, title and text. The list's item count
 * comes from the same item list, so positions always index valid items.
 */
package air.mobile.component;

import air.dispatcher.DataHolder.About_DDC_Data_Set.About_DDC_Data;
import air.dispatcher.DataHolder.About_DDC_Data_Set.About_DDC_Item;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.BaseDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AboutDDCPopUp extends BaseDialog {

	/**
	 * Uses the data set's own defaults, filled in from this activity, before building the list.
	 */
	public AboutDDCPopUp(Activity activity) {
		super(activity);
		About_DDC_Data about_ddc_data = new About_DDC_Data();
		about_ddc_data.initDefaultData(activity);
		ViewConstruct(activity,about_ddc_data);
	
	}

	public AboutDDCPopUp(Activity activity,About_DDC_Data about_ddc_data) {
		super(activity);
		ViewConstruct(activity,about_ddc_data);
	}
	
	/**
	 * The item list is captured as final so the anonymous adapter methods read it on every getView
	 * call.
	 */
	private void ViewConstruct(final Activity activity,About_DDC_Data about_ddc_data){
		final ArrayList<About_DDC_Item> about_ddc_items = about_ddc_data.getAbout_ddc_items();
		AdepterBoundListView adepterBoundListView = new AdepterBoundListView(activity) {

			// Null header, middle and footer views mean the list shows only the item rows.
			@Override
			public android.view.View SetHeaderViews(Context context) {
				return null;
			}

			@Override
			public android.view.View SetMiddleViews(Context context) {
				return null;
			}

			@Override
			public android.view.View SetFooterViews(Context context) {
				return null;
			}

			@Override
			public void OnFlushCap() {
				
			}

			@Override
			public android.view.View GetListingItem(int position,
					android.view.View convertView, ViewGroup parent) {
				View RetrunView;
				
				// Each call builds a fresh view; convertView is ignored, so no row is recycled.
				About_DDC_Item content = about_ddc_items.get(position);
				
				// Only position 0 gets the title, image and text header layout; every other
				// position uses the generic image-title-text box.
				switch(position){
				case 0:
					LinearLayout imageAndTextBox = new LinearLayout(activity);
					imageAndTextBox.setOrientation(LinearLayout.VERTICAL);
					imageAndTextBox.setGravity(Gravity.CENTER);
					
					// Padding scales with the screen, e.g. a 1080 px wide screen gives 1080/25 =
					// 43 px on every side of title and body text.
					int padding = DimensionHelper.ScreenWidth(activity)/25;
					
					// define layout param and init views
	                LinearLayout.LayoutParams titleBox_LayoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					titleBox_LayoutParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
	                TextView titleBox=new TextView(activity);
	        		titleBox.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
	        		
	                titleBox.setLayoutParams(titleBox_LayoutParams);
					titleBox.setText(content.getTitle());
					titleBox.setTextColor(0xFF705E53);
					titleBox.setGravity(Gravity.CENTER_VERTICAL);
					titleBox.setPadding(padding, padding, padding, padding);
					
					LinearLayout.LayoutParams image_LayoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					image_LayoutParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
					ImageView image = new ImageView(activity);
					image.setLayoutParams(image_LayoutParams);
					image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// The image loads asynchronously; until the listener runs it keeps its
					// WRAP_CONTENT size.
					ImageLoader.getInstance().displayImage(content.getImage_path(), image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
		        			if(loadedImage!=null){
		        				
		        				ViewGroup.LayoutParams image_param = view.getLayoutParams();
		        				
		        				// For example, on a 1080 px screen a 600x400 bitmap gives ratio
		        				// 864/600 = 1.44, so the view becomes 864 px wide and
		        				// floor(400*1.44) = 576 px high, keeping the aspect ratio.
		        				double ratio = ((DimensionHelper.ScreenWidth(activity))*0.8/loadedImage.getWidth());
		                		
		        				image_param.width = (int) Math.floor(DimensionHelper.ScreenWidth(activity)*0.8);
		        				image_param.height = (int) Math.floor(loadedImage.getHeight()*ratio);
		        				
		        				// The new width and height take effect only after a layout pass is
		        				// requested.
		        				view.requestLayout();
		        			}
						}
						
					});
					
					LinearLayout.LayoutParams textBox_LayoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					textBox_LayoutParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
					TextView textBox = new TextView(activity);
					textBox.setLayoutParams(textBox_LayoutParams);
					textBox.setText(content.getText());
					textBox.setPadding(padding, padding, padding, padding);
					
					imageAndTextBox.addView(titleBox);
					imageAndTextBox.addView(image);
					imageAndTextBox.addView(textBox);
					// Row views need AbsListView.LayoutParams because their parent is the list.
					imageAndTextBox.setLayoutParams( new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					RetrunView = imageAndTextBox;
					break;
				default:
					// The 10 px padding here is fixed, unlike the screen-scaled padding of the
					// header row.
					VerticalSandwichBox_ITT topicBlock = new VerticalSandwichBox_ITT(activity,content.getImage_path(),content.getTitle(),content.getText());
					topicBlock.setPadding(10, 10, 10, 10);
					topicBlock.setLayoutParams( new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					topicBlock.setGravity(Gravity.CENTER);
					RetrunView = topicBlock;
					break;
				}
				return RetrunView;
			}

			@Override
			public int GetListingItemCount() {
				// The row count equals the number of items, including the header item at position
				// 0.
				return about_ddc_items.size();
			}
		};

		adepterBoundListView.setBackgroundColor(Color.WHITE);
		adepterBoundListView.setPadding(20, 20, 20, 20);
		adepterBoundListView.setVerticalScrollBarEnabled(false);
		// Removing the divider and scroll bar makes the rows read as one continuous page.
		adepterBoundListView.setDivider(null);
		setContentView(adepterBoundListView);
	}
}
