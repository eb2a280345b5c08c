/*
 * Shows a horizontally scrolling strip of tappable tiles, one for each data map that has an id, a
 * title and an image path. Each tile is a Child, which loads its image through Universal Image
 * Loader above its title. A button of the same width is laid over the Child and reports the
 * Child's parsed id when clicked. The listener is read at click time, so setOnItemClickListener
 * can be called after construction. onMeasure makes the view take the size its parent offers.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Map;

public class ImageScroller extends HorizontalScrollView {
	private OnItemClickListener onItemClickListener;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // After the normal measure, the view takes the spec sizes, so it fills the space its
	    // parent allows instead of wrapping its content.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
	    int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
	    this.setMeasuredDimension(parentWidth, parentHeight);
	}
	
	public ImageScroller(final Context context, int ScreenWidth, ArrayList<Map<String, String>> data){
		super(context,null);
		this.setHorizontalScrollBarEnabled(false);
		LinearLayout linearLayout=new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Tiles are added in list order; data must not be null.
		for(final Map<String,String> eachItem:data){
			//skip items missing any of the required keys
			if(eachItem.get("meal_planner_preset_id")!=null && eachItem.get("title")!=null && eachItem.get("path")!=null ){
				RelativeLayout block=new RelativeLayout(context);
				block.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				
				final Child child=new Child(context,ScreenWidth,eachItem.get("path"),eachItem.get("title"));
				child.setLayoutParams(new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				// The id is parsed into an int here; text that is not a whole number is stored as
				// -1.
				child.setID(eachItem.get("meal_planner_preset_id"));
				
				block.addView(child);
				
				Button reactor=new Button(context);
				// The button is ScreenWidth/3 wide, the same as the image holder (e.g. 360 px on
				// 1080), and centred over the tile.
				RelativeLayout.LayoutParams reactorLayer=new RelativeLayout.LayoutParams(ScreenWidth/3,RelativeLayout.LayoutParams.MATCH_PARENT);
				reactorLayer.addRule(RelativeLayout.CENTER_IN_PARENT);
				reactor.setLayoutParams(reactorLayer);
				reactor.setBackgroundResource(R.drawable.zg_setting_selection_react);
				block.addView(reactor);
				
				
				
				reactor.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clicks are ignored until a listener is set.
						if(onItemClickListener!=null){
							onItemClickListener.OnItemClick(child.getID());
						}
					}
				});
				
				linearLayout.addView(block);
			}
		}
		addView(linearLayout);
		
	}
	private class Child extends LinearLayout{
		private RelativeLayout imageHolder;
		private ImageView image;
		private TextView title;
		/**
		 * -1 marks a missing or unparseable id and is passed on to the listener as is.
		 */
		private int id=-1;
		public Child(Context context, int ScreenWidth, String imagePath, String titleText){
			super(context);
			this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.setGravity(Gravity.CENTER);
			
			this.setOrientation(VERTICAL);
			imageHolder=new RelativeLayout(context);
			// The image area is ScreenWidth/3 by ScreenWidth/4, e.g. 360 by 270 on a 1080 px
			// screen, with ScreenWidth/15 (72 px) padding on each side.
			LinearLayout.LayoutParams imageHolder_LayoutParams=new LinearLayout.LayoutParams(ScreenWidth/3,ScreenWidth/4);
			imageHolder_LayoutParams.weight=5;
			imageHolder.setLayoutParams(imageHolder_LayoutParams);
			imageHolder.setGravity(Gravity.CENTER);
			imageHolder.setPadding(ScreenWidth/15, 0, ScreenWidth/15, 0);
			
			image=new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			
			// Loading runs in the background through the shared ImageLoader; the empty listener
			// adds no handling of its own.
			ImageLoader.getInstance().displayImage(imagePath, image,ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
			
			imageHolder.addView(image);
			
			
			title=new TextView(context);
			LinearLayout.LayoutParams title_LayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			title_LayoutParams.weight=1;
			
			title.setLayoutParams(title_LayoutParams);
			title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
			title.setText(titleText);
			title.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			
			this.addView(imageHolder);
			this.addView(title);
			this.setBackgroundResource(R.drawable.zg_setting_right_1px_border_1);
		}
		public void setID(String id){
			try {
				// parseInt throws on null or text such as "12a"; the catch turns any such failure
				// into -1.
				this.id=Integer.parseInt(id);
			} catch (Exception e) {
				this.id=-1;
			}			
		}
		public int getID(){
			return id;
		}
	}
	public interface OnItemClickListener{
		public void OnItemClick(int id);
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener=onItemClickListener;
	}
}
