// Stand-in for the v7 recyclerview library's GridLayoutManager: the span count and orientation
// that the RecyclerView stand-in lays its items out by.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * reverseLayout is ignored; the library reverses the layout.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }
}
