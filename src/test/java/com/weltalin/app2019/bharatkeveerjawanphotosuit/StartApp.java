/*
 * Runs as a single Robolectric test that makes no assertions. It reads the launcher class from the
 * packaged manifest instead of naming it, so it follows whichever activity the manifest marks. The
 * slot text views are polled while the main looper is drained, because the list is read on a
 * worker thread and only posted back to the main looper.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: serves stubs/app-list on loopback port 8765 (AppConstants.appListUrl), starts the
 * activity that the manifest names as launcher, waits for the app list, writes
 * target/launch-screen.png and prints what the four app slots show. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = AppListServer.start(8765);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            int[] names = {R.id.txtName1, R.id.txtName2, R.id.txtName3, R.id.txtName4};
            TextView first = activity.findViewById(names[0]);
            // Up to 100 rounds of 100 ms, about 10 s, until the first slot has text; if it never
            // fills, the test goes on and records the empty slots.
            for (int i = 0; i < 100 && first.getText().length() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the logos, and the ad overlay's end
            Thread.sleep(1000);
            // idleFor moves the looper's clock 3 s ahead and runs everything due by then, so timed
            // posts fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View screen = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (OutputStream out = new FileOutputStream("target/launch-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (int i = 0; i < names.length; i++) {
                System.out.println("slot " + (i + 1) + ": " + ((TextView) activity.findViewById(names[i])).getText());
            }
            System.out.println("screenshot: target/launch-screen.png");
        } finally {
            // stop(0) frees the port at once, so the next run can bind the same port again.
            server.stop(0);
        }
    }
}
