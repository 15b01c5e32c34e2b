/*
 * Fetches a JSON list of promoted apps on a plain worker thread, keeps the raw text in preferences
 * under splash_json, and hands the parsed list back on the main looper. A false status, a network
 * failure or malformed JSON all reach the listener as null. The two optional links overwrite the
 * static defaults in AppConstants only when present and non-empty.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import constants.AppConstants;
import model.AppInfo;

/** Reads the promoted-apps list from the server and keeps the last one for offline use. */
public class AppDataLoader {

    public interface AppDataListener {
        /** The apps, or null when the list could not be read or its status is false. */
        void onAppsLoaded(ArrayList<AppInfo> list, boolean isSecondary);
    }

    /** Reads the url off the main thread and calls the listener back on the main thread. */
    public <T extends Context & AppDataListener> void loadApps(final T listener, final String url, final boolean isSecondary) {
        final Context context = listener.getApplicationContext();
        new Thread(() -> {
            ArrayList<AppInfo> apps = null;
            try {
                String json = read(url);
                JSONObject object = new JSONObject(json);
                // Saved only once the text has parsed as a JSON object, and before the status is
                // checked, so a reply whose status is false is still kept.
                AppConstants.setPrefString(context, "splash_json", json);
                if (object.getBoolean("status")) {
                    if (!TextUtils.isEmpty(object.optString("ac_link"))) {
                        AppConstants.accountLink = object.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(object.optString("privacy_link"))) {
                        AppConstants.privacyLink = object.optString("privacy_link");
                    }
                    // A missing data array or a non-object element throws here, which turns the
                    // whole result into null rather than a partial list.
                    apps = parseApps(object.getJSONArray("data"));
                }
            } catch (IOException | JSONException e) {
                apps = null;
            }
            final ArrayList<AppInfo> result = apps;
            new Handler(Looper.getMainLooper()).post(() -> listener.onAppsLoaded(result, isSecondary));
        }).start();
    }

    public ArrayList<AppInfo> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // optString gives an empty string for a missing key, so an entry with no logo still
            // becomes an AppInfo.
            apps.add(new AppInfo(app.optString("name"), app.optString("logo"), app.optString("link")));
        }
        return apps;
    }

    private static String read(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // At most 10 s to connect, then at most 10 s of silence between reads.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
