/*
 * Builds a horizontal row of up to four equal-width tiles, one for each category in the panel
 * data, each showing an image above its title. A tap on a tile sends that category's id to the
 * listener given to setOnItemClickListener. The listener is read when the tap happens, so it can
 * be set after the row is built. Images load asynchronously, and each image view is resized once
 * its bitmap arrives.
 */
package air.mobile.component;

import air.dispatcher.DataHolder.Inspiration_Category_Data.Category;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Find_Inspiration_Panel_Data;
import air.functional_class.ComponentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class Ingredient_Random_Picker extends LinearLayout{

    public Ingredient_Random_Picker(Context context, Find_Inspiration_Panel_Data data, final int screenWidth){
        super(context);
        setOrientation(HORIZONTAL);
        // A weight sum of 4, with weight 1 per tile, gives every tile a quarter of the width even
        // when there are fewer than four categories. The unused quarters stay empty on the right.
        setWeightSum(4);
        int counter = 0;
        for (final Category category : data.getCategory()){
            counter++;
            // The counter goes up before the check, so the first four categories are shown and the
            // fifth and later ones are skipped.
            if (counter > 4){
                break;
            }
            final LinearLayout buttonHolder = new LinearLayout(context);
            buttonHolder.setOrientation(VERTICAL);
            LinearLayout.LayoutParams buttonHolderParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonHolderParams.weight = 1;
            buttonHolder.setLayoutParams(buttonHolderParams);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Reserves a slot as tall as a quarter of the screen width (1080 px gives 270 px)
            // until the bitmap arrives and sets the real height.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  (screenWidth  / 4)));
            TextView titleView = new TextView(context);
            titleView.setText(category.getTitle());
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);

            buttonHolder.addView(imageView);
            buttonHolder.addView(titleView);


            buttonHolder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before any listener is set is ignored.
                    if (onItemClickListener != null){
                        onItemClickListener.OnItemClick(category.getCategory_id());
                    }
                }
            });
            ImageLoader.getInstance().displayImage(category.getImage(), imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null){
                        if (view instanceof ImageView){
                            // Scales the bitmap's height to a tile a quarter of the screen wide,
                            // then keeps 6/10 of it. For example, a 400x300 bitmap with
                            // screenWidth 1080 gives floor(300*270/400) = 202, then 202*6/10 = 121
                            // px. The cast holds because this view's params were created as
                            // LinearLayout params.
                            int height = (int)Math.floor( ( (1.0 * loadedImage.getHeight() * screenWidth /4 ) / loadedImage.getWidth()));
                            LayoutParams l = (LayoutParams) view.getLayoutParams();
                            l.height = ((height * 6 / 10));
                            view.setLayoutParams(l);
                            view.requestLayout();
                        }
                    }
                }
            });
            addView(buttonHolder);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(int categoryId);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


}
