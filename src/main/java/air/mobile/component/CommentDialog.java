/*
 * Shows a bottom-anchored dialog with a scrolling comment list, a prompt that replaces the list
 * when there are no comments, and a text field with a confirm button for writing one. Each list
 * row is built on demand from the held comment data. updateCommentSet swaps that data and
 * refreshes the list. The input block stays hidden until showCommentBlock is called, and its
 * height sets the bottom padding of the list and prompt so they are not covered. Subclasses decide
 * what a submitted comment does through onConfirmButtonClick.
 */
package air.mobile.component;

import air.R;
import air.dispatcher.DataHolder.Comment_Data_Set.Comment_Listing_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.AdepterBoundListView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class CommentDialog  extends Dialog{

	/**
	 * Kept for onCreate, which casts it to Activity to read the screen height.
	 */
	private Context context;
	private LinearLayout commentBlock;
	private EditText editText;
	private Button button;
	private AdepterBoundListView adepterBoundListView;
	private TextView textView;
	/**
	 * The list's item methods read this field on every call, so replacing it changes which rows
	 * appear after the next refresh.
	 */
	private Comment_Listing_Data comment_listing_data;

	public CommentDialog(Context context,int FrameColor,Comment_Listing_Data comment_listing_data){
		super(context,R.style.CommentDialogWithSlideAnim);
		this.context = context;
		this.comment_listing_data = comment_listing_data;
		// The view is built inside the constructor, before onCreate, and reads
		// comment_listing_data to choose between the list and the prompt, so that field must be
		// assigned first.
		View initCommentView = initCommentView(context,FrameColor);
		this.setContentView(initCommentView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full width, content height, anchored to the bottom edge of the screen; the block below
		// then replaces the height.
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		// dialog height is half of the screen
		try{
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(this.getWindow().getAttributes());
			lp.height = DimensionHelper.ScreenHeight((Activity)context)/2;
			this.getWindow().setAttributes(lp);
		}catch(Exception ex){
			DebugHelper.PrintErrorMessage("CommentDialog => onCreate : " + ex.getMessage());		
		}
	}

	public View initCommentView(Context context,int FrameColor){
		ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The fade-in runs each time the container's window turns visible, which covers every
		// showing of the dialog, not only the first.
		RelativeLayout container = new RelativeLayout(context){
			@Override
			protected void onWindowVisibilityChanged(int visibility) {
				super.onWindowVisibilityChanged(visibility);
				switch (visibility) {
				case View.VISIBLE:
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
					this.startAnimation(animation);
					break;
				default:
					break;
				}
			}
		};
		container.setLayoutParams(containerLayoutParams);
		container.setBackgroundColor(Color.TRANSPARENT);
		// No header, middle or footer views are supplied, and each row is a fresh CommentRow for
		// the item at its position; convertView is never reused.
		adepterBoundListView = new AdepterBoundListView(context){

			@Override public View SetHeaderViews(Context context) {return null;}
			@Override public View SetMiddleViews(Context context) {return null;}
			@Override public View SetFooterViews(Context context) {return null;}
			@Override public void OnFlushCap() {}
			@Override public View GetListingItem(int position, View convertView, ViewGroup parent) {
				View returnView = new CommentRow(context, CommentDialog.this.comment_listing_data.get(position));
				returnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				return returnView;
			}
			@Override public int GetListingItemCount() {
				return CommentDialog.this.comment_listing_data.size();
			}

		};
		// Alpha 238 of 255 gives a nearly opaque white behind the rows.
		adepterBoundListView.setBackgroundColor(Color.argb(238, 255, 255, 255));
		adepterBoundListView.removeViewCache();
		container.addView(adepterBoundListView);

		// A third of the screen height keeps the list from collapsing when only a few comments are
		// present.
		adepterBoundListView.setMinimumHeight(DimensionHelper.ScreenHeight((Activity)context)/3);
		textView = new TextView(context);
		textView.setText(LanguageHelper.getInstance().getTranslatedWord("Share Your Thoughts!"));
		textView.setBackgroundColor(Color.WHITE);
		textView.setPadding(50, 50, 50, 10);
		container.addView(textView);
		// Exactly one of the list and the prompt is visible: the list when there is at least one
		// comment, the prompt when there are none; updateCommentSet applies the same rule.
		if(comment_listing_data.size() > 0){
			adepterBoundListView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		}else{
			adepterBoundListView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
		}

		{//comment block here
			this.commentBlock = new LinearLayout(context);
			RelativeLayout.LayoutParams commentBlockLayoutParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			commentBlockLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.commentBlock.setLayoutParams(commentBlockLayoutParams);
			this.commentBlock.setOrientation(LinearLayout.HORIZONTAL);
			// With zero widths below, the weights split the row 7 to 3 between the field and the
			// button.
			this.commentBlock.setWeightSum(10);
			// Hidden until showCommentBlock is called, so the dialog can open as a read-only list.
			this.commentBlock.setVisibility(View.GONE);
			this.commentBlock.setBackgroundResource(R.drawable.zg_setting_comment_dialog_rounded_top_background);
			{
				editText = new EditText(context);
				LinearLayout.LayoutParams editTextLinearLayout = new LinearLayout.LayoutParams(
						0,LinearLayout.LayoutParams.WRAP_CONTENT);
				editText.setBackgroundResource(R.drawable.zg_setting_basic_edittext_a_background);
				editText.setTextColor(Color.GRAY);
				editTextLinearLayout.weight = 7;
				editText.setMinimumHeight(130);
				editText.setSingleLine(true);
				editText.setLayoutParams(editTextLinearLayout);
				editText.setHint(Html.fromHtml("<small>"+LanguageHelper.getInstance().getTranslatedWord("Write a comment")+"</small>"));
				editText.addTextChangedListener(new TextWatcher(){
					@Override public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
					@Override public void onTextChanged(CharSequence s, int start,int before, int count) {
						// The button is enabled only while the field holds at least one character;
						// spaces count, so a blank-looking comment can still be sent.
						if (s.length() > 0) {
							button.setEnabled(true);
						} else {
							button.setEnabled(false);
						}
					}
					@Override public void afterTextChanged(Editable s) {}});
			}
			{
				button = new Button(context);
				LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT);
				buttonLayoutParams.weight = 3;
				buttonLayoutParams.setMargins(20, 10, 10, 10);
				button.setLayoutParams(buttonLayoutParams);
				button.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Medium);
				button.setBackgroundResource(ComponentManager.getButtonBackGroundWithFrameColor(context,FrameColor));
				button.setTextColor(Color.WHITE);
				button.setText(LanguageHelper.getInstance().getTranslatedWord("Confirm"));
				// Starts disabled to match the empty field, since the watcher only runs once text
				// changes.
				button.setEnabled(false);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The text is handed over first and then cleared; clearing fires the
						// watcher, which disables the button again.
						CommentDialog.this.onConfirmButtonClick(editText.getText().toString());
						editText.setText("");
					}
				});

			}

			commentBlock.setBackgroundColor(Color.WHITE);
			this.commentBlock.addView(editText);
			this.commentBlock.addView(button);
			this.commentBlock.setId(R.id.temp_id);
			container.addView(this.commentBlock);
			// every time while commentBlock layout changed, the padding of the listView will be adjusted
			// the padding bottom was used as messages position adjustment
			final int adepterBoundListViewPaddingBottom = adepterBoundListView.getPaddingBottom();

			commentBlock.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
				@Override public void onLayoutChange(View v, int left, int top,
						int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					// Padding is only reset when the block's height actually changes; for example,
					// a base of 0 and a 130-pixel block gives a bottom padding of 130 on the list
					// and on the prompt, whose own bottom padding of 10 is replaced.
					int newHeight = Math.abs(bottom-top);
					int oldHeight = Math.abs(oldBottom-oldTop);
					if((newHeight != oldHeight)){
						if(adepterBoundListView != null){
							adepterBoundListView.setPadding(adepterBoundListView.getPaddingLeft(),
									adepterBoundListView.getPaddingTop(),
									adepterBoundListView.getPaddingRight(),
									adepterBoundListViewPaddingBottom+newHeight);
						}
						if(textView != null){
							textView.setPadding(textView.getPaddingLeft()
									,textView.getPaddingTop()
									,textView.getPaddingRight(),
									adepterBoundListViewPaddingBottom+newHeight);
						}
					}
				}
			});
		}

		// The list, the prompt and the input block are all aligned to the parent's bottom and
		// overlap; the bottom padding set above is what keeps the last rows visible above the
		// block.
		RelativeLayout.LayoutParams adepterBoundListViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		adepterBoundListViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adepterBoundListView.setLayoutParams(adepterBoundListViewLayoutParams);

		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textView.setLayoutParams(textViewLayoutParams);

		return container;		
	}
	/**
	 * Null-guarded so it does nothing before initCommentView has created the block.
	 */
	public void showCommentBlock(){
		if(this.commentBlock != null){
			this.commentBlock.setVisibility(View.VISIBLE);
		}
	}
	public void setTitleTextViewText(String text){
		if(this.textView != null){
			this.textView.setText(text);
		}
	}
	/**
	 * Copies the current window attributes so only the width changes and gravity and height stay
	 * as they were.
	 */
	public void setWidth(int width){
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(this.getWindow().getAttributes());
		lp.width = width;
		this.getWindow().setAttributes(lp);
	}
	/**
	 * onCreate sets the height to half the screen on the first show, so a height set before then
	 * is overwritten; call this after showing for it to last.
	 */
	public void setHeight(int height){
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(this.getWindow().getAttributes());
		lp.height = height;
		this.getWindow().setAttributes(lp);
	}
	
	/**
	 * The new data is stored even when the list is missing; otherwise the cache is cleared and the
	 * list is notified so rows are rebuilt from the new set, and the list or prompt is toggled by
	 * the same empty check used at build time.
	 */
	public void updateCommentSet(Comment_Listing_Data comment_listing_data){
		this.comment_listing_data = comment_listing_data;
		if(this.adepterBoundListView != null){
			this.adepterBoundListView.removeViewCache();
			this.adepterBoundListView.notifyDataSetChanged();
			if(comment_listing_data.size() > 0){
				this.adepterBoundListView.setVisibility(View.VISIBLE);
				this.textView.setVisibility(View.GONE);
			}else{
				this.adepterBoundListView.setVisibility(View.GONE);
				this.textView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Receives the field's text as typed, possibly only spaces; the field is cleared as soon as
	 * this returns.
	 */
	public abstract void onConfirmButtonClick(String comment);
}
