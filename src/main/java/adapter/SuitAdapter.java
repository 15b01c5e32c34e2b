package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.BackgroundItem;

/** The suit thumbnails: shown as the background thumbnails are. */
public class SuitAdapter extends BackgroundAdapter {
    /**
     * Adds nothing; items show exactly as in BackgroundAdapter.
     */
    public SuitAdapter(Context context, ArrayList<BackgroundItem> items) {
        super(context, items);
    }
}
