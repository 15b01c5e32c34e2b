/*
 * An AdapterView that creates a view for every adapter item at once and places the views left to
 * right at their measured widths. To scroll, it shifts all of them by scrollOffset. A
 * GestureDetector turns drags into offset changes and taps into performItemClick. A registered
 * DataSetObserver rebuilds every child when the adapter's data changes. No selection is tracked.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** Lays its adapter's items out in one row that scrolls sideways; a tap on an item is reported. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels of content scrolled off the left edge; it stays between 0 and the content width minus
     * the view width, and is 0 when the content fits.
     */
    private int scrollOffset;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector go on to report scrolls and taps
                // for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The last child's right edge is already shifted by -scrollOffset, so adding the
                // offset back gives the full content width. For example, a right edge of 500 at
                // offset 200 means 700 px of content, and in a 400 px view the offset is clamped
                // to 0..300.
                int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + scrollOffset;
                scrollOffset = Math.max(0, Math.min(scrollOffset + (int) dx, content - getWidth()));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children sit side by side in adapter order, so the first child whose span
                    // holds the tap's x is the tapped item, and its index is the adapter position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // An UNSPECIFIED width lets each child take its natural width, so the row can be wider
            // than the view.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
