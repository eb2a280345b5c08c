/*
 * Lays out label–value pairs side by side as equal-width columns, one TextBlock2Line per map
 * entry, in the map's key order.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.NavigableMap;

public class DifficultyBar extends LinearLayout {

    // one column for each entry: the label above its value
    public DifficultyBar(Context context, NavigableMap<String, String> Info) {
        super(context);
        setOrientation(HORIZONTAL);
        // The weight sum equals the entry count and each block has weight 1 with width 0, so
        // columns share the width equally. For example, 3 entries give each column a third.
        setWeightSum(Info.size());
        setPadding(10, 10, 10, 10);

        for (Map.Entry<String, String> entry : Info.entrySet()) {
            TextBlock2Line info_block = new TextBlock2Line(context, entry.getKey(), entry.getValue());
            LayoutParams info_block_LayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            info_block_LayoutParams.weight = 1f;
            info_block.setLayoutParams(info_block_LayoutParams);
            info_block.setPadding(5, 5, 5, 5);
            addView(info_block);
        }
    }
}
