// Stand-in for the ink page indicator library, which no registry here serves: one dot a page of
// the ViewPager, the current page's dot filled, following page changes.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class InkPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    /**
     * The attributes are ignored here, so dot size and spacing follow only the view's height and
     * the colours are fixed greys, whereas the library reads these from XML attributes.
     */
    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++, x += gap) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == viewPager.getCurrentItem() ? Color.DKGRAY : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
