/*
 * Feeds a RecyclerView from a list of AppInfo entries. onCreateViewHolder inflates item_app rows,
 * and onBindViewHolder passes each row and its entry to the static bind, which other screens can
 * also call on their own item_app views. bind fills in the name, loads the logo through Glide and
 * sets a click that opens the entry's link with an ACTION_VIEW intent.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

import java.util.ArrayList;

import model.AppInfo;

/** The grid of promoted apps: logo and name an item; a tap opens the app's link. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final Context context;
    private final ArrayList<AppInfo> apps;

    public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /** Shows the app in an item_app view, as the grid and the pager pages both do. */
    public static void bind(final View item, final AppInfo app) {
        ((TextView) item.findViewById(R.id.txtName)).setText(app.getName());
        // Glide loads the logo off the main thread and shows the launcher icon until the logo
        // arrives; centerCrop fills the image view and crops the overflow.
        Glide.with(item.getContext()).asBitmap().load(app.getLogo())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into((ImageView) item.findViewById(R.id.imgLogo));
        item.setOnClickListener(v -> {
            // When no installed app can handle the link, startActivity throws
            // ActivityNotFoundException, and a long toast is shown instead of the app crashing.
            try {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(v.getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
