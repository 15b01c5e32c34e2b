/*
 * Drags a view by the raw screen movement of the first finger. Once a second finger lands, it
 * scales the view uniformly, starting from the scale the view had at that moment. A gesture that
 * has switched to scaling stays in scaling until the next ACTION_DOWN, so lifting one finger stops
 * the movement rather than resuming the drag.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/** One finger moves the view; two fingers scale it by the change in their distance. */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startDistance, startScale;
    private boolean scaling;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaling = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() > 1 && startDistance > 0) {
                    // Example: fingers 200 px apart at the start and 300 px apart now, with a
                    // starting scale of 1.0, give a scale of 1.5.
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!scaling) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
