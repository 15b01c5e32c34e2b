/*
 * Tints an ImageView on screen with one of seventeen fixed colour-matrix filters, chosen by index
 * through applyEffect0 to applyEffect16. Index 0 clears any filter. Only the view's drawing
 * changes, not the bitmap it shows, and each call replaces the previous filter.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.view;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The editor's effects: effect 0 is the original picture, each other one a colour matrix. */
public class ImageFilters {
    /** Rows of 4x5 colour matrices (R, G, B, A rows of scale, scale, scale, scale, offset). */
    private static final float[][] EFFECTS = {
            null,
            // 1 grey
            {0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            // 2 sepia
            {0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0},
            // 3 negative
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            // 4 red
            {1, 0, 0, 0, 40, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 5 green
            {0.6f, 0, 0, 0, 0, 0, 1, 0, 0, 40, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 6 blue
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0},
            // 7 bright
            {1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0},
            // 8 dark
            {0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0},
            // 9 high contrast
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0},
            // 10 low contrast
            {0.6f, 0, 0, 0, 50, 0, 0.6f, 0, 0, 50, 0, 0, 0.6f, 0, 50, 0, 0, 0, 1, 0},
            // 11 red and blue swapped
            {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0},
            // 12 cool
            {0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 10, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0},
            // 13 warm
            {1.2f, 0, 0, 0, 20, 0, 1, 0, 0, 10, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0},
            // 14 vivid
            {1.6f, -0.3f, -0.3f, 0, 0, -0.3f, 1.6f, -0.3f, 0, 0, -0.3f, -0.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0},
            // 15 faded
            {0.5f, 0.25f, 0.25f, 0, 30, 0.25f, 0.5f, 0.25f, 0, 30, 0.25f, 0.25f, 0.5f, 0, 30, 0, 0, 0, 1, 0},
            // 16 black and white, hard
            {0.85f, 1.67f, 0.33f, 0, -255, 0.85f, 1.67f, 0.33f, 0, -255, 0.85f, 1.67f, 0.33f, 0, -255, 0, 0, 0, 1, 0},
    };

    /**
     * effect must be 0 to 16; any other index throws ArrayIndexOutOfBoundsException. A null row
     * means no matrix, so the filter is cleared instead of built.
     */
    private static void apply(ImageView view, int effect) {
        if (EFFECTS[effect] == null) {
            view.clearColorFilter();
        } else {
            // Each output channel is its row's four scales times R, G, B and A, plus the offset,
            // clamped to 0..255. With the negative row, a red of 200 becomes -200 + 255 = 55; with
            // the bright row it becomes 250.
            view.setColorFilter(new ColorMatrixColorFilter(EFFECTS[effect]));
        }
    }

    public static void applyEffect0(ImageView view) {
        apply(view, 0);
    }

    /**
     * Effect 1 sets each of R, G and B to 0.33R + 0.59G + 0.11B, so pure red (255, 0, 0) becomes
     * the grey (84, 84, 84).
     */
    public static void applyEffect1(ImageView view) {
        apply(view, 1);
    }

    public static void applyEffect2(ImageView view) {
        apply(view, 2);
    }

    public static void applyEffect3(ImageView view) {
        apply(view, 3);
    }

    /**
     * Effect 4 adds 40 to red and scales green and blue by 0.6, so white becomes (255, 153, 153)
     * after clamping.
     */
    public static void applyEffect4(ImageView view) {
        apply(view, 4);
    }

    public static void applyEffect5(ImageView view) {
        apply(view, 5);
    }

    public static void applyEffect6(ImageView view) {
        apply(view, 6);
    }

    public static void applyEffect7(ImageView view) {
        apply(view, 7);
    }

    public static void applyEffect8(ImageView view) {
        apply(view, 8);
    }

    public static void applyEffect9(ImageView view) {
        apply(view, 9);
    }

    public static void applyEffect10(ImageView view) {
        apply(view, 10);
    }

    public static void applyEffect11(ImageView view) {
        apply(view, 11);
    }

    public static void applyEffect12(ImageView view) {
        apply(view, 12);
    }

    public static void applyEffect13(ImageView view) {
        apply(view, 13);
    }

    public static void applyEffect14(ImageView view) {
        apply(view, 14);
    }

    public static void applyEffect15(ImageView view) {
        apply(view, 15);
    }

    /**
     * Effect 16 scales the grey weights to a sum of 2.85 and subtracts 255. Grey levels up to
     * about 89 clamp to 0, levels from about 179 clamp to 255, and the values between follow a
     * steep ramp.
     */
    public static void applyEffect16(ImageView view) {
        apply(view, 16);
    }
}
