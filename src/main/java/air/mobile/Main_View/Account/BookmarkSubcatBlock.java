/*
 * Builds a bookmark section: a grey title bar with the given title and a right-arrow icon, above a
 * grid of up to six bookmark cells taken in order from the listing data. Cells fill horizontal
 * rows of col_num cells from left to right, each cell one col_num-th of the screen width. A new
 * row starts when the last one is full. The type string is only stored for getType, and the two
 * setters restyle the title bar after construction.
 */
package air.mobile.Main_View.Account;

import air.R;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Item;
import air.functional_class.FontTypefaceHelper;
import air.mobile.component.ListingBlock.ImageTextBlockB;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BookmarkSubcatBlock extends LinearLayout
{
	/**
	 * Returned unchanged by getType and not used in the layout.
	 */
	private String type;
	private LinearLayout titlebar;
	private TextView title;

	public BookmarkSubcatBlock(Context context, int ScreenWidth, String in_type, String title_text, int col_num, Bookmark_Listing_Data bookmark_listing_data)
	{
		super(context);

		type = in_type;
		setOrientation(LinearLayout.VERTICAL);

		titlebar = new LinearLayout(context);
		LayoutParams titlebar_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titlebar.setPadding(20, 20, 20, 20);
		titlebar.setLayoutParams(titlebar_LayoutParams);
		// A weight sum of 10 splits the bar 9 to 1 between the title and the arrow.
		titlebar.setWeightSum(10);
		titlebar.setOrientation(LinearLayout.HORIZONTAL);
		titlebar.setBackgroundColor(0xFFECECEC);

		// the title
		title = new TextView(context);
		LayoutParams title_LayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		title_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
		title_LayoutParams.weight = 9;
		title.setLayoutParams(title_LayoutParams);
		title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		title.setText(title_text);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextColor(0xFF9F9FA1);
		title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_ExtraBold_0));

		// right arrow on the right
		RelativeLayout arrow_container = new RelativeLayout(context);
		// Zero width with weight 1 gives the arrow a tenth of the bar width, matching the title's
		// weight of 9.
		LayoutParams arrow_container_LayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		arrow_container_LayoutParams.weight = 1;
		arrow_container.setLayoutParams(arrow_container_LayoutParams);

		RelativeLayout.LayoutParams arrow_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		arrow_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView arrow = new ImageView(context);
		arrow.setLayoutParams(arrow_LayoutParams);
		arrow.setImageResource(R.drawable.icon_right_arrow);
		arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);

		arrow_container.addView(arrow);

		titlebar.addView(title);
		titlebar.addView(arrow_container);

		LinearLayout container = new LinearLayout(context);
		LayoutParams container_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		container.setLayoutParams(container_LayoutParams);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(20, 20, 20, 20);
		
		// show at most 6 bookmarks, laid out in rows of col_num cells
		for (int i = 0; i < 6; i++)
		{
			// The last row added so far. getChildAt returns null when the container is still empty
			// (index -1), which starts the first row.
			View tableRow = null;
			try
			{
				tableRow = container.getChildAt(container.getChildCount() - 1);
			}
			catch (Exception e)
			{

			}

			// A new row starts when there is no row yet or the last one already holds col_num
			// cells. col_num must be positive: with 0, every pass opens a row and the width
			// calculation below divides by zero.
			if (tableRow == null || (tableRow instanceof LinearLayout && ((LinearLayout) tableRow).getChildCount() >= col_num))
			{
				tableRow = new LinearLayout(context);
				((LinearLayout) tableRow).setOrientation(LinearLayout.HORIZONTAL);

				LayoutParams row_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				((LinearLayout) tableRow).setLayoutParams(row_LayoutParams);

				container.addView((LinearLayout) tableRow);
			}
			if (tableRow instanceof LinearLayout)
			{
				// The row check runs before this bound, so when the items end exactly at a row
				// boundary an empty row is still added. With col_num 3 and 3 items, pass 3 adds an
				// empty second row and then stops.
				if(i >= bookmark_listing_data.getBookmark_listing_items().size())
				{
					break;
				}
				
				// add a new cell to processed with relative width
				Bookmark_Listing_Item bookmark_listing_item = bookmark_listing_data.getBookmark_listing_items().get(i);
				// A ScreenWidth of 1080 with col_num 3 gives cells 360 wide; with 5 items the rows
				// hold 3 and 2 cells.
				LayoutParams lp = new LayoutParams(ScreenWidth / col_num, LayoutParams.WRAP_CONTENT);
				ImageTextBlockB display_block = new ImageTextBlockB(context, bookmark_listing_item.getPath(), bookmark_listing_item.getTitle());
				display_block.setLayoutParams(lp);

				((LinearLayout) tableRow).addView(display_block);
			}
		}

		// The title bar sits above the grid because views are added to the vertical layout in this
		// order.
		addView(titlebar);
		addView(container);
	}

	public void setTitleColor(int Color)
	{
		if (title != null)
			title.setTextColor(Color);
	}

	public void setTitleBackgroundColor(int Color)
	{
		if (titlebar != null)
			titlebar.setBackgroundColor(Color);
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

}
