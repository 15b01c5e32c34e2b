package common;

import android.graphics.Bitmap;

/** The text picture that AddTextActivity draws and EditActivity places as a sticker. */
public class TextHolder {
    /**
     * Static and shared by both screens; null until something sets it.
     */
    public static Bitmap bitmap;
    /** The opacity chosen for the text, 0 to 255. */
    public static int alpha = 255;
}
