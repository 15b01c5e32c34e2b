package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.TraceView;

/** A finger drag makes the suit screen's photo transparent along its path; Done hands it back. */
public class EraseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edits a mutable copy, so the shared picture stays unchanged if the screen closes without
        // Done.
        final Bitmap erased = MainActivity.capturedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        setContentView(new TraceView(this, erased, true).withDoneButton(v -> {
            // The erased copy replaces the shared picture only here.
            MainActivity.capturedBitmap = erased;
            setResult(RESULT_OK);
            finish();
        }));
    }
}
