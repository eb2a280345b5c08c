/*
 * Builds a centred row of colon decorations on each side of a title, with an optional date line
 * under the title. Both constructors set the same centred RelativeLayout params and call
 * setBasicLayout, which creates the children and tags them. On the first layout pass, onLayout
 * looks those children up by tag. If every lookup finds the expected type, it rewrites both colon
 * runs to a count based on the screen width left over beside the title. The isNotYetUpdated flag
 * links construction to that one-time pass.
 */
package air.mobile.component;

import air.R;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Decorative_title_bar extends LinearLayout{	
	/**
	 * Starts true so the colon resizing in onLayout runs on the first layout pass only; onLayout
	 * flips it to false.
	 */
	private boolean isNotYetUpdated=true;
	public Decorative_title_bar(Context context, String String_Title){	
		super(context);
		final Context _context=context;
		RelativeLayout.LayoutParams Decorative_title_bar_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Decorative_title_bar_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setOrientation(HORIZONTAL);
		this.setLayoutParams(Decorative_title_bar_LayoutParams);
		this.setGravity(Gravity.CENTER);
		
		// The date passed is "", so the title view is always added and no date view is; the text
		// size argument is 0.
		setBasicLayout(_context,String_Title,FontTypefaceHelper.getTypeface(_context, FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0),0,"");
	}
	
	/**
	 * Same setup as the title-only constructor, but the date is passed through. If the title is ""
	 * or "null" and the date has real text, only the date view is created.
	 */
	public Decorative_title_bar(Context context, String String_Title,String What_Date){	
		super(context);
		final Context _context=context;
		RelativeLayout.LayoutParams Decorative_title_bar_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Decorative_title_bar_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setOrientation(HORIZONTAL);
		this.setLayoutParams(Decorative_title_bar_LayoutParams);
		this.setGravity(Gravity.CENTER);
		
		setBasicLayout(_context,String_Title,FontTypefaceHelper.getTypeface(_context, FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0),0,What_Date);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);		
		if(isNotYetUpdated){
			final Context context=this.getContext();
			// Views are found by the tags set in setBasicLayout; a tag that matches nothing gives
			// null, which fails the instanceof checks below.
			View textHolder=findViewWithTag("textHolder");
			View title_box=findViewWithTag("title_box");
			View decorative_text_box_right=findViewWithTag("decorative_text_box_right");
			View decorative_text_box_left=findViewWithTag("decorative_text_box_left");
			// Needs exactly one child in the holder, so a bar with a date line is never resized.
			// The right box must already have a width, because it is used as a divisor.
			if(context!=null && 
					textHolder instanceof RelativeLayout && 
					decorative_text_box_right instanceof TextView 
					&& decorative_text_box_left instanceof TextView
					&& title_box instanceof TextView
					&& ((RelativeLayout)textHolder).getChildCount()==1
					&& decorative_text_box_right.getWidth()!=0
					){
				// The cast applies before the division, so this is integer division. Example:
				// screen 1080, title 500, right box 120 gives 580/120 = 4 colons per side.
				int remain_dots=(int) Math.floor(DimensionHelper.ScreenWidth(context)-title_box.getWidth())/decorative_text_box_right.getWidth();
				String decorative="";
				// Math.abs means a title wider than the screen still gives a run of colons, sized
				// by the magnitude of the negative quotient.
				for(int i=0;i<Math.abs(remain_dots);i++){
					decorative+=":";
				}
				((TextView)decorative_text_box_right).setText(decorative);
				((TextView)decorative_text_box_left).setText(decorative);
			}
			// Runs whether or not the checks passed, so the new colon text gets measured; flipping
			// the flag next stops this from repeating.
			requestLayout();
			isNotYetUpdated=!isNotYetUpdated;
		}
	}
	private void setBasicLayout(Context context, String String_Title,Typeface TypeFace,float textsize, String What_Date){
		//create 2 decorative textviews and put them on each side of the item
		TextView decorative_text_box_left=new TextView(context);
		// onLayout finds this view by its tag; the right box and the holder are tagged the same
		// way.
		decorative_text_box_left.setTag("decorative_text_box_left");		
		decorative_text_box_left.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		LinearLayout.LayoutParams decorative_text_box_LayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		decorative_text_box_left.setLayoutParams(decorative_text_box_LayoutParams);
		decorative_text_box_left.setText(":");
		decorative_text_box_left.setTextColor(0xffC95B41);
		decorative_text_box_left.setPadding(10,10,10,10);
		decorative_text_box_left.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
		TextView decorative_text_box_right=new TextView(context);
		decorative_text_box_right.setTag("decorative_text_box_right");
		decorative_text_box_right.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		// Both side boxes share one LayoutParams instance.
		decorative_text_box_right.setLayoutParams(decorative_text_box_LayoutParams);
		decorative_text_box_right.setText(":");
		decorative_text_box_right.setTextColor(0xffC95B41);
		decorative_text_box_right.setPadding(10,10,10,10);
		decorative_text_box_right.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		
		//create a holder for the text
		RelativeLayout textHolder=new RelativeLayout(context);
		textHolder.setTag("textHolder");
		LinearLayout.LayoutParams textHolder_LayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textHolder.setLayoutParams(textHolder_LayoutParams);
		
		//create a textview for the title
		TextView title_box=new TextView(context);
		
		RelativeLayout.LayoutParams title_box_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		title_box_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title_box_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		//the title may arrive as the string "null"
		if((!String_Title.equals("") && !String_Title.toLowerCase().equals("null")) || What_Date.equals("") || What_Date.toLowerCase().equals("null")){
			title_box.setLayoutParams(title_box_LayoutParams);
			title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
			title_box.setText(String_Title);
			title_box.setPadding(10,10,10,10);
			title_box.setGravity(Gravity.CENTER);
			// The date view's BELOW rule points at this id to sit under the title.
			title_box.setId(R.id.temp_id);
			title_box.setTypeface(TypeFace);
			textHolder.addView(title_box);
		}
		
		
		if(!What_Date.equals("") && !What_Date.toLowerCase().equals("null")){
			TextView title_box2=new TextView(context);
			title_box2.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
			RelativeLayout.LayoutParams title_box2_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			title_box2_LayoutParams.addRule(RelativeLayout.BELOW, R.id.temp_id);
			title_box2_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			title_box2.setLayoutParams(title_box2_LayoutParams);
			// Keeps only the text before the first space, e.g. "a b" becomes "a". A date made only
			// of spaces splits to an empty array, so the fallback gives "".
			What_Date=What_Date.split(" ").length>0?What_Date.split(" ")[0]:"";
			title_box2.setText(What_Date);
			title_box2.setPadding(10,10,10,10);
			title_box2.setGravity(Gravity.CENTER);
			title_box2.setTypeface(TypeFace);
			textHolder.addView(title_box2);
		}
		decorative_text_box_left.setTypeface(TypeFace);
		// This seven-colon text sets the first width of the right box, which onLayout then divides
		// by.
		decorative_text_box_left.setText(":::::::");
		decorative_text_box_right.setTypeface(TypeFace);
		decorative_text_box_right.setText(":::::::");
		//make it, show decorative:title:decorative
		this.addView(decorative_text_box_left);
		this.addView(textHolder);
		this.addView(decorative_text_box_right);
	}
}
