/*
 * Shows ImageHolder.bitmap in a TraceView. When Done is tapped, ImageHolder.bitmap is replaced
 * with the part inside the traced path and the activity returns RESULT_OK. An empty trace, or one
 * wholly outside the picture, leaves the bitmap unchanged and shows a toast.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.TraceView;

import util.ImageHolder;

/** The user traces round the part of the picture to keep; Done keeps only that part. */
public class FreeCropActivity extends AppCompatActivity {

    /** The part of the picture inside the path, transparent outside, cut to the path's bounds; null when nothing is inside. */
    static Bitmap cut(Bitmap picture, Path path) {
        RectF traced = new RectF();
        path.computeBounds(traced, true);
        Rect bounds = new Rect();
        traced.roundOut(bounds);
        // intersect clips the rounded-out path bounds to the picture and returns false when they
        // do not overlap, so a path outside the picture gives null.
        if (!bounds.intersect(0, 0, picture.getWidth(), picture.getHeight()) || bounds.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The path and the picture are both in picture coordinates; shifting by the bounds'
        // top-left corner places them correctly in the smaller result.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(path, paint);
        // The path is drawn first as an opaque mask; SRC_IN then keeps picture pixels only where
        // that mask has alpha and leaves the rest transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, paint);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TraceView trace = new TraceView(this, ImageHolder.bitmap, false);
        setContentView(trace.withDoneButton(v -> {
            Bitmap kept = trace.path.isEmpty() ? null : cut(ImageHolder.bitmap, trace.path);
            if (kept == null) {
                Toast.makeText(this, "Trace round the part to keep first", Toast.LENGTH_SHORT).show();
                return;
            }
            ImageHolder.bitmap = kept;
            setResult(RESULT_OK);
            finish();
        }));
    }
}
