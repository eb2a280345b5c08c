/*
 * A delete tile made of two stacked layers of equal width: a red "Delete" label underneath and a
 * white card on top showing an image and a subtype caption. Tapping the card calls moveTopLayer,
 * which animates the card down or up and then re-lays it out by half its height, covering or
 * uncovering the label beneath. Tapping the label reports this view and the id passed at
 * construction to the delete listener. isLowered is the only state shared between taps and decides
 * the direction of the next move.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A SwipeDownDismissButton that is a extended RelativeLayout.
 * 
 */
public class SwipeDownDismissButton extends RelativeLayout {
	
	/**
	 * True while the card is shifted down; it is flipped as soon as an animation starts, not when
	 * it ends.
	 */
	private boolean isLowered=false;
	private Context context;
	private OnDeleteClickListener onDeleteClickListener;
	private LinearLayout topLayer;
	/**
	 * The id given to the constructor; the getter returns the same value that is passed to
	 * OnDeleteClick.
	 */
	private int this_id;
	
	public interface OnDeleteClickListener
	{
		public void OnDeleteClick(View view,int i);
	}
	public int getThis_id() {
		return this_id;
	}

	

	public SwipeDownDismissButton(Context context,String image,String mainType,String subType,final int id)
	{		
		super(context);
		
		int ScreenWidth=DimensionHelper.ScreenWidth(context);
		
		this.context=context;
		this.this_id=id;
		
		// Both layers share these params, so both are 2/11 of the screen width and centred
		// horizontally, e.g. width 1100 gives 200 pixels.
		RelativeLayout.LayoutParams Layer_LayoutParams=new RelativeLayout.LayoutParams(2*ScreenWidth/11,LayoutParams.MATCH_PARENT);
		Layer_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		topLayer=new LinearLayout(context);
		// With weightSum 3 the image container takes two thirds of the card's height (weight 2)
		// and the caption one third (weight 1).
		topLayer.setWeightSum(3);
		topLayer.setOrientation(LinearLayout.VERTICAL);
		topLayer.setBackgroundColor(0xffffffff);
		topLayer.setLayoutParams(Layer_LayoutParams);
		topLayer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				moveTopLayer();				
			}			
		});
		
		RelativeLayout imageContainer=new RelativeLayout(context);
		imageContainer.setPadding(10, 10, 10, 10);
		LinearLayout.LayoutParams imageContainer_LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		imageContainer_LayoutParams.weight=2;
		imageContainer.setLayoutParams(imageContainer_LayoutParams);
		
		ImageView topLayerImage=new ImageView(context);
		RelativeLayout.LayoutParams topLayerImage_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topLayerImage_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topLayerImage.setImageResource(R.drawable.image_loading);
		topLayerImage.setLayoutParams(topLayerImage_LayoutParams);
		topLayerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);	
		// The loading drawable stays visible until the image loader replaces it with the loaded
		// image.
		ImageLoader.getInstance().displayImage(image, topLayerImage, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
		
		imageContainer.addView(topLayerImage);
		
		TextView topLayerText=new TextView(context);
		LinearLayout.LayoutParams topLayerText_LayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		topLayerText_LayoutParams.weight=1;
		topLayerText_LayoutParams.gravity=Gravity.CENTER;
		topLayerText.setLayoutParams(topLayerText_LayoutParams);
		topLayerText.setText(subType);
		topLayerText.setGravity(Gravity.CENTER);
		
		TextView bottomLayer=new TextView(context);
		bottomLayer.setText("Delete");
		bottomLayer.setPadding(20, 20, 20, 20);
		bottomLayer.setBackgroundColor(0xffff0000);
		bottomLayer.setLayoutParams(Layer_LayoutParams);
		// This label can only receive taps where the card does not cover it, which is once the
		// card has moved down.
		bottomLayer.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				
				if(onDeleteClickListener!=null)
						onDeleteClickListener.OnDeleteClick(SwipeDownDismissButton.this,id);
			}			
		});  
		
		bottomLayer.setSingleLine(true);
		bottomLayer.setGravity(Gravity.CENTER_HORIZONTAL);
		
		topLayer.addView(imageContainer);
		topLayer.addView(topLayerText);
		
		// The label is added first and the card second, so the card is drawn on top and covers the
		// label until it moves.
		addView(bottomLayer);
		addView(topLayer);
	}

	/**
	 * Choose the slide-up animation when lowered and slide-down otherwise, attach a listener that
	 * re-lays out the card when the animation ends, start it, then flip isLowered.
	 */
	public void moveTopLayer()
	{
		
		Animation slide=null;
		
		if (isLowered)
		{
			slide = AnimationUtils.loadAnimation(context, R.anim.slide_up_50);
			// With fill disabled, the view returns to its old place when the animation ends;
			// onAnimationEnd then moves it for real with layout().
			slide.setFillEnabled(false);
			slide.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					// Half the card's current height, e.g. a 300-pixel card moves up by 150
					// pixels.
					int verticalMargin=Math.abs(topLayer.getTop()-topLayer.getBottom())/2;

					topLayer.layout(topLayer.getLeft(), topLayer.getTop()-verticalMargin, topLayer.getLeft()+topLayer.getMeasuredWidth(), topLayer.getTop()+topLayer.getMeasuredHeight()-verticalMargin);
					topLayer.setClickable(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {
					// Taps are blocked while the animation runs, so a second tap cannot start an
					// opposite move until this one has ended.
					topLayer.setClickable(false);
				}
				
			});

			
			
		}
		else
		{
			slide = AnimationUtils.loadAnimation(context, R.anim.slide_down_50);
			slide.setFillEnabled(false);
			slide.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					int verticalMargin=Math.abs(topLayer.getTop()-topLayer.getBottom())/2;
					// Same shift as the upward branch but downward: the top and bottom edges both
					// move by half the height, so the card keeps its size.
					topLayer.layout(topLayer.getLeft(), topLayer.getTop()+verticalMargin, topLayer.getLeft()+topLayer.getMeasuredWidth(), topLayer.getTop()+topLayer.getMeasuredHeight()+verticalMargin);
					topLayer.setClickable(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {
					topLayer.setClickable(false);
				}
				
			});
			
		}	
		
		topLayer.startAnimation(slide);
		
		// Flipped right after start, so a move started later reads the direction the card will
		// have after this animation.
		isLowered=!isLowered;
	}
	
	public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener)
	{
		this.onDeleteClickListener=onDeleteClickListener;
	}

	
}
