/*
 * Lays a centred hint label over a SearchView, both centred in a relative layout. Tapping the
 * label expands the search field and hides the label. Closing the search shows the label again and
 * hides the keyboard. A non-empty submitted query, together with the type given at construction,
 * goes to the OnQueryTextSubmit listener after the keyboard is hidden. The context must be an
 * Activity, because dismissKeyboard casts it to find the focused view.
 */
package air.mobile.component;

import air.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

public class SearchBar extends RelativeLayout implements
		SearchView.OnQueryTextListener {
	private SearchView searchView;
	private TextView textView;

	private Context context;
	private String type;
	private String Language;

	/**
	 * Sets both the SearchView hint and the overlay label, so the collapsed and expanded states
	 * show the same text.
	 */
	public void setDisplayText(String searchText) {
		searchView.setQueryHint(searchText);
		textView.setText(searchText);
	}
	
	public SearchBar(Context context, String type, final int ScreenWidth) {
		super(context);
		this.context = context;
		this.type = type;

		this.Language = Language;

		LayoutParams searchView_LayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		searchView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		searchView = new SearchView(context) {
			@Override
			public void setIconified(boolean iconify) {
				super.setIconified(iconify);
			}
		};
		searchView.setClickable(false);
		searchView.setLayoutParams(searchView_LayoutParams);
		searchView.setSubmitButtonEnabled(true);
		searchView
				.setBackgroundResource(R.drawable.zg_setting_search_bar);

		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				textView.setVisibility(View.VISIBLE);
				dismissKeyboard();
				// Returning false lets SearchView carry out its default close behaviour.
				return false;
			}

		});

		// The inner text field is found through the platform identifier for the search text view,
		// then centred and given the small text style.
		AutoCompleteTextView search_text = (AutoCompleteTextView) searchView
				.findViewById(searchView.getContext().getResources()
						.getIdentifier("android:id/search_src_text", null, null));
		search_text.setGravity(Gravity.CENTER);
		search_text.setTextAppearance(context,
				android.R.style.TextAppearance_DeviceDefault_Small);

		addView(searchView);

		LayoutParams textView_LayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		textView = new TextView(context);
		// Padding of one fifth of the screen on each side leaves the middle three fifths for text;
		// for example, a 1080-pixel screen gets 216 pixels on each side.
		textView.setPadding(ScreenWidth / 5, 0, ScreenWidth / 5, 0);
		textView.setTextColor(Color.LTGRAY);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setLayoutParams(textView_LayoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The SearchView is expanded first, then the label is removed from layout with
				// GONE so it no longer covers the field.
				searchView.setIconified(false);
				v.setVisibility(View.GONE);
			}
		});

		addView(textView);

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Null and empty queries never reach the listener, but a query of only spaces does.
		if (query == null || query.equals("")) {
			Toast.makeText(
					context,
					(Language.equals("en") ? "Please enter the keyword in Search field !"
							:  (Language.equals("sc") ? "请在搜索栏中输入关键字！"
									: "請在搜索欄中輸入關鍵字！")), Toast.LENGTH_LONG)
					.show();
		}else{
			dismissKeyboard();
			if (onQueryTextSubmit != null) {
				onQueryTextSubmit.queryTextSubmit(query, type);
			}
		}
		// Returning false lets SearchView apply its default submit handling as well.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Nothing happens per keystroke; returning false leaves the default handling in place.
		return false;
	}

	public interface OnQueryTextSubmit {
		public void queryTextSubmit(String query, String type);
	}

	private OnQueryTextSubmit onQueryTextSubmit;

	/**
	 * Replaces any earlier listener; passing null stops submit callbacks.
	 */
	public void setOnQueryTextSubmit(OnQueryTextSubmit onSubSectionBlockClick) {
		this.onQueryTextSubmit = onSubSectionBlockClick;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After measuring, the label is stretched to the bar's measured height so that its tap
		// area covers the whole bar.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) textView
				.getLayoutParams();
		temp.height = getMeasuredHeight();
		textView.requestLayout();
	}

	private void dismissKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token; when nothing has focus, the keyboard is left as it
		// is.
		View view = ((Activity) context).getCurrentFocus();
		if (view != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
