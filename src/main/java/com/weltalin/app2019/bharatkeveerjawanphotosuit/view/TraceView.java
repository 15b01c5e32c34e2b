/*
 * Fits a picture into the view at one uniform scale, centred, and maps each touch back into the
 * picture's own pixels through the inverse of that fit. Trace mode gathers the points into the
 * public path and draws it in red over the picture. Erase mode clears each new stretch straight
 * out of the picture and restarts the path at the finger. Both matrices stay identity until
 * onSizeChanged has run.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows a picture fitted to the view and follows a finger across it, keeping the finger's path in
 * the picture's own pixels: the free crop's trace, or the eraser's stroke, which clears the
 * (mutable) picture's pixels along it.
 */
public class TraceView extends View {
    public final Path path = new Path();
    private final Bitmap bitmap;
    private final boolean erase;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TraceView(Context context, Bitmap bitmap, boolean erase) {
        super(context);
        this.bitmap = bitmap;
        this.erase = erase;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (erase) {
            // Widths are in picture pixels, since strokes are drawn in picture space: a 1000 by
            // 600 picture gets a 50 px eraser at any screen size.
            paint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Drawn through toView, so on screen the line is 4 px times the fit's scale.
            paint.setStrokeWidth(4);
            paint.setColor(Color.RED);
        }
    }

    /** This view above a Done button. */
    public LinearLayout withDoneButton(View.OnClickListener onDone) {
        Button done = new Button(getContext());
        done.setText("Done");
        done.setOnClickListener(onDone);
        LinearLayout screen = new LinearLayout(getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(this, new LinearLayout.LayoutParams(-1, 0, 1));
        screen.addView(done);
        return screen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 200 by 100 picture in a 400 by 400 view gets scale min(2, 4) = 2 and sits 100 px down,
        // so a touch at (200, 200) maps back to (100, 50).
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, toView, null);
        if (!erase) {
            canvas.save();
            canvas.concat(toView);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.moveTo(point[0], point[1]);
        } else {
            // Every other action, up and cancel included, extends the line; a later down starts a
            // new contour and keeps the earlier ones.
            path.lineTo(point[0], point[1]);
        }
        if (erase) {
            // only the newest stretch is cleared: the earlier ones are cleared already
            new Canvas(bitmap).drawPath(path, paint);
            path.rewind();
            path.moveTo(point[0], point[1]);
        }
        invalidate();
        return true;
    }
}
