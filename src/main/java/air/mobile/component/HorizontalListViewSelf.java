/*
 * Builds a vertical section with a title bar above a horizontally scrolling row of items. The bar
 * has a fixed height and holds a decorative title box plus an arrow icon at the right. setup_view
 * builds both parts from the title and screen width given at construction. Callers then append
 * item views with add_listing_item, and may hide the arrow with DisableArrow. setCommunicator
 * stores a callback that carries a type string for switching fragments.
 */
package air.mobile.component;

import air.R;
import air.mobile.source_class.DecorativeTextBox;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HorizontalListViewSelf extends LinearLayout {
	private String title;
	private LinearLayout container;
	private RelativeLayout category_title_bar;
	private Communicator communicator;
	private Context context;
	
	public HorizontalListViewSelf (Context context, String title,int ScreenWidth){
		super(context);
		this.title=title;
		this.context=context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(0, 0, 0, 30);
		this.setup_view(ScreenWidth);
	}
	
	/**
	 * category_title_bar is always set, because the constructor runs setup_view.
	 */
	public void setTitleBackroundColor(int color){		
		category_title_bar.setBackgroundColor(color);
	}
	
	private void setup_view(int ScreenWidth){
		
		
		category_title_bar=new RelativeLayout(context);
		// The title bar is a fixed 100 px high, whatever the screen width.
		LinearLayout.LayoutParams category_title_bar_LayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,100);
		category_title_bar.setLayoutParams(category_title_bar_LayoutParams);
		category_title_bar.setBackgroundColor(0xffFEFEFE);
		
		
		
		DecorativeTextBox decorative_text_box=new DecorativeTextBox(context,title);
		decorative_text_box.set_decorative_color(0xffF9B936);
		
		ImageView arrow=new ImageView(context);
		// DisableArrow finds the arrow by this tag.
		arrow.setTag("arrow");
		// The arrow is a square with side ScreenWidth/15, e.g. 72 px on a 1080 px screen, less 15
		// px padding on each side.
		RelativeLayout.LayoutParams arrow_LayoutParams=new RelativeLayout.LayoutParams(ScreenWidth/15,ScreenWidth/15);
		arrow_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrow_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		
		arrow.setLayoutParams(arrow_LayoutParams);
		arrow.setImageResource(R.drawable.icon_right_arrow);
		
		arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrow.setPadding(15, 15, 15, 15);
		
		category_title_bar.addView(decorative_text_box);
		category_title_bar.addView(arrow);
		
		
		HorizontalScrollView content_slider=new HorizontalScrollView(context);
		LinearLayout.LayoutParams content_slider_LayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		content_slider.setLayoutParams(content_slider_LayoutParams);
		
		container=new LinearLayout(context);
		// Uses FrameLayout params because HorizontalScrollView is a FrameLayout and lays out its
		// single child with them.
		FrameLayout.LayoutParams container_LayoutParams=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(container_LayoutParams);
		container.setOrientation(HORIZONTAL);
		content_slider.addView(container);
		content_slider.setHorizontalScrollBarEnabled(false);
		
		this.setWeightSum(5);
		
		this.addView(category_title_bar);
		this.addView(content_slider);
	}
	public void DisableArrow(){
		// The arrow is always added in setup_view, so this lookup finds it; GONE also frees its
		// space.
		findViewWithTag("arrow").setVisibility(View.GONE);
	}
	
	
	/**
	 * Items go into the inner horizontal row, so they scroll sideways inside the slider in the
	 * order added.
	 */
	public void add_listing_item(View view){
		container.addView(view);
	}
	public void setCommunicator(Communicator communicator){
		this.communicator=communicator;
	}
	public interface Communicator{
		public void shift_to_fragment(String type);// passing by the type to notify the fragment activity to shift to the fragment related to the type
	}

}
