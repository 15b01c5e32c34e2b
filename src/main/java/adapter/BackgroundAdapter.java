/*
 * Backs a list-style view with BackgroundItems, turning each item's thumbnail drawable into a view
 * through EffectAdapter.thumbView; the position also serves as the item id.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import model.BackgroundItem;

/** The thumbnails of a list of BackgroundItems, in their order. */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<BackgroundItem> items;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a new ImageView, and no selection mark
        // is set here.
        return EffectAdapter.thumbView(context, items.get(position).getThumbId());
    }
}
