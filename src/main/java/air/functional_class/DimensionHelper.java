/*
 * Reads display dimensions from a Context, returning 0 for each value when the context is null.
 * ScreenWidth and ScreenHeight report the default display's size in pixels. The InPixel methods
 * divide raw pixels by density, so they return density-independent units.
 */
package air.functional_class;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DimensionHelper {

    public static int ScreenWidth(Context context){
        int width = 0;
        WindowManager wm;
        if (context != null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        return width;
    }

    public static int ScreenHeight(Context context){
        int height = 0;
        WindowManager wm;

        if (context != null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        }
        return height;
    }

    public static int ScreenWidthInPixel(Context context){
        int width = 0;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Float division then rounding; e.g. 1080 pixels at density 2.625 gives 411.43,
            // rounded to 411.
            width = Math.round(dm.widthPixels / dm.density);
        }
        return width;
    }

    public static int ScreenHeightInPixel(Context context){
        int height = 0;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            height = Math.round(dm.heightPixels / dm.density);
        }
        return height;
    }

    public static int ScreenDensity(Context context){
        int density = 0;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Rounded to the nearest whole number, so density 2.625 gives 3 and 1.5 gives 2.
            density = Math.round(dm.density);
        }
        return density;
    }
}
