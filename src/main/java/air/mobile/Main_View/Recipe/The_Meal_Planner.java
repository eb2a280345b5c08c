/*
 * Builds a scrollable meal-planning screen with two sections stacked in one vertical container: a
 * row of preset planners on top and a meal design form below. Tapping a preset sends its id with a
 * null dish list to the communicator. Pressing Search sends -1 with one request string per
 * dish-type picker. The pickers are created from the dish_type maps and read back from
 * mealDesignContainer's children, so the two must stay in step.
 */
package air.mobile.Main_View.Recipe;

import air.R;
import air.dispatcher.DataHolder.Meal_Planner_Panel_Data;
import air.functional_class.LanguageHelper;
import air.mobile.component.Decorative_title_bar;
import air.mobile.component.ImageScroller;
import air.mobile.component.NumberPickerA;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class The_Meal_Planner extends ScrollView{

	private LinearLayout mealDesignContainer;
	/**
	 * Each map needs both dish_type_name and dish_type_id to become a picker. Entries missing
	 * either key are skipped.
	 */
	private ArrayList<Map<String, String>> dish_type;
	/**
	 * Handed to the image scroller as its preset entries.
	 */
	private ArrayList<Map<String, String>> preset_item;
	private LinearLayout view_container;
	private Communicator communicator;
	
	public The_Meal_Planner(Context context,int ScreenWidth,Meal_Planner_Panel_Data data) {
		super(context);
		
		dish_type = data.getDish_type();
		preset_item = data.getPreset_item();
		
		this.setBackgroundColor(Color.WHITE);
		this.setVerticalScrollBarEnabled(false);
		this.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		view_container = new LinearLayout(context);
		view_container.setBackgroundColor(Color.WHITE);
		view_container.setOrientation(LinearLayout.VERTICAL);
		view_container.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// view_container must exist before the two construct methods run, since both add their
		// section to it. Upper runs first so the presets sit above the form.
		this.addView(view_container);
		
		UpperContentConstruct(context,ScreenWidth);
		LowerContentConstruct(context,ScreenWidth);
	}

	private void UpperContentConstruct(Context context,int ScreenWidth) {
		RelativeLayout UpperContentContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams UpperContentContainer_LayoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ScreenWidth/5*2);
		UpperContentContainer.setLayoutParams(UpperContentContainer_LayoutParams);
		
		LinearLayout presetPlannersContainer = new LinearLayout(context);
		presetPlannersContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams presetPlannersContainer_LayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		presetPlannersContainer_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		presetPlannersContainer.setLayoutParams(presetPlannersContainer_LayoutParams);

		TextView upperTitle = new TextView(context);
        upperTitle.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        upperTitle.setText("－ "+LanguageHelper.getInstance().getTranslatedWord("PRESET MEAL PLANNERS")+" －");
        upperTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        
        LinearLayout.LayoutParams upperTitle_LayoutParamsnew = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        upperTitle_LayoutParamsnew.setMargins(0, 10, 0, 10);
        upperTitle.setLayoutParams(upperTitle_LayoutParamsnew);
        
        ImageScroller image_scroller = new ImageScroller(context, ScreenWidth, preset_item);
        image_scroller.setOnItemClickListener(new ImageScroller.OnItemClickListener() {
			@Override
			public void OnItemClick(int itemID) {
				// Preset taps carry the preset id and null, while the Search button sends -1 and
				// the picker values.
				communicator.switch_to_meal_planner_result(itemID,null);
			}
		});
        image_scroller.setLayoutParams(
        		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        presetPlannersContainer.addView(upperTitle);
        presetPlannersContainer.addView(image_scroller);
        presetPlannersContainer.setPadding(10, 10, 10, 10);
        
        UpperContentContainer.addView(presetPlannersContainer);
        view_container.addView(UpperContentContainer);
		
	}
	
	private void LowerContentConstruct(Context context,int ScreenWidth) {
		// Stored in a field because getAllValue later walks its children.
		mealDesignContainer = new LinearLayout(context);
		mealDesignContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mealDesignContainer_LayoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mealDesignContainer.setLayoutParams(mealDesignContainer_LayoutParams);
		
		Decorative_title_bar dtb = new Decorative_title_bar(context, LanguageHelper.getInstance().getTranslatedWord("Meal Design"));
		dtb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT));
		dtb.setGravity(Gravity.CENTER);
		dtb.setPadding(10, 10, 10, 10);
		mealDesignContainer.addView(dtb);
		
		for (Map<String, String> eachType : dish_type) {
			if(eachType.get("dish_type_name") != null && eachType.get("dish_type_id") != null){
				NumberPickerA packer = new NumberPickerA(context, eachType.get("dish_type_name"), eachType.get("dish_type_id") ,ScreenWidth);
				packer.setGravity(Gravity.CENTER);
				packer.setPadding(10, 10, 10, 10);
				mealDesignContainer.addView(packer);
			}
		}
		
		Button searchButton = new Button(context);
		searchButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_recipe);
		searchButton.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		searchButton.setText(LanguageHelper.getInstance().getTranslatedWord("Search"));
		searchButton.setTextColor(Color.WHITE);
		// Button height is one sixth of screen width, for example 180 for a width of 1080.
		LinearLayout.LayoutParams searchButton_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ScreenWidth/6);
		searchButton_LayoutParams.setMargins(20,20,20,20);
		searchButton.setLayoutParams(searchButton_LayoutParams);
		searchButton.setGravity(Gravity.CENTER);
		mealDesignContainer.addView(searchButton);
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no communicator set, pressing Search does nothing.
				if(communicator!=null){
					communicator.switch_to_meal_planner_result(-1,getAllValue());
				}
			}
		});
		view_container.addView(mealDesignContainer);
	}
	
	public void setCommunicator(Communicator communicator) {
		this.communicator = communicator;
	}

	public interface Communicator{
		void switch_to_meal_planner_result(int itemID,ArrayList<String> dishTypeItem);
	}

	/**
	 * Collects getRequestString from each NumberPickerA child in view order, skipping the title
	 * bar and the Search button. The list follows dish_type order with skipped entries left out,
	 * and it is empty if no picker was created.
	 */
	public ArrayList<String> getAllValue(){
		ArrayList<String> nums = new ArrayList<String>();
		
		for(int i = 0; i < mealDesignContainer.getChildCount(); i++){
			if(mealDesignContainer.getChildAt(i) instanceof NumberPickerA){
				NumberPickerA temp = (NumberPickerA) mealDesignContainer.getChildAt(i);
				nums.add(temp.getRequestString());
			}
		}
		return nums;
	}
}
