package com.weltalin.app2019.bharatkeveerjawanphotosuit;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's own shadow of MediaStore.Images.Media.getBitmap makes up a blank picture; this one
 * (named in robolectric.properties) decodes the picture at the uri, as Android does.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaBitmap {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // A missing file throws FileNotFoundException. The stream is closed after decoding.
        try (InputStream in = resolver.openInputStream(uri)) {
            // Undecodable data gives null rather than an exception.
            return BitmapFactory.decodeStream(in);
        }
    }
}
