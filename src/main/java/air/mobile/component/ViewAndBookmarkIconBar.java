/*
 * Lays out one horizontal row: a view icon and its count, then a bookmark icon and its count.
 * Counts arrive as strings and are shown without any fractional part. The caller passes the screen
 * width, which sets the icon size. Both count strings must be non-null.
 */
package air.mobile.component;

import air.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewAndBookmarkIconBar extends LinearLayout {
    public ViewAndBookmarkIconBar(Context context, String view_num, String bookmark_num, int ScreenWidth) {
        super(context);
         // Icons are squares one eighteenth of the screen width. For example, 1080 px gives 60 px.
         final int icon_size=ScreenWidth / 18;
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams this_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(this_LayoutParams);

        ImageView eyes_button = new ImageView(context);
        LinearLayout.LayoutParams eyes_button_LayoutParams = new LinearLayout.LayoutParams(icon_size, icon_size);
        // The 10 px margins and 5 px padding are raw pixels and are not scaled to the screen.
        eyes_button_LayoutParams.setMargins(10, 0, 10, 0);
        eyes_button_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        eyes_button.setLayoutParams(eyes_button_LayoutParams);
        eyes_button.setImageDrawable(getResources().getDrawable(R.drawable.icon_view));
        eyes_button.setPadding(5, 5, 5, 5);

        TextView eyes_number = new TextView(context);
        eyes_number.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        LinearLayout.LayoutParams eyes_number_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        eyes_number.setLayoutParams(eyes_number_LayoutParams);
        // Show only the integer part of the count
        eyes_number.setText(view_num.split("\\.").length >= 1 ? view_num.split("\\.")[0] : view_num);
        eyes_number.setGravity(Gravity.CENTER_VERTICAL);

        ImageView heart_button = new ImageView(context);
        LinearLayout.LayoutParams heart_button_LayoutParams = new LinearLayout.LayoutParams(icon_size, icon_size);
        heart_button_LayoutParams.setMargins(10, 0, 10, 0);
        heart_button_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        heart_button.setLayoutParams(heart_button_LayoutParams);
        heart_button.setImageDrawable(getResources().getDrawable(R.drawable.icon_like));
        heart_button.setPadding(5, 5, 5, 5);

        TextView heart_number = new TextView(context);
        heart_number.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        LinearLayout.LayoutParams heart_number_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        heart_number.setLayoutParams(heart_number_LayoutParams);
        // Examples: "12.0" gives "12", "0.5" gives "0", and ".5" gives an empty string. A string
        // of only dots such as "." splits to an empty array, so the length check keeps the
        // original text.
        heart_number.setText(bookmark_num.split("\\.").length >= 1 ? bookmark_num.split("\\.")[0] : bookmark_num);
        heart_number.setGravity(Gravity.CENTER_VERTICAL);

        // Children appear left to right in the order they are added here.
        addView(eyes_button);
        addView(eyes_number);
        addView(heart_button);
        addView(heart_number);
    }
}
