/*
 * Backs a list or grid with drawable resource ids, building each cell with thumbView and marking
 * at most one cell through View.setSelected. setSelectedPosition only stores the index; the cells
 * show it the next time getView runs, so the adapter's view must redraw its cells before the mark
 * appears.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

import java.util.ArrayList;

/** Drawable thumbnails in a row or a grid; the selected one is marked. */
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> thumbs;
    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int selectedPosition = -1;

    public EffectAdapter(Context context, ArrayList<Integer> thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    /** A square thumbnail of the drawable, with the press and selection states of btn_bg. */
    static ImageView thumbView(Context context, int resId) {
        ImageView view = new ImageView(context);
        // Converts 64 dp to pixels; on a density of 2.0 that is 128 px, and integer division gives
        // a padding of 12 px on each side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setPadding(size / 10, size / 10, size / 10, size / 10);
        view.setBackgroundResource(R.drawable.btn_bg);
        view.setImageResource(resId);
        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = thumbView(context, thumbs.get(position));
        view.setSelected(position == selectedPosition);
        return view;
    }
}
