/*
 * Builds a scrollable ingredient picker with a cart strip on top and one titled grid per category
 * below it. Selecting an item in any grid adds a dismissible button to the cart. Deselecting it
 * removes that button by id. Deleting a button from the cart deselects its id in the grids.
 * Callers read the cart's item id string back as the search parameter.
 */
package air.mobile.Main_View.Recipe;

import air.dispatcher.DataHolder.Inspiration_Category_Data.Category;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Find_Inspiration_Panel_Data;
import air.functional_class.LanguageHelper;
import air.mobile.HorizontalCart;
import air.mobile.component.SwipeDownDismissButton;
import air.mobile.component.TitledGridView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class The_Find_Inspiration extends ScrollView{

	private HorizontalCart horizontalCart;
	/**
	 * Holds the grids in creation order so a cart deletion can reach them all. It is filled only
	 * after each grid's listener is attached, but those listeners read it on a later click, when
	 * all grids are present.
	 */
	private ArrayList<TitledGridView> gridViewHolder = new ArrayList<TitledGridView>();
	
	public The_Find_Inspiration(final Context context, Find_Inspiration_Panel_Data Data, int FrameColor) {
		super(context);
		LinearLayout viewContainer = new LinearLayout(context);
		viewContainer.setOrientation(LinearLayout.VERTICAL);
		viewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		horizontalCart = new HorizontalCart(context, 
				LanguageHelper.getInstance().getTranslatedWord("CHOSEN INGREDIENTS"),
				LanguageHelper.getInstance().getTranslatedWord("Please select ingredients"));
		viewContainer.addView(horizontalCart);
		
		ArrayList<Category> categories = Data.getCategory(); 
		
		for (Category category : categories) {
			String title 			= category.getTitle();
			int category_id			= category.getCategory_id();
			String image 			= category.getImage();
	        ArrayList<Category> subcategories = category.getSubcatList();
			
			TitledGridView titledGridView = new TitledGridView(context, title, image, subcategories, category_id, FrameColor );
	        titledGridView.setOnItemClickListener(new TitledGridView.OnItemClickListener() {
				@Override
				public void OnItemClick(boolean isSelected, String imagePath, String mainType, String subType, String id ) {
					// The id arrives as a string and is parsed to int in both branches, so it must
					// be a decimal integer or parseInt throws NumberFormatException.
					if(isSelected){
						
						SwipeDownDismissButton swipeDownDismissButton = new SwipeDownDismissButton(context, imagePath,mainType,subType,Integer.parseInt(id));
						swipeDownDismissButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
						swipeDownDismissButton.setOnDeleteClickListener(new SwipeDownDismissButton.OnDeleteClickListener() {
							@Override
							public void OnDeleteClick(View view, int id) {
								horizontalCart.deleteChild(view);
								// The cart button does not record which grid it came from, so
								// deselectItem is sent to every grid with the same id.
								for(int i=0;i<gridViewHolder.size();i++){
									if(gridViewHolder.get(i) instanceof TitledGridView){
										gridViewHolder.get(i).deselectItem(id);
									}
								}
							}
						});
						horizontalCart.addChild(swipeDownDismissButton);
						
					}else{
						horizontalCart.deleteChildByID(Integer.parseInt(id));
					}
				}
			});
	        viewContainer.addView(titledGridView);
	        
	        gridViewHolder.add(titledGridView);
		}
		
		addView(viewContainer);
	}
	
	/**
	 * Delegates to the cart, so the result reflects whatever buttons it holds at call time.
	 */
	public String getInspirationSearchingParam(){
		return horizontalCart.returnItemId();
	}
}
