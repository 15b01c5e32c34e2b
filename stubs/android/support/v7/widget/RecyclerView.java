// Stand-in for the v7 recyclerview library's RecyclerView, which no registry here serves. It
// creates and binds one holder per item and lays them out as its GridLayoutManager says, in a
// scrolling grid; no recycling, no animation.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
        int orientation = GridLayoutManager.VERTICAL;
    }

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores the flag; the library's RecyclerView keeps it and uses it to skip relayout
     * when adapter contents change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        populate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        GridLayout grid = new GridLayout(getContext());
        FrameLayout scroller;
        if (layoutManager.orientation == GridLayoutManager.HORIZONTAL) {
            // spans are rows, filled top to bottom, and the grid grows sideways
            scroller = new HorizontalScrollView(getContext());
            grid.setOrientation(GridLayout.VERTICAL);
            grid.setRowCount(layoutManager.spanCount);
        } else {
            scroller = new ScrollView(getContext());
            grid.setColumnCount(layoutManager.spanCount);
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The library creates holders only for visible positions, reuses them, and passes
            // getItemViewType(position). This stub instead builds one holder per item at once,
            // always with view type 0.
            ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            adapter.onBindViewHolder(holder, i);
            grid.addView(holder.itemView);
        }
        scroller.addView(grid);
        addView(scroller);
    }
}
