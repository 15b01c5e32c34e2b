/*
 * Holds one bitmap and a Matrix that maps it onto the view; drawing, hit tests and handle
 * positions all go through that matrix. The picture is centred when the view is first sized. After
 * that, a drag translates the matrix, and the bottom-right handle scales and rotates it about the
 * picture's centre. Every accepted press calls the listener, so a listener must be set before the
 * first touch.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the editor's frame. A drag moves it; in edit mode it has a frame, a delete
 * handle at its top-left corner and a handle at its bottom-right corner that scales and turns it.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * DRAG moves the picture, RESIZE scales and turns it, and NONE ignores moves until the next
     * press.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * placed becomes true once the picture has been centred; setBitmap clears it so that the next
     * onSizeChanged centres the new picture.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private float lastX, lastY;
    private StickerOperationListener listener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // the picture starts centred, at most half the view wide
        if (!placed && bitmap != null && w > 0) {
            // Example: in a 400 px view, a picture 1000 px wide gets scale 0.2 and shows 200 px
            // wide; a picture narrower than half the view keeps scale 1 and is never enlarged.
            float scale = Math.min(1f, w * 0.5f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // Joining each corner to the next, wrapping around with % 8, draws the four sides
                // of the possibly rotated picture as a closed frame.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (bitmap == null) {
            return false;
        }
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so where it overlaps the picture a press
                // deletes instead of dragging.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handleRadius) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= handleRadius) {
                    mode = RESIZE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    // Returning false for a press outside the picture lets the touch go to views
                    // underneath.
                    return false;
                }
                listener.onTop(this);
                if (!inEdit) {
                    listener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The centre is the midpoint of the top-left and bottom-right corners. The
                    // ratio of the finger's distance from it now to its distance before sets the
                    // scale; for example, 100 px growing to 120 px scales by 1.2. The change in
                    // the finger's angle around the centre sets the rotation.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    float ratio = before > 0 ? (float) (Math.hypot(x - cx, y - cy) / before) : 1f;
                    matrix.postScale(ratio, ratio, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        // lastX and lastY are saved after every handled event, so each move applies only the step
        // since the previous event.
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The touch is mapped back into picture pixels through the inverse matrix, so the test
        // follows rotation and scale exactly.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
