/*
 * Shows one page of an introduction slider: an image from a drawable resource, decoded at a
 * reduced size, plus two invisible touch areas for skip and next. The touch areas are sized from
 * the screen and pass their clicks to listeners set through the setters. onDestroy recycles the
 * decoded bitmap and drops the view reference to free memory.
 */
package air.mobile.Fragment;

import air.R;
import air.functional_class.DimensionHelper;
import air.functional_class.ImageTransformationHelper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageScreenSlidePageFragment extends Fragment {

    private static final String ARGUMENT_IMAGE_SOURCE = "IMAGE_SCREEN_SLIDE_PAGE_FRAGMENT_ARGUMENT_IMAGE_SOURCE";

    private OnNextButtonClickListener onNextButtonClickListener;
    private OnSkipButtonClickListener onSkipButtonClickListener;

    private ImageView imageView;
    /**
     * Bitmap decoded in onCreateView and owned by this fragment. onDestroy recycles it.
     */
    private Bitmap bitmap;

    /**
     * create the slide page fragment with the image resource as argument
     */
    public static ImageScreenSlidePageFragment newInstance(int source) {

        ImageScreenSlidePageFragment imageScreenSlidePageFragment = new ImageScreenSlidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_IMAGE_SOURCE, source);
        imageScreenSlidePageFragment.setArguments(bundle);

        return imageScreenSlidePageFragment;
    }

    @Override
    public void onDestroy() {
        // setImageBitmap wraps the bitmap in a BitmapDrawable, so the drawable's bitmap is the
        // same one. Any exception from a missing or different drawable is ignored.
        if (imageView != null) {
            imageView.destroyDrawingCache();
            try {
                ((BitmapDrawable)imageView.getDrawable()).getBitmap().recycle();
            } catch (Exception ex) {
            }
            imageView = null;
        }

        // The isRecycled check stops the bitmap from being recycled twice when it was already
        // freed through the image view.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.introduction_layout, container, false);

        // Defaults to -1 when the argument is missing.
        final int source = getArguments().getInt(ARGUMENT_IMAGE_SOURCE, -1);
        imageView = (ImageView) rootView.findViewById(R.id.imageContainer);
        // The requested decode size is the screen size divided by the density, then halved. For
        // example, a width of 1080 at density 3 gives 180.
        bitmap = ImageTransformationHelper.decodeSampledBitmapFromResource(getResources(), source, DimensionHelper.ScreenWidth(getActivity())/DimensionHelper.ScreenDensity(getActivity())/2, DimensionHelper.ScreenHeight(getActivity())/DimensionHelper.ScreenDensity(getActivity())/2);

        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }

        FrameLayout skipLayer = (FrameLayout)rootView.findViewById(R.id.Button_Skip);
        if (skipLayer != null) {
            ViewGroup.LayoutParams skipLayerLayoutParams = skipLayer.getLayoutParams();
            // Each touch area is a third of the screen width and a tenth of its height. For
            // example, a 1080 by 1920 screen gives 360 by 192.
            skipLayerLayoutParams.width = DimensionHelper.ScreenWidth(getActivity()) / 3;
            skipLayerLayoutParams.height = DimensionHelper.ScreenHeight(getActivity()) / 10;
            skipLayer.setLayoutParams(skipLayerLayoutParams);
            skipLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is set.
                    if (onSkipButtonClickListener != null)  {
                        onSkipButtonClickListener.onSkipButtonClick();
                    }
                }
            });
        }

        FrameLayout nextLayer = (FrameLayout)rootView.findViewById(R.id.Button_next);
        if (nextLayer != null) {
            ViewGroup.LayoutParams nextLayerLayoutParams = nextLayer.getLayoutParams();
            nextLayerLayoutParams.width = DimensionHelper.ScreenWidth(getActivity()) / 3;
            nextLayerLayoutParams.height = DimensionHelper.ScreenHeight(getActivity()) / 10;
            nextLayer.setLayoutParams(nextLayerLayoutParams);
            nextLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNextButtonClickListener != null)  {
                        onNextButtonClickListener.onNextButtonClick();
                    }
                }
            });
        }

        return rootView;
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
        this.onNextButtonClickListener = onNextButtonClickListener;
    }

    public void setOnSkipButtonClickListener(OnSkipButtonClickListener onSkipButtonClickListener) {
        this.onSkipButtonClickListener = onSkipButtonClickListener;
    }

    public interface OnNextButtonClickListener {
        void onNextButtonClick();
    }

    public interface OnSkipButtonClickListener {
        void onSkipButtonClick();
    }
}
