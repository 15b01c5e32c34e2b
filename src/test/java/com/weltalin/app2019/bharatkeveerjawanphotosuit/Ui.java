package com.weltalin.app2019.bharatkeveerjawanphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** What the tests do as a user: tap, drag, wait, and follow one screen to the next. */
public final class Ui {
    private Ui() {
    }

    /**
     * Runs the tasks due now on the main looper without moving its clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while other threads work; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries at 50 ms is the 10 s limit. A condition already true returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // A condition that turned true on the last idle still passes.
        assertTrue(condition.getAsBoolean());
    }

    /** One finger: down at the first point, moves through the others, up at the last. */
    public static void drag(View view, float... xy) {
        // The points are x, y pairs and at least one pair is needed; an odd count throws. Event
        // times 0, 2, 4 and so on rise with each event.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The shared down time of 0 makes all events one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
        // A single pair gives down then up at one spot: a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        // Runs whatever the touches posted.
        idle();
    }

    /** Two fingers: the first stays at (0, 0), the second goes down at x = from and moves to x = to. */
    public static void pinch(View view, float from, float to) {
        // Finger 0 goes down at (0, 0) and never moves.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The pointer index in the action's high bits says finger 1 is the one going down.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        // No up follows and no idle is run; the gesture stays open.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, to));
    }

    private static MotionEvent twoFingers(int action, float x) {
        // Pointer ids are 0 and 1. Coordinates default to 0, so both fingers keep y = 0.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = x;
        // Two pointers at event time 1, with precision 1 and every other field 0. pinch(v, 50,
        // 100) widens the gap from 50 to 100, a scale of 2.
        return MotionEvent.obtain(0, 1, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The screen that `from` started, with that request code, as the app would show it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen, int requestCode) {
        // Takes the start out of the queue, so a second call sees the next one.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // A fresh activity built from the same intent. It is not linked to `from`, so its result
        // needs handBack.
        T shown = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        return shown;
    }

    /** Hands `done`'s result back to the screen that started it. */
    public static void handBack(Activity done, Activity to) {
        // finish must have been called before the result is delivered.
        assertTrue(done.isFinishing());
        // Robolectric matches the result to its request code through the intent that started
        // `done`.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** The first view under `root` that shows this text. */
    public static View withText(View root, String text) {
        // contentEquals compares characters only, so styled text matches. The search is
        // depth-first, children in order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Bitmap shown(ImageView view) {
        // Throws if the view shows no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A picture of one colour, written as a PNG file. */
    public static Uri pictureFile(File dir, int width, int height, int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        // Named by size, so two pictures of one size in one folder overwrite each other, such as
        // 30x60.png.
        File file = new File(dir, width + "x" + height + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG keeps the exact colour; quality is ignored for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
