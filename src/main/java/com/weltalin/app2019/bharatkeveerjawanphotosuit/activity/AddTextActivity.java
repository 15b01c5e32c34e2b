/*
 * Builds its screen in code: a text field, a row of colour swatches, an opacity slider and a Done
 * button. The swatches and the slider only change how the field looks. On Done, draw renders the
 * trimmed text into a bitmap in the chosen colour, and that bitmap and the slider value are stored
 * in TextHolder before the activity returns RESULT_OK; empty text keeps the screen open with a
 * toast.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import common.TextHolder;

/** Typed text in a chosen colour and opacity, drawn into TextHolder for the editor. */
public class AddTextActivity extends AppCompatActivity {
    /**
     * COLOURS and NAMES are parallel arrays read by the same index, so they must keep the same
     * length and order.
     */
    private static final int[] COLOURS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private static final String[] NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow"};

    private EditText text;
    private SeekBar opacity;
    private int colour = Color.BLACK;

    /** The text drawn in the colour on a transparent picture just big enough for it. */
    static Bitmap draw(String text, int colour) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(colour);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text bounds are measured relative to the baseline. The bitmap therefore adds a 4 px
        // margin on each side, and drawText shifts by -left and -top. With vertical bounds from
        // -40 to 10, the bitmap is 58 px high and the baseline lands at y 44.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 8, bounds.height() + 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4 - bounds.left, 4 - bounds.top, paint);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        text = new EditText(this);
        text.setHint("Type your text");
        text.setTextColor(colour);
        screen.addView(text);
        LinearLayout swatches = new LinearLayout(this);
        for (int i = 0; i < COLOURS.length; i++) {
            final int chosen = COLOURS[i];
            TextView swatch = new TextView(this);
            swatch.setText(NAMES[i]);
            swatch.setPadding(12, 12, 12, 12);
            swatch.setBackgroundColor(chosen);
            // Light swatches get black labels. The channel sum is compared with 382, about half of
            // 765, so white (765) and yellow (510) get black text, while red, green, blue and
            // black get white text.
            swatch.setTextColor(Color.red(chosen) + Color.green(chosen) + Color.blue(chosen) > 382 ? Color.BLACK : Color.WHITE);
            // the text field shows the chosen colour
            swatch.setOnClickListener(v -> text.setTextColor(colour = chosen));
            swatches.addView(swatch);
        }
        screen.addView(swatches);
        TextView opacityLabel = new TextView(this);
        opacityLabel.setText("Opacity");
        screen.addView(opacityLabel);
        opacity = new SeekBar(this);
        opacity.setMax(255);
        opacity.setProgress(255);
        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The field never drops below 40/255 opacity, so the text stays visible while
                // editing; the stored alpha is still the raw slider value, which can be lower.
                text.setAlpha(Math.max(progress, 40) / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        screen.addView(opacity);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> done());
        screen.addView(done);
        setContentView(screen);
    }

    private void done() {
        String typed = text.getText().toString().trim();
        if (typed.isEmpty()) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        TextHolder.bitmap = draw(typed, colour);
        TextHolder.alpha = opacity.getProgress();
        setResult(RESULT_OK);
        finish();
    }
}
