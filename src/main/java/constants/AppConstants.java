/*
 * Keeps app-wide state in static fields, the three promoted-app lists and the links that the
 * loader may overwrite, next to helpers over one private preferences file and a connectivity
 * check.
 */
package constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppInfo;

public class AppConstants {
    private static final String PREFS = "app_prefs";

    public static ArrayList<AppInfo> recommendedApps = new ArrayList<>();
    public static ArrayList<AppInfo> splashApps = new ArrayList<>();
    public static ArrayList<AppInfo> secondaryApps = new ArrayList<>();

    /** The promoted-apps list; stubs/app-list serves it on this machine. */
    public static String appListUrl = "http://localhost:8765/apps.json";
    /** Replaced by the list's ac_link and privacy_link when it has them. */
    public static String accountLink = "market://search?q=photo%20suit";
    public static String privacyLink = "";

    public static String getPrefString(Context context, String key) {
        // A key that was never set reads back as an empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk later.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network at all gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
