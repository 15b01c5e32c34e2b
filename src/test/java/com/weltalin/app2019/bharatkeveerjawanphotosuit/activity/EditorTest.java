/*
 * Each test drives the editor from a fresh 200 by 100 blue picture placed in ImageHolder before
 * the activity is built. Results are checked by rendering views to offscreen bitmaps and reading
 * single pixels, or by reading shared static state such as StickerRes and TextHolder. Screens that
 * the editor starts are built from the intents it recorded, and their results are handed back
 * through Ui.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import adapter.StickerRes;
import common.TextHolder;
import util.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private EditActivity edit;

    @Before
    public void openTheEditor() {
        ImageHolder.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        ImageHolder.bitmap.eraseColor(Color.BLUE);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        Ui.idle();
    }

    private void tap(int id) {
        edit.findViewById(id).performClick();
        Ui.idle();
    }

    private int visibility(int id) {
        return edit.findViewById(id).getVisibility();
    }

    private static int pixel(View view, float x, float y) {
        // Renders the view into an offscreen bitmap of its own size, so the view must already be
        // laid out with a non-zero size; fractional coordinates are truncated.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel((int) x, (int) y);
    }

    @Test
    public void backgroundsAndEffectsInTheirPanelsAndBackClosesAPanelFirst() {
        tap(R.id.iv_background);
        assertEquals(View.VISIBLE, visibility(R.id.ll_background));
        // A one-point drag is a tap: x = 138 falls in the third 64 px item, index 2, which should
        // set background_3 on the frame.
        Ui.drag(edit.findViewById(R.id.hlv_background), 2 * 64 + 10, 10);
        assertEquals(R.drawable.background_3, shadowOf(edit.findViewById(R.id.main_frm).getBackground()).getCreatedFromResId());

        tap(R.id.iv_effect);
        assertEquals(View.VISIBLE, visibility(R.id.ll_effect));
        // Opening the effect panel closes the background one, so the two do not stay open
        // together.
        assertEquals(View.GONE, visibility(R.id.ll_background));
        ImageView photo = edit.findViewById(R.id.iv_img);
        int original = pixel(photo, photo.getWidth() / 2, photo.getHeight() / 2);
        ViewGroup effects = edit.findViewById(R.id.hlv_effect);
        // x = 74 taps the second effect; the first item, tapped further down, removes the filter
        // and brings the original centre pixel back.
        Ui.drag(effects, 64 + 10, 10);
        assertTrue(effects.getChildAt(1).isSelected());
        assertFalse(effects.getChildAt(0).isSelected());
        assertNotEquals(original, pixel(photo, photo.getWidth() / 2, photo.getHeight() / 2));
        Ui.drag(effects, 10, 10);
        assertNull(photo.getColorFilter());
        assertEquals(original, pixel(photo, photo.getWidth() / 2, photo.getHeight() / 2));

        tap(R.id.iv_effect);
        assertEquals(View.GONE, visibility(R.id.ll_effect));
        tap(R.id.iv_background);
        // With a panel open, the first back only closes it; the second back finishes the editor.
        edit.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.ll_background));
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    private void addSticker(int position) {
        tap(R.id.iv_sticker);
        StickerActivity stickers = Ui.next(edit, StickerActivity.class, 1234);
        GridView grid = (GridView) ((ViewGroup) stickers.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the sticker screen's content child; picking an item must finish that screen,
        // since handBack asserts it before delivering the result.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Ui.handBack(stickers, edit);
    }

    @Test
    public void stickersMoveScaleGoOnTopAndAreDeletedInEditModeOnly() {
        ViewGroup frame = edit.findViewById(R.id.fl_sticker);
        addSticker(2);
        assertEquals(R.drawable.sticker_3, StickerRes.selectedRes);
        addSticker(0);
        View first = frame.getChildAt(0), second = frame.getChildAt(1);
        // a sticker is 96 px square, centred
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f, corner = 48;
        // Moves the top sticker 60 px right and down, leaving the first one's top-left corner
        // uncovered at (cx - 48, cy - 48).
        Ui.drag(frame, cx, cy, cx + 60, cy + 60);
        // the first sticker, out of edit mode: a touch on its corner puts it on top and in edit mode
        Ui.drag(frame, cx - corner, cy - corner);
        // Being touched moves the first sticker to the end of stickerViews, the top.
        assertSame(first, edit.stickerViews.get(1));
        Ui.drag(frame, cx - corner, cy - corner);
        assertEquals(1, frame.getChildCount());
        assertEquals(1, edit.stickerViews.size());

        // the second one, out of edit mode since the first was touched: its corner moves it, not deletes it
        Ui.drag(frame, cx + 60 - corner, cy + 60 - corner);
        // The sticker must survive the next corner touch, so this click on main_frm between the
        // two touches has to end its edit mode.
        edit.findViewById(R.id.main_frm).performClick();
        Ui.drag(frame, cx + 60 - corner, cy + 60 - corner);
        assertSame(second, frame.getChildAt(0));

        // in edit mode again: its bottom-right handle, dragged twice as far from the centre, doubles it
        assertEquals(0, Color.alpha(pixel(frame, cx + 60 + 80, cy + 60)));
        Ui.drag(frame, cx + 60 + corner, cy + 60 + corner, cx + 60 + 2 * corner, cy + 60 + 2 * corner);
        assertEquals(255, Color.alpha(pixel(frame, cx + 60 + 80, cy + 60)));
    }

    @Test
    public void textIsDrawnInTheChosenColourAndOpacity() {
        tap(R.id.iv_text);
        AddTextActivity text = Ui.next(edit, AddTextActivity.class, 111);
        ViewGroup screen = (ViewGroup) ((ViewGroup) text.findViewById(android.R.id.content)).getChildAt(0);
        Ui.withText(screen, "Done").performClick();
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) screen.getChildAt(0)).setText("Hi");
        // The text field set just above is child 0, and the opacity bar set next is child 3, by
        // their place in the text screen's layout.
        Ui.withText(screen, "Red").performClick();
        ((SeekBar) screen.getChildAt(3)).setProgress(128);
        Ui.withText(screen, "Done").performClick();
        Ui.handBack(text, edit);
        assertEquals(1, ((ViewGroup) edit.findViewById(R.id.fl_sticker)).getChildCount());
        int inked = 0;
        // Counts middle-row pixels that carry exactly the chosen red and alpha; anti-aliased edges
        // may differ, so one fully inked pixel is enough.
        for (int x = 0; x < TextHolder.bitmap.getWidth(); x++) {
            int pixel = TextHolder.bitmap.getPixel(x, TextHolder.bitmap.getHeight() / 2);
            if (Color.alpha(pixel) == 128 && Color.red(pixel) == 255) {
                inked++;
            }
        }
        assertTrue(inked > 0);
    }

    @Test
    public void savingCutsTheFrameToItsContentAndTextOpacityScalesAlpha() {
        Bitmap frame = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        assertNull(edit.cropToContent(frame));
        for (int x = 2; x <= 6; x++) {
            frame.setPixel(x, 3, Color.RED);
            frame.setPixel(x, 5, Color.RED);
        }
        // The red pixels span x 2 to 6 and rows 3 and 5, so the cut is 5 wide and 3 tall, with
        // empty row 4 included.
        Bitmap cut = edit.cropToContent(frame);
        assertEquals(5, cut.getWidth());
        assertEquals(3, cut.getHeight());

        Bitmap opaque = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.RED);
        // An immutable copy goes in, so applyAlpha must build a new picture rather than draw into
        // its argument; 255 scaled by 128/255 gives 128, within 1 for rounding.
        assertEquals(128, Color.alpha(edit.applyAlpha(opaque.copy(Bitmap.Config.ARGB_8888, false), 128).getPixel(1, 1)), 1);
    }

    @Test
    public void saveDrawsTheFrameOnTheMainThreadAndAFailedWriteKeepsTheEditorOpen() throws Exception {
        Thread[] drawnOn = new Thread[1];
        ((ViewGroup) edit.findViewById(R.id.main_frm)).addView(new View(edit) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
                super.draw(canvas);
            }
        }, -1, -1);
        Ui.idle();
        // a file where the save folder belongs makes the write fail
        assertTrue(new File(Environment.getExternalStorageDirectory(), EditActivity.SAVE_DIR).createNewFile());
        tap(R.id.ivSave);
        // Polls for up to 10 s, draining the main looper each round, until the failure toast
        // appears.
        Ui.await(() -> "Couldn't save the image".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(Looper.getMainLooper().getThread(), drawnOn[0]);
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, visibility(R.id.ll_bottom));
    }
}
