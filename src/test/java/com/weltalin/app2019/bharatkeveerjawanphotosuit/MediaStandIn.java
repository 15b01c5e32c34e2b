package com.weltalin.app2019.bharatkeveerjawanphotosuit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The device's media provider, which Robolectric lacks: for an app that targets SDK 28, Android
 * asks it to scan the file that the camera is to write (the picker's capture intent).
 * Register with Robolectric.setupContentProvider(MediaStandIn.class, "media").
 */
public class MediaStandIn extends ContentProvider {
    @Override
    public Bundle call(String method, String path, Bundle extras) {
        Bundle result = new Bundle();
        // This key is the value of Intent.EXTRA_STREAM.
        result.putParcelable("android.intent.extra.STREAM", Uri.parse("content://media/external/file/" + path.hashCode()));
        return result;
    }

    @Override
    public boolean onCreate() {
        // True reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Nothing is stored. Queries return null, inserts return null and changes count zero.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
