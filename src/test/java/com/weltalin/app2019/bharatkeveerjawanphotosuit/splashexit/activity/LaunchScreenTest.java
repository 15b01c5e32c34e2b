/*
 * Robolectric tests of the launch screen ThirdSplashActivity. It takes a JSON app list (status,
 * ac_link and a data array of name, logo and link) from AppConstants.appListUrl when online, or
 * from the "splash_json" preference when offline. It spreads the apps over four name slots, a
 * ViewPager and the rvApplist grid. The tests serve the list from a local HttpServer or a temp
 * file, or save it in the preference, and then read the views and AppConstants' static fields.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.AppListServer;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.Ui;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.activity.EditActivity;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.activity.MyCreation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import constants.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    private static final int[] NAMES = {R.id.txtName1, R.id.txtName2, R.id.txtName3, R.id.txtName4};
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * This is the network the device starts with, kept so a test that went offline can restore it.
     */
    private final NetworkInfo online = connectivity.getActiveNetworkInfo();
    private HttpServer server;

    @Before
    public void freshState() {
        // AppConstants' fields are static and would carry over between tests, so each test starts
        // from an empty list and a known account link, which lets the online test see accountLink
        // change.
        AppConstants.splashApps = new ArrayList<>();
        AppConstants.accountLink = "market://search?q=photo%20suit";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String json(boolean status, int apps) {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= apps; i++) {
            data.append(i > 1 ? "," : "").append("{\"name\":\"App ").append(i).append("\",\"logo\":\"\",\"link\":\"market://details?id=app").append(i).append("\"}");
        }
        return "{\"status\":" + status + ",\"ac_link\":\"https://example.com/account\",\"data\":[" + data + "]}";
    }

    /** The launch screen, offline, showing the list last saved. */
    private ThirdSplashActivity offlineWith(String savedJson) {
        AppConstants.setPrefString(app, "splash_json", savedJson);
        // A null active network makes the device look offline, so the screen falls back to the
        // saved list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ThirdSplashActivity launch = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        Ui.idle();
        return launch;
    }

    private static List<String> slots(Activity launch) {
        List<String> names = new ArrayList<>();
        for (int id : NAMES) {
            TextView name = launch.findViewById(id);
            // null marks a slot that is not VISIBLE, while an empty string marks a shown slot with
            // no text, so tests can tell hidden from blank.
            names.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : null);
        }
        return names;
    }

    private static int gridItems(Activity launch) {
        // rvApplist's first child is the scroll view and its first child is the grid with one view
        // per item, matching the tree RecyclerView's populate() builds.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) launch.findViewById(R.id.rvApplist)).getChildAt(0)).getChildAt(0);
        return grid.getChildCount();
    }

    @Test
    public void onlineListFillsSlotsPagerAndGridAndIsSavedForOffline() throws Exception {
        server = AppListServer.start(0);
        AppConstants.appListUrl = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
        ThirdSplashActivity launch = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        Ui.await(() -> AppConstants.splashApps.size() == 8);

        String served = new String(Files.readAllBytes(Paths.get("stubs/app-list/apps.json")), "UTF-8");
        // The preference must hold the served file exactly: read relative to the working directory
        // and decoded as UTF-8.
        assertEquals(served, AppConstants.getPrefString(app, "splash_json"));
        assertEquals("market://search?q=pub:Example", AppConstants.accountLink);
        // The slots hold four distinct values and none is blank.
        assertEquals(4, new HashSet<>(slots(launch)).size());
        assertFalse(slots(launch).contains(""));
        assertEquals(1, ((ViewPager) launch.findViewById(R.id.mViewpager_ID)).getAdapter().getCount());
        // 8 apps give 4 grid items, as 13 give 9 in a later test: four fewer each time.
        assertEquals(4, gridItems(launch));

        launch.findViewById(R.id.app1).performClick();
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("market://details?id=example.app"));
        // With checks on, the grid item's Play link resolves to no activity, so the screen must
        // toast rather than start it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((View) Ui.withText(launch.findViewById(R.id.rvApplist), AppConstants.recommendedApps.get(0).getName()).getParent()).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheSavedListAndItsLinksThenReloadsWhenOnline() throws Exception {
        ThirdSplashActivity launch = offlineWith(json(true, 6));
        List<String> shown = slots(launch);
        // Slots and recommended apps are gathered and compared as sets, so order and repeats don't
        // matter, but all six saved apps must appear somewhere.
        AppConstants.recommendedApps.forEach(app -> shown.add(app.getName()));
        assertEquals(new HashSet<>(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6")), new HashSet<>(shown));
        assertEquals("https://example.com/account", AppConstants.accountLink);
        launch.findViewById(R.id.ad_more).performClick();
        // The More button opens the account link taken from the saved list's ac_link.
        assertEquals("https://example.com/account", shadowOf(launch).getNextStartedActivity().getDataString());

        server = AppListServer.start(0);
        AppConstants.appListUrl = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network and sending the connectivity broadcast makes the still-open screen
        // load the served list of 8 apps.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Ui.await(() -> AppConstants.splashApps.size() == 8);
        assertEquals(4, gridItems(launch));
    }

    @Test
    public void slotsAndPagesFollowTheNumberOfApps() {
        ThirdSplashActivity launch = offlineWith(json(true, 13));
        assertEquals(3, ThirdSplashActivity.pageCount);
        assertEquals(9, gridItems(launch));

        launch = offlineWith(json(true, 2));
        // With 2 apps the third slot is hidden, and the fourth logo and the recommended section
        // are gone.
        assertEquals(null, slots(launch).get(2));
        assertEquals(View.GONE, launch.findViewById(R.id.imgLogo4).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.recemmeded_layout).getVisibility());
    }

    @Test
    public void aListWithStatusFalseOrNoAppsShowsNoApps() throws Exception {
        // This covers two lists that show no apps: status false with 6 entries, and status true
        // with none. Each comes from a file: URI, and the screen must still save it word for word
        // in the preference.
        for (String list : new String[]{json(false, 6), json(true, 0)}) {
            File file = File.createTempFile("apps", ".json");
            Files.write(file.toPath(), list.getBytes("UTF-8"));
            AppConstants.appListUrl = file.toURI().toString();
            ThirdSplashActivity launch = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
            Ui.await(() -> launch.findViewById(R.id.new_update_apps).getVisibility() == View.GONE);
            assertEquals(View.GONE, launch.findViewById(R.id.recemmeded_layout).getVisibility());
            assertEquals(list, AppConstants.getPrefString(app, "splash_json"));
        }
        // offline, the saved list with status false leaves the slots empty
        assertEquals(Arrays.asList("", "", "", ""), slots(offlineWith(json(false, 6))));
    }

    @Test
    public void myCreationShowsSavedPicturesNewestFirst() throws Exception {
        ThirdSplashActivity launch = offlineWith("");
        launch.findViewById(R.id.ad_creation).performClick();
        Intent opened = shadowOf(launch).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), opened.getComponent().getClassName());
        Activity creation = Robolectric.buildActivity(MyCreation.class, opened).setup().get();
        assertTrue(Ui.withText(creation.getWindow().getDecorView(), "No saved pictures yet") != null);

        File dir = new File(Environment.getExternalStorageDirectory() + EditActivity.SAVE_DIR);
        dir.mkdirs();
        // The two pictures get swapped size arguments (40, 20 and 20, 40), so the height read from
        // the full view tells which one opened.
        File older = new File(Ui.pictureFile(dir, 40, 20, 0xFF0000FF).getPath());
        File newer = new File(Ui.pictureFile(dir, 20, 40, 0xFFFF0000).getPath());
        // Modification times are in milliseconds and the newer file gets the larger one. Newest
        // first, it sits at index 0, and its full view is 40 high.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        creation = Robolectric.buildActivity(MyCreation.class, opened).setup().get();
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) creation.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        Bitmap shown = Ui.shown((ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void adOverlayGoesTwoSecondsAfterNoFillAndBackReturns101() {
        ThirdSplashActivity launch = offlineWith("");
        View overlay = launch.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // At 1.9 s after setup the overlay is still shown, and at 2.1 s it is gone, so it hides
        // around the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.native_ad_container).getVisibility());

        launch.onBackPressed();
        // Back from the launch screen sets result code 101, not RESULT_OK, and finishes the
        // screen.
        assertEquals(101, shadowOf(launch).getResultCode());
        assertTrue(launch.isFinishing());
    }
}
