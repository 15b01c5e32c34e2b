/*
 * Walks the photo flow under Robolectric. Each screen is built from the intent its predecessor
 * recorded, and results travel back through receiveResult, so request and result codes are checked
 * at every hop. Every launch goes through launchOffline, with no active network and with
 * MediaStandIn registered for the media authority. Pictures move between screens through the
 * static ImageHolder.bitmap, which the tests read directly to check sizes.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.MediaStandIn;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.Ui;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.splashexit.activity.ThirdSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import util.ImageHolder;

/** From the launch screen's Start to the share screen and back, as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChainTest {
    /**
     * The action of the intent that a runtime permission request starts, which Robolectric records
     * like any other started activity.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private ThirdSplashActivity launchOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
        return Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
    }

    /** Start, then the picker's answer: the picture at this uri. */
    private static ShadowActivity.IntentForResult pick(ThirdSplashActivity launch, Uri picture) {
        launch.findViewById(R.id.ad_start).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(200, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Answers the chooser as if a picture had been chosen, handing back its uri as the
        // result's data.
        shadowOf(launch).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return picker;
    }

    private static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startAsksForCameraThenStorageAndACancelledCropOpensNothing() throws Exception {
        ThirdSplashActivity launch = launchOffline();
        launch.findViewById(R.id.ad_start).performClick();
        // Without camera permission, Start asks for it first, with request code 2011.
        assertEquals(2011, shadowOf(launch).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSIONS, shadowOf(launch).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        launch.onRequestPermissionsResult(2011, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // Once camera is granted, the permission answer starts the picker with request 200.
        assertEquals(200, shadowOf(launch).getNextStartedActivityForResult().requestCode);

        // A fresh launch screen; the camera grant stays on the application, so Start goes straight
        // to the picker, and the chosen picture then asks for storage with 201.
        launch = launchOffline();
        pick(launch, Ui.pictureFile(app.getCacheDir(), 30, 60, Color.RED));
        assertEquals(201, shadowOf(launch).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSIONS, shadowOf(launch).getNextStartedActivityForResult().intent.getAction());
        // -1 is PERMISSION_DENIED and 0 PERMISSION_GRANTED: a denial cancels with a toast, and a
        // grant goes on to the cropper with request 203.
        launch.onRequestPermissionsResult(201, STORAGE, new int[]{-1});
        assertEquals("Cancelling, required permissions are not granted", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launch).getNextStartedActivityForResult());
        launch.onRequestPermissionsResult(201, STORAGE, new int[]{0});

        CropImageActivity crop = Ui.next(launch, CropImageActivity.class, 203);
        // Cancel in the cropper returns RESULT_CANCELED, after which the launch screen starts
        // nothing.
        Ui.withText(content(crop), "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        Ui.handBack(crop, launch);
        assertNull(shadowOf(launch).getNextStartedActivityForResult());
    }

    @Test
    public void croppedPicturesAreFittedToTheScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, STORAGE[0]);
        ThirdSplashActivity launch = launchOffline();
        pick(launch, Ui.pictureFile(app.getCacheDir(), 30, 60, Color.RED));
        // Each fake result below is matched to request 203 through this started intent, so one
        // intent serves all three sizes.
        Intent cropStart = shadowOf(launch).getNextStartedActivityForResult().intent;
        Display display = launch.getWindowManager().getDefaultDisplay();
        // Each row is crop width, crop height, expected width and expected height: the fitted
        // picture keeps the crop's shape, so a 1 by 2 crop comes out half the display height wide
        // and the display height tall.
        int[][] sizes = {{300, 600, display.getHeight() / 2, display.getHeight()},
                {600, 300, display.getWidth(), display.getWidth() / 2},
                {200, 200, display.getWidth(), display.getWidth()}};
        for (int[] size : sizes) {
            Uri cropped = Ui.pictureFile(app.getCacheDir(), size[0], size[1], Color.BLUE);
            shadowOf(launch).receiveResult(cropStart, Activity.RESULT_OK, new Intent().setData(cropped));
            assertEquals(size[2], ImageHolder.bitmap.getWidth());
            assertEquals(size[3], ImageHolder.bitmap.getHeight());
            // Every fitted picture goes on to the free crop screen, request 3000.
            assertEquals(3000, shadowOf(launch).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void freeCropKeepsOnlyWhatTheTraceEncloses() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        Path triangle = new Path();
        triangle.moveTo(10, 10);
        triangle.lineTo(60, 10);
        triangle.lineTo(10, 40);
        // The triangle's bounds run from 10 to 60 across and from 10 to 40 down, so the cut is 50
        // by 30. Its (2, 2) is (12, 12) in the picture, inside the triangle, while (48, 28) is
        // (58, 38), beyond its long side.
        Bitmap kept = FreeCropActivity.cut(picture, triangle);
        assertEquals(50, kept.getWidth());
        assertEquals(30, kept.getHeight());
        assertEquals(Color.GREEN, kept.getPixel(2, 2));
        assertEquals(0, Color.alpha(kept.getPixel(48, 28)));
        assertNull(FreeCropActivity.cut(picture, new Path()));
    }

    @Test
    public void fromPickToShareAndBackToTheLaunchScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, STORAGE[0]);
        ThirdSplashActivity launch = launchOffline();
        pick(launch, Ui.pictureFile(app.getCacheDir(), 300, 600, Color.RED));
        CropImageActivity crop = Ui.next(launch, CropImageActivity.class, 203);
        Ui.withText(content(crop), "Crop").performClick();
        Ui.handBack(crop, launch);
        Bitmap fitted = ImageHolder.bitmap;

        FreeCropActivity free = Ui.next(launch, FreeCropActivity.class, 3000);
        Ui.withText(content(free), "Done").performClick();
        assertEquals("Trace round the part to keep first", ShadowToast.getTextOfLatestToast());
        assertFalse(free.isFinishing());
        View trace = ((ViewGroup) content(free)).getChildAt(0);
        float cx = trace.getWidth() / 2f, cy = trace.getHeight() / 2f;
        // Traces an 80 px square round the centre of the trace view, in view pixels.
        Ui.drag(trace, cx - 40, cy - 40, cx + 40, cy - 40, cx + 40, cy + 40, cx - 40, cy + 40);
        Ui.withText(content(free), "Done").performClick();
        assertTrue(ImageHolder.bitmap.getWidth() < fitted.getWidth());
        Ui.handBack(free, launch);

        MainActivity main = Ui.next(launch, MainActivity.class, 2000);
        ImageView photo = main.findViewById(R.id.gal_img), suit = main.findViewById(R.id.suit_img);
        assertSame(ImageHolder.bitmap, Ui.shown(photo));
        // The main screen shows the very bitmap left by the free crop and starts with man_suit_1.
        assertEquals(R.drawable.man_suit_1, shadowOf(suit.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.ll_Suits).performClick();
        Ui.idle();
        // x = 202 taps the fourth 64 px suit thumbnail.
        Ui.drag(main.findViewById(R.id.hlv_suits), 3 * 64 + 10, 10);
        assertEquals(R.drawable.man_suit_4, shadowOf(suit.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.ll_Flip).performClick();
        // The gallery choice mirrors the photo with rotationY 180 and closes the dialog; Cancel
        // leaves the suit unflipped, and the suit choice then mirrors it.
        Dialog flip = ShadowDialog.getLatestDialog();
        flip.findViewById(R.id.tvGallery).performClick();
        assertEquals(180f, photo.getRotationY(), 0);
        assertFalse(flip.isShowing());
        main.findViewById(R.id.ll_Flip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertEquals(0f, suit.getRotationY(), 0);
        main.findViewById(R.id.ll_Flip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSuit).performClick();
        assertEquals(180f, suit.getRotationY(), 0);

        // A one-finger drag from (100, 100) to (130, 150) moves the photo by (30, 50).
        Ui.drag(photo, 100, 100, 130, 150);
        assertEquals(30f, photo.getTranslationX(), 0.01);
        assertEquals(50f, photo.getTranslationY(), 0.01);
        // The second finger goes from 50 to 100 px away from the first, which stays at the origin,
        // so the spread doubles and so does the scale.
        Ui.pinch(photo, 50, 100);
        assertEquals(2f, photo.getScaleX(), 0.01);

        main.findViewById(R.id.ll_Eraser).performClick();
        EraseActivity erase = Ui.next(main, EraseActivity.class, 1);
        View eraser = ((ViewGroup) content(erase)).getChildAt(0);
        // A full-width drag at mid-height clears a band one twentieth of the picture's longer side
        // tall, so the centre pixel goes transparent and the corner pixel (1, 1) stays opaque.
        Ui.drag(eraser, 0, eraser.getHeight() / 2f, eraser.getWidth(), eraser.getHeight() / 2f);
        Ui.withText(content(erase), "Done").performClick();
        Ui.handBack(erase, main);
        Bitmap erased = Ui.shown(photo);
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
        assertEquals(255, Color.alpha(erased.getPixel(1, 1)));

        main.findViewById(R.id.ivDone).performClick();
        EditActivity edit = Ui.next(main, EditActivity.class, 1025);
        // The editor's picture is as wide as main_frm, the frame it came from.
        assertEquals(main.findViewById(R.id.main_frm).getWidth(), Ui.shown((ImageView) edit.findViewById(R.id.iv_img)).getWidth());
        edit.findViewById(R.id.ivSave).performClick();
        // peek leaves the recorded start in place, so Ui.next can still take it once the save has
        // finished.
        Ui.await(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        ShareActivity share = Ui.next(edit, ShareActivity.class, 112);
        String path = ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString();
        assertEquals(EditActivity.savedFile.getPath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved file matches ImageHolder.bitmap in size, the frame the save left there.
        assertEquals(ImageHolder.bitmap.getWidth(), saved.getWidth());
        assertEquals(ImageHolder.bitmap.getHeight(), saved.getHeight());

        share.findViewById(R.id.Iv_home).performClick();
        // Home finishes the share screen, the editor and the main screen in turn, each result
        // handed back one step, and the launch screen stays open.
        Ui.handBack(share, edit);
        Ui.handBack(edit, main);
        Ui.handBack(main, launch);
        assertFalse(launch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }
}
