// Stand-in for the image cropper library's crop screen: shows the picture with Crop and Cancel.
// Crop writes the picture as a file in the app's cache and returns RESULT_OK with its uri; an
// unreadable picture returns 204 with the error; Cancel returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            picture = null;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(crop);
        buttons.addView(cancel);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void crop() {
        Intent result = new Intent();
        try {
            if (picture == null) {
                throw new IOException("Cannot read the picture " + getIntent().getData());
            }
            // Nothing is cropped: the whole decoded picture is saved unchanged, whereas the
            // library's crop screen lets the user choose a region and saves only that.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, result.setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(204, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
