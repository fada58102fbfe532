/*
 * An ImageView that clips its drawing to a rounded rectangle with a fixed corner radius of 10.
 * Every constructor calls init to create the Path. Each onDraw rebuilds that path from the view's
 * current size and clips to it before the image is drawn.
 */
package lovi.partical.status.videomaker.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {
    private Path path;
    private RectF rect;
    private float radius = 10.0f;

    public RoundRectCornerImageView(Context context) {
        super(context);
        this.init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        this.path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is rebuilt on every draw, so the clip follows any change in the view's size.
        this.rect = new RectF(0.0f, 0.0f, this.getWidth(), this.getHeight());
        this.path.reset();
        this.path.addRoundRect(this.rect, this.radius, this.radius, Path.Direction.CW);
        // The clip must come before super.onDraw; after it, the image would already be drawn with
        // square corners.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }
}
