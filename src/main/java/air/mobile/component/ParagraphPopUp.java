/*
 * Shows a cancelable dialog with a title over a block of body text, inside a scroll view so long
 * text can be read. The inner dialogView wraps a white vertical layout that viewBuilder builds
 * from the title and text. The title is parsed as HTML and flattened to plain text, while the body
 * is shown exactly as given.
 */
package air.mobile.component;

import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ParagraphPopUp extends BaseDialog{


	public ParagraphPopUp(Context context, String title, String paragraph) {
		super(context);

		setCancelable(true);


		setContentView(new dialogView(context, title, paragraph));
	}

	private class dialogView extends ScrollView{

		public dialogView(Context context, String title, String text){
			super(context);
			addView(viewBuilder(context, title, text));
			// Keeps the scrollbar always visible so readers can tell there is more text below.
			setScrollbarFadingEnabled(false);
		}
		private View viewBuilder(Context context, String title, String text){
			FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			LinearLayout view = new LinearLayout(context);
			view.setBackgroundColor(Color.WHITE);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(viewParams);
			{
				LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				titleViewParams.gravity = Gravity.CENTER;
				TextView titleView = new TextView(context);
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
				// Makes the title 5 px smaller than the Medium appearance. This must come after
				// setTextAppearance, which sets the size it reads.
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() - 5);
				titleView.setLayoutParams(titleViewParams);
                titleView.setTextColor(Color.DKGRAY);
				titleView.setSingleLine(true);
				// Parsing and then calling toString strips HTML tags and decodes entities, so the
				// title keeps only its plain text. It is kept to one line.
				titleView.setText(Html.fromHtml(title).toString());
				titleView.setPadding(20, 20, 20, 20);
				view.addView(titleView);
			}
			{
				LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				TextView textView = new TextView(context);
                textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
				textView.setLayoutParams(textViewParams);
				textView.setSingleLine(false);
				// Body text is set as given, with no HTML parsing, and wraps over several lines.
				textView.setText(text);
				textView.setTextColor(Color.GRAY);
				view.addView(textView);
			}

			// Container padding adds to the title's own 20 px, so the title sits 40 px from the
			// dialog edges.
			view.setPadding(20, 20, 20, 20);
			return view;
		}

	}
}
