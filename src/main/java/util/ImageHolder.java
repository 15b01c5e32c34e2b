package util;

import android.graphics.Bitmap;

/** The picture handed from one screen to the next: the crop, the suit snapshot, the saved frame. */
public class ImageHolder {
    /**
     * Static, so it holds one picture at a time; each write replaces the last.
     */
    public static Bitmap bitmap;
}
