/*
 * Builds one horizontal row of up to four promoted-app items from AppConstants.recommendedApps,
 * choosing the slice from a 1-based page number kept in the fragment's arguments, so the framework
 * can restore it through the empty constructor.
 */
package pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

import adapter.AppListAdapter;
import constants.AppConstants;

/** One page of the recommended apps: page 1 shows items 0 to 3, page 2 items 4 to 7, and so on. */
public class AppPageFragment extends Fragment {

    public AppPageFragment() {
    }

    public AppPageFragment(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        int first = (getArguments().getInt("page") - 1) * 4;
        // Page 3 of a 10-item list starts at 8 and stops at min(12, 10) = 10, showing two items; a
        // page past the end gives an empty row.
        for (int i = first; i < Math.min(first + 4, AppConstants.recommendedApps.size()); i++) {
            View item = inflater.inflate(R.layout.item_app, row, false);
            AppListAdapter.bind(item, AppConstants.recommendedApps.get(i));
            row.addView(item);
        }
        return row;
    }
}
