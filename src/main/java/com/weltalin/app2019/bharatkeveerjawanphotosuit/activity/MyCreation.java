/*
 * Lists the files in the editor's save directory on external storage, newest first by
 * last-modified time. They appear in a scrolling three-column grid whose square cells are each a
 * third of the screen wide. Thumbnails are decoded at reduced size. A tap decodes the full file
 * into a full-screen dialog that closes on a tap.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/** The pictures that the editor saved, newest first; a tap shows one full size. */
public class MyCreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = new File(Environment.getExternalStorageDirectory() + EditActivity.SAVE_DIR).listFiles();
        // listFiles returns null when the directory is missing or unreadable, and that case shows
        // the same message as an empty directory.
        if (files == null || files.length == 0) {
            TextView empty = new TextView(this);
            empty.setText("No saved pictures yet");
            setContentView(empty);
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        BitmapFactory.Options small = new BitmapFactory.Options();
        // An inSampleSize of 4 keeps every fourth pixel in each direction, so a 2000 x 1600
        // picture decodes as 500 x 400, a sixteenth of the memory.
        small.inSampleSize = 4;
        for (final File file : files) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), small));
            thumb.setOnClickListener(v -> showFull(BitmapFactory.decodeFile(file.getPath())));
            grid.addView(thumb, size, size);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        setContentView(scroll);
    }

    private void showFull(Bitmap picture) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView full = new ImageView(this);
        full.setImageBitmap(picture);
        full.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(full);
        dialog.show();
    }
}
