/*
 * Holds the launch activity it was built with and, on each broadcast it receives, reloads that
 * activity's app list if the device reports a connected network; broadcasts while offline do
 * nothing.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.splashexit.activity.ThirdSplashActivity;

import constants.AppConstants;

/** Reloads the launch screen's app list when the connection comes back. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ThirdSplashActivity activity;

    public NetworkChangeReceiver(ThirdSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppConstants.isOnline(context)) {
            activity.loadAppList();
        }
    }
}
