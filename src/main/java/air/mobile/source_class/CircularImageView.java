/*
 * Draws the image clipped to a circle centered in the padded content area, then a stroked ring
 * around it. The setters and addShadow only change fields or paint and call invalidate, so onDraw
 * picks up the change on the next pass.
 */
package air.mobile.source_class;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * ImageView showing its image in a circle, with an optional border and shadow
 */
public class CircularImageView extends ImageView {

    private static final int ShadowRadius = 4;

    private int borderWidth = 0;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasShadow = false;
    private final Path clipPath = new Path();

    public CircularImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * Draws a shadow under the border
     */
    public void addShadow() {
        hasShadow = true;
        //shadow layers are drawn in software only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The shadow is drawn by the border paint, so it shows only when a border is drawn. It
        // sits 2 px lower (4 / 2 in integer math).
        borderPaint.setShadowLayer(ShadowRadius, 0, ShadowRadius / 2, Color.GRAY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        // Room is kept for the border and the shadow. For a 100x80 content area with a 5 px border
        // and a shadow, the radius is 40 - 5 - 4 = 31.
        float radius = Math.min(contentWidth, contentHeight) / 2f - borderWidth - (hasShadow ? ShadowRadius : 0);
        // When the border and shadow leave no room, the image is drawn unclipped and without a
        // border.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }

        //the image inside the circle
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // restore drops the clip, so the ring can be drawn outside the circle.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        //the border around it
        if (borderWidth > 0) {
            // A stroke is centered on its path, so radius plus half the width puts the ring just
            // outside the image: 31 + 2.5 = 33.5 covers 31 to 36.
            canvas.drawCircle(centerX, centerY, radius + borderWidth / 2f, borderPaint);
        }
    }
}
