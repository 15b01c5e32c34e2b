// Stand-in for the image cropper library, which no registry here serves: the picker of gallery
// and camera (request 200), the permission checks around it, and its crop screen (request 203,
// CropImageActivity) with the result it hands back.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public final class CropImage {
    static final String EXTRA_ERROR = "crop_error";

    private CropImage() {
    }

    /** Opens a chooser of a gallery pick and a camera capture, for request 200. */
    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri(activity));
        Intent chooser = Intent.createChooser(pick, "Select source")
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        activity.startActivityForResult(chooser, 200);
    }

    /** True while the manifest asks for the camera and it is not granted. */
    public static boolean isExplicitCameraPermissionRequired(Context context) {
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Calls checkSelfPermission with no API 23 check, unlike the library, so needs API 23.
            return requested != null && Arrays.asList(requested).contains(Manifest.permission.CAMERA)
                    && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The picked picture, or the camera's output file when the result names none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null && data.getData() != null ? data.getData() : captureUri(context);
    }

    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return "file".equals(uri.getScheme())
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    private static Uri captureUri(Context context) {
        return Uri.fromFile(new File(context.getExternalCacheDir(), "pickImageResult.jpeg"));
    }

    /**
     * Only starts the screen, while the library's builder also takes crop options like aspect
     * ratio.
     */
    public static final class ActivityBuilder {
        private final Uri uri;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(uri), 203);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped picture's uri. */
        public Uri getUri() {
            return uri;
        }

        /** The error, when cropping failed. */
        public Exception getError() {
            return error;
        }
    }
}
