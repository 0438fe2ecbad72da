/*
 * Draws the image clipped to a rounded rectangle that fills the whole view, with a fixed corner
 * radius. Each constructor converts that radius from dp to pixels once. Every draw rebuilds the
 * clip path from the current size and then lets ImageView draw inside it.
 */
package cotton.lhb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角ImageView，四个角按固定半径裁剪
 */
public class RoundAngleImageView extends ImageView {
    /**
     * Corner radius in dp; init turns it into pixels for the current screen.
     */
    private static final int RADIUS_DP = 5;
    private float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Scales by screen density, so on a density of 2.0 the 5 dp radius becomes 10 px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so it follows size
        // changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything the canvas draws
        // after this view.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
