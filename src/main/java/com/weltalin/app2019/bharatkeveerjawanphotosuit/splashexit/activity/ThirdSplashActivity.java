/*
 * Activity that lists promoted apps, shows an interstitial ad and starts the pick, crop and edit
 * flow for photos. onCreate makes the window fullscreen, shows a progress overlay, loads the
 * interstitial and binds the views. bindViews calls loadAppList, which draws cached or saved app
 * data at once and, when online, asks AppDataLoader for fresh data that comes back through
 * onAppsLoaded into showAppList. The Start button leads through the permission, picker and crop
 * results in onActivityResult to FreeCropActivity and then MainActivity, with the bitmap handed
 * over through ImageHolder.bitmap. onResume registers a connectivity receiver and onPause
 * unregisters it, so the two calls must stay paired.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.activity.FreeCropActivity;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.activity.MainActivity;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.activity.MyCreation;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.theartofdev.edmodo.cropper.CropImage;

import com.bumptech.glide.Glide;

import util.ImageHolder;
import pager.AppPageFragment;
import pager.AppPagerAdapter;
import constants.AppConstants;
import model.AppInfo;
import loader.AppDataLoader;
import receiver.NetworkChangeReceiver;
import adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSplashActivity extends BaseSplashActivity implements View.OnClickListener, AppDataLoader.AppDataListener {

    private Dialog loadingDialog;
    private LinearLayout nativeAdContainer;
    ViewPager viewPager;
    /**
     * Number of pager pages, set by setupViewPager; static, so it is shared by every instance of
     * this activity.
     */
    public static int pageCount;
    private CardView newUpdateCard, recommendedCard;
    private LinearLayout starOne, starTwo, starThree, starFour;
    private ImageView logo1, logo2, logo3, logo4, adImage1, adImage2, adImage3, adImage4;
    private TextView nameText1, nameText2, nameText3, nameText4;
    private RelativeLayout appLayout1, appLayout2, appLayout3, appLayout4;
    private RecyclerView appRecycler;
    private ImageView adStartButton, adCreationButton, adMoreButton;

    private AppListAdapter adapter;
    private AppDataLoader appDataLoader;
    private NetworkChangeReceiver networkReceiver;
    private RelativeLayout adProgressLayout;
    private InterstitialAd interstitialAd;
    /**
     * Picked image URI kept while the storage permission request 201 is pending, so
     * onRequestPermissionsResult can start cropping with it.
     */
    private Uri pendingImageUri;

    /**
     * Scales the bitmap so its longer side matches the same side of the display and keeps the
     * aspect ratio. Example: 1000x2000 on a 1080x1920 screen gives width 1000*1920/2000 = 960 and
     * height 1920. 2000x1000 gives height 1000*1080/2000 = 540 and width 1080. A square bitmap
     * takes the width branch, and integer division truncates.
     */
    private Bitmap scaleBitmapToScreen(Bitmap inputBitmap) {
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        int bitmapHeight = inputBitmap.getHeight();
        int bitmapWidth = inputBitmap.getWidth();
        if (bitmapHeight > bitmapWidth) {
            bitmapWidth = (bitmapWidth * displayHeight) / bitmapHeight;
            bitmapHeight = displayHeight;
        } else {
            bitmapHeight = (bitmapHeight * displayWidth) / bitmapWidth;
            bitmapWidth = displayWidth;
        }
        // filter false picks nearest pixels, which is faster but coarser than filtered scaling.
        return Bitmap.createScaledBitmap(inputBitmap, bitmapWidth, bitmapHeight, false);
    }

    private void startCropImage(Uri imageUri) {
        CropImage.activity(imageUri).start(this);
    }



    /**
     * Fills the four fixed app slots from the list in order and moves every app after the fourth
     * into AppConstants.recommendedApps for the pager and grid. Each slot shows its logo, name,
     * star and ad image only if the list is long enough. A tap opens that app's link with a VIEW
     * intent. Example: 10 apps fill slots 1 to 4 and leave 6 recommended apps.
     */
    private void showAppList(final ArrayList<AppInfo> appList) {
        // An empty list hides both cards; any other size shows both first, and the recommended
        // card is decided again after the slots.
        if (appList.size() == 0) {
            newUpdateCard.setVisibility(View.GONE);
            recommendedCard.setVisibility(View.GONE);
        } else {
            newUpdateCard.setVisibility(View.VISIBLE);
            recommendedCard.setVisibility(View.VISIBLE);
        }
        try {
            if (appList.size() >= 1) {
                adImage1.setVisibility(View.VISIBLE);
                starOne.setVisibility(View.VISIBLE);
                nameText1.setVisibility(View.VISIBLE);
                logo1.setVisibility(View.VISIBLE);
                nameText1.setText(appList.get(0).getName());
                // Glide loads the logo asynchronously, with the launcher icon shown until it
                // arrives and centerCrop fitting it to the view.
                Glide.with(this).asBitmap()
                        .load(appList.get(0).getLogo())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(logo1);
                // Each click listener captures this call's list, so a later call replaces it with
                // listeners for the new list.
                appLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(appList.get(0).getLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // Thrown when no activity can handle the link's VIEW intent.
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                adImage1.setVisibility(View.GONE);
                starOne.setVisibility(View.GONE);
                nameText1.setVisibility(View.GONE);
                logo1.setVisibility(View.GONE);
            }
            if (appList.size() >= 2) {
                adImage2.setVisibility(View.VISIBLE);
                starTwo.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.VISIBLE);
                logo2.setVisibility(View.VISIBLE);
                nameText2.setText(appList.get(1).getName());
                Glide.with(this).asBitmap()
                        .load(appList.get(1).getLogo())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(logo2);
                appLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(appList.get(1).getLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                adImage2.setVisibility(View.GONE);
                starTwo.setVisibility(View.GONE);
                nameText2.setVisibility(View.GONE);
                logo2.setVisibility(View.GONE);
            }
            if (appList.size() >= 3) {
                adImage3.setVisibility(View.VISIBLE);
                starThree.setVisibility(View.VISIBLE);
                nameText3.setVisibility(View.VISIBLE);
                logo3.setVisibility(View.VISIBLE);
                nameText3.setText(appList.get(2).getName());
                Glide.with(this).asBitmap()
                        .load(appList.get(2).getLogo())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(logo3);
                appLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(appList.get(2).getLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                adImage3.setVisibility(View.GONE);
                starThree.setVisibility(View.GONE);
                nameText3.setVisibility(View.GONE);
                logo3.setVisibility(View.GONE);
            }
            if (appList.size() >= 4) {
                adImage4.setVisibility(View.VISIBLE);
                starFour.setVisibility(View.VISIBLE);
                nameText4.setVisibility(View.VISIBLE);
                logo4.setVisibility(View.VISIBLE);
                nameText4.setText(appList.get(3).getName());
                Glide.with(this).asBitmap()
                        .load(appList.get(3).getLogo())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(logo4);
                appLayout4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(appList.get(3).getLink()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                adImage4.setVisibility(View.GONE);
                starFour.setVisibility(View.GONE);
                nameText4.setVisibility(View.GONE);
                logo4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            newUpdateCard.setVisibility(View.GONE);
            recommendedCard.setVisibility(View.GONE);
        }

        // Cleared first so repeated calls do not append duplicates to the shared static list.
        AppConstants.recommendedApps.clear();
        if (appList.size() > 4) {
            recommendedCard.setVisibility(View.VISIBLE);
            // apps beyond the first four are shown in the pager and the list
            for (int i = 4; i < appList.size(); i++) {
                AppConstants.recommendedApps.add(appList.get(i));
            }
            setupViewPager();
            adapter = new AppListAdapter(this, AppConstants.recommendedApps);
            appRecycler.setAdapter(adapter);
        }else {
            recommendedCard.setVisibility(View.GONE);

        }
    }

    /**
     * Builds a fullscreen translucent dialog with no title over the whole window.
     */
    private void setupLoadingDialog() {
        loadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.ad_loding_dailog);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The key listener lets a back-key release through to normal handling. Every other key
        // event is swallowed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                return true;
            }
        });
    }

    private void setupViewPager() {
        // This local pager adapter is separate from the adapter field, which holds the
        // RecyclerView adapter.
        AppPagerAdapter adapter = new AppPagerAdapter(getSupportFragmentManager());

        double sizeOfList = AppConstants.recommendedApps.size();
        // Four apps per page, rounded up: 5 apps give 2 pages, 8 give 2, 9 give 3; the double
        // keeps the division from truncating.
        pageCount = (int) Math.ceil(sizeOfList / 4.0d);

        // Pages are numbered from 1, and each fragment gets its page number.
        for (int i = 1; i <= pageCount; i++) {
            adapter.addFragment(new AppPageFragment(i));
        }

        viewPager.setAdapter(adapter);
        InkPageIndicator inkPageIndicator = findViewById(R.id.indicator);
        inkPageIndicator.setViewPager(viewPager);
    }

    /**
     * Looks up every view, makes this activity the click handler for the three buttons, then loads
     * the app list. It runs from both onCreate and onResume, so each resume looks the views up
     * again and reloads the list.
     */
    private void bindViews() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        starOne = findViewById(R.id.star_one);
        starTwo = findViewById(R.id.star_two);
        starThree = findViewById(R.id.star_three);
        starFour = findViewById(R.id.star_four);
        newUpdateCard = findViewById(R.id.new_update_apps);
        recommendedCard = findViewById(R.id.recemmeded_layout);
        viewPager = findViewById(R.id.mViewpager_ID);
        logo1 = findViewById(R.id.imgLogo1);
        logo2 = findViewById(R.id.imgLogo2);
        logo3 = findViewById(R.id.imgLogo3);
        logo4 = findViewById(R.id.imgLogo4);
        adImage1 = findViewById(R.id.ad_one);
        adImage2 = findViewById(R.id.ad_two);
        adImage3 = findViewById(R.id.ad_three);
        adImage4 = findViewById(R.id.ad_four);
        nameText1 = findViewById(R.id.txtName1);
        nameText2 = findViewById(R.id.txtName2);
        nameText3 = findViewById(R.id.txtName3);
        nameText4 = findViewById(R.id.txtName4);
        appLayout1 = findViewById(R.id.app1);
        appLayout2 = findViewById(R.id.app2);
        appLayout3 = findViewById(R.id.app3);
        appLayout4 = findViewById(R.id.app4);
        adStartButton = findViewById(R.id.ad_start);
        adStartButton.setOnClickListener(this);
        adCreationButton = findViewById(R.id.ad_creation);
        adCreationButton.setOnClickListener(this);
        adMoreButton = findViewById(R.id.ad_more);
        adMoreButton.setOnClickListener(this);
        appRecycler = findViewById(R.id.rvApplist);
        // loadAppList can call showAppList straight away, so the views above must be bound before
        // it runs.
        loadAppList();
        setupRecycler();
    }

    private void setupRecycler() {
        appRecycler = findViewById(R.id.rvApplist);
        appRecycler.setHasFixedSize(true);
        // Two spans with horizontal orientation give two rows that scroll sideways.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,2,GridLayoutManager.HORIZONTAL,false);
        appRecycler.setLayoutManager(mLayoutManager);
    }

    private void loadRemoteApps() {
            // This activity is passed as the listener, so results arrive through onAppsLoaded.
            appDataLoader.loadApps(this, AppConstants.appListUrl, false);
    }

    /**
     * Offline path: rebuilds the app list from JSON saved under "splash_json". The object must
     * have "status" true and a "data" array. Non-empty "ac_link" and "privacy_link" values replace
     * the shared links. A missing key or bad JSON throws JSONException, which is printed and
     * leaves the screen unchanged.
     */
    private void loadAppsFromJson() {
        String savedJson = AppConstants.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(savedJson)) {
            try {
                JSONObject json = new JSONObject(savedJson);
                if (json.getBoolean("status")) {
                    if (!(json.optString("ac_link") == null || TextUtils.isEmpty(json.optString("ac_link")))) {
                        AppConstants.accountLink = json.optString("ac_link");
                    }
                    if (!(json.optString("privacy_link") == null || TextUtils.isEmpty(json.optString("privacy_link")))) {
                        AppConstants.privacyLink = json.optString("privacy_link");
                    }
                    JSONArray data = json.getJSONArray("data");
                    // An empty data array leaves the cards in whatever state they already had.
                    if (data.length() != 0) {
                        ArrayList<AppInfo> apps = this.appDataLoader.parseApps(data);
                        // Shuffling changes which apps land in the four fixed slots on each load.
                        Collections.shuffle(apps);
                        showAppList(apps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online, it shows the cached splashApps at once and then asks for fresh data, which redraws
     * the list when it arrives. Offline, it uses the saved JSON instead.
     */
    public void loadAppList() {
        if (AppConstants.isOnline(this)) {
            loadNativeAd(nativeAdContainer);
            if (AppConstants.splashApps.size() > 0) {
                // The list is copied so shuffling does not reorder the shared static list.
                ArrayList<AppInfo> apps = new ArrayList<>(AppConstants.splashApps);
                Collections.shuffle(apps);
                showAppList(apps);
            }
            loadRemoteApps();
        } else {
            loadAppsFromJson();
        }
    }

    /**
     * Routes the results of the screens this activity starts: the picker, the crop screen,
     * FreeCropActivity (3000) and MainActivity (2000). A successful 1000 result is passed up as
     * RESULT_OK and this activity finishes. A successful 2000 result just returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


            if (requestCode == 1000 && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
          } else if (requestCode == 2000 && resultCode == RESULT_OK) {
                return;
          }
        // FreeCropActivity finished with RESULT_OK, so the flow moves on to MainActivity and waits
        // for its result under 2000.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, MainActivity.class), 2000);
    } else if (requestCode == 200 && resultCode == RESULT_OK) {
        // Picker result: the URI is read from the returned intent. When reading it needs storage
        // permission, the URI is kept and cropping waits for request 201.
        Uri imageUri = CropImage.getPickImageResultUri(this, data);
        if (!CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
            startCropImage(imageUri);
        } else {
            pendingImageUri = imageUri;
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 201);
        }
    } else if (requestCode == 203) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            Uri resultUri = result.getUri();
            try {
                // The cropped image is decoded, scaled to the screen and kept in a static holder,
                // because the next activity reads it from there rather than from the intent.
                ImageHolder.bitmap = scaleBitmapToScreen(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri));
                startActivityForResult(new Intent(this, FreeCropActivity.class), 3000);
                // The ad is shown after FreeCropActivity has been started.
                showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 204) {
            result.getError();
        }
    }
    }

    /**
     * Returns result code 101 to the caller and finishes without calling super.
     */
    @Override
    public void onBackPressed() {
        setResult(101);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_creation:
                // The ad is shown after My Creation has been started.
                startActivity(new Intent(this, MyCreation.class));
                showAd();
                return;
            case R.id.ad_more:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConstants.accountLink)));
                    return;
                } catch (Exception e) {
                    // Any failure to open the account link, such as no handler or a bad URI, ends
                    // in this toast.
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ad_start:
                // When the cropper reports that an explicit camera permission is needed, it is
                // requested under 2011 and the picker opens from onRequestPermissionsResult.
                if (CropImage.isExplicitCameraPermissionRequired(this)) {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 2011);
                    return;
                } else {
                    CropImage.startPickImageActivity(this);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and full screen, both set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third_splash);
        adProgressLayout = findViewById(R.id.ll_Ad_Progress);
        // The progress overlay hides after 5000 ms even if the ad never loads; the ad callbacks
        // can hide it sooner.
        adProgressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);
        loadInterstitialAd();
        initAds();
        loadAds();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.appDataLoader = new AppDataLoader();
        // appDataLoader must exist before bindViews, because loadAppList uses it.
        bindViews();
        setupLoadingDialog();
    }

    /**
     * Loads the interstitial whose unit id comes from the fb_inter string. It is shown as soon as
     * it loads, and the progress overlay is hidden at that moment.
     */
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            // On a load error the code is logged and the overlay is hidden 2000 ms later.
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        adProgressLayout.setVisibility(View.GONE);
                    }
                }, 2000);


            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is shown only if it is still present and reports itself loaded.
                if (interstitialAd != null) {
                    if (interstitialAd.isAdLoaded()) {
                        adProgressLayout.setVisibility(View.GONE);
                        interstitialAd.show();
                    }

                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();


    }

    /**
     * Unregisters the receiver registered in onResume. unregisterReceiver throws if the receiver
     * is not registered, so the pairing with onResume must hold.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(this.networkReceiver);
    }

    /**
     * Handles the storage request 201 raised for a picked image and the camera request 2011 raised
     * by Start. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 201) {
            // Cropping starts only if a pending URI exists and the first permission was granted.
            if (this.pendingImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImage(this.pendingImageUri);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2011 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The camera asked for by Start is granted, so the picker opens as Start would.
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Rebinds the views and reloads the list on every resume, then registers a new connectivity
     * receiver for onPause to remove.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindViews();
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Loader callback. Primary results replace AppConstants.splashApps and are shown. Secondary
     * results are only stored in AppConstants.secondaryApps. In both cases null or empty input
     * becomes an empty list, so the shared fields are never null, and an empty primary list hides
     * both cards.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> list, boolean isSecondary) {
        if (!isSecondary) {
            if (list == null || list.size() <= 0) {
                list = new ArrayList<>();
            }
            AppConstants.splashApps = list;
            // The list is copied before shuffling so the stored splashApps keeps its order.
            ArrayList<AppInfo> apps = new ArrayList<>(AppConstants.splashApps);
            Collections.shuffle(apps);
            showAppList(apps);
            return;
        }
        if (list == null || list.size() <= 0) {
            list = new ArrayList<>();
        }
        AppConstants.secondaryApps = list;
    }
}
