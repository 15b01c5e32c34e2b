/*
 * Shows the fixed sticker drawables in a four-column grid through EffectAdapter. A tap stores the
 * chosen drawable id in StickerRes.selectedRes and finishes with RESULT_OK, so the caller reads
 * the choice from StickerRes, not from a result intent.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

import java.util.ArrayList;
import java.util.Arrays;

import adapter.EffectAdapter;
import adapter.StickerRes;

/** A grid of stickers; a tap picks one for the editor. */
public class StickerActivity extends AppCompatActivity {
    private static final ArrayList<Integer> STICKERS = new ArrayList<>(Arrays.asList(
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new EffectAdapter(this, STICKERS));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The grid position indexes STICKERS directly, the same list the adapter shows.
            StickerRes.selectedRes = STICKERS.get(position);
            setResult(RESULT_OK);
            finish();
        });
        setContentView(grid);
    }
}
