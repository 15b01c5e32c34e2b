/*
 * Robolectric tests of the share screen as it opens after a save. The setup records a 40 by 30
 * green picture in EditActivity's static savedFile and savedUri and puts a bitmap in ImageHolder,
 * all before ShareActivity is built. Each test then clicks the screen or advances the main
 * looper's clock. It reads the outcome through Robolectric's shadows: the intents started, the
 * latest toast and dialog, and the result code.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import util.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShareActivity share;

    /** The share screen as the editor opens it after a save. */
    @Before
    public void openAfterASave() throws Exception {
        // These static fields are set before buildActivity because the assertions below expect the
        // screen to show this exact file path and this exact bitmap object.
        Uri saved = Ui.pictureFile(app.getCacheDir(), 40, 30, Color.GREEN);
        EditActivity.savedFile = new File(saved.getPath());
        EditActivity.savedUri = saved.getPath();
        ImageHolder.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // screen is fully shown when each test begins.
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsThePictureItsPathFullScreenAndABlinkingHome() {
        String path = ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString();
        assertTrue(new File(path).isFile());
        ImageView picture = share.findViewById(R.id.finalimg);
        // assertSame demands the very bitmap object held in ImageHolder, not merely one with equal
        // pixels.
        assertSame(ImageHolder.bitmap, Ui.shown(picture));
        assertEquals(Animation.INFINITE, share.findViewById(R.id.Iv_home).getAnimation().getRepeatCount());

        picture.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertSame(ImageHolder.bitmap, Ui.shown((ImageView) full.findViewById(R.id.iv_image)));
    }

    @Test
    public void sendsTheFileToTheInstalledAppOnlyAndToastsForTheOthers() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addDataType("image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        // With this filter the package manager resolves an image ACTION_SEND aimed at
        // com.whatsapp. checkActivities(true) then makes any started intent that resolves to
        // nothing throw ActivityNotFoundException, which is why the other four buttons end in
        // toasts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, images);
        shadowOf(app).checkActivities(true);

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(Uri.fromFile(EditActivity.savedFile), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(share.getString(R.string.app_name)));

        // The two arrays are paired by index: each button with the name its toast must carry word
        // for word.
        int[] absent = {R.id.iv_facebook, R.id.iv_instragram, R.id.iv_Hike, R.id.iv_tiwetter};
        String[] names = {"Facebook", "Instagram", "Hike", "Twitter"};
        for (int i = 0; i < absent.length; i++) {
            share.findViewById(absent[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }

        // Checks are turned off so the chooser intent is recorded without having to resolve.
        shadowOf(app).checkActivities(false);
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and that inner intent must
        // hold the saved file's URI.
        Intent choice = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(EditActivity.savedFile), choice.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateDialogAfterASecondAdOverlayGoneAndBackReturnsOk() {
        View overlay = share.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // idleFor moves the main looper's clock one second forward and runs every task due by
        // then, which brings up the rate dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // No activity is registered for the rate button's intent, so with checks on it cannot
        // start and the screen toasts instead.
        shadowOf(app).checkActivities(true);
        rate.findViewById(R.id.ic_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.ic_close).performClick();
        assertFalse(rate.isShowing());
        // This brings the clock to 2.1 s after setup, by which time the ad overlay must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, overlay.getVisibility());

        share.findViewById(R.id.Iv_back_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
    }

    @Test
    public void backWithinTheFirstSecondShowsNoRateDialog() {
        // Leaving before the first second is up must keep the rate dialog from ever appearing, so
        // no dialog at all exists in this test.
        share.findViewById(R.id.Iv_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
