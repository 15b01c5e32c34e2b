/*
 * Final screen: it previews the result from ImageHolder.bitmap, shows the saved path from
 * EditActivity.savedUri, and sends EditActivity.savedFile through ACTION_SEND, either to one fixed
 * app package or through the system chooser. Back and home both finish with RESULT_OK. On start it
 * loads an interstitial ad behind a progress overlay, with the same 5 s and 2 s timings as
 * MainActivity, and after 1 s it opens a rate dialog that links to this app's store page. Tapping
 * the preview opens it in a full-screen dialog.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;

import util.ImageHolder;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView homeImage;
    /**
     * Rebuilt at the start of every onClick, so no package or extra from an earlier tap carries
     * over.
     */
    Intent shareIntent;
    TextView imagePathText ;
    private RelativeLayout shareAdProgress;

    private ImageView backSaveImage;
    private ImageView whatsappImage;
    private ImageView facebookImage;
    private ImageView instagramImage;
    private ImageView hikeImage;
    private ImageView moreImage;
    private ImageView twitterImage;
    private ImageView finalImage;
    private InterstitialAd shareInterstitialAd;




    /**
     * Because setCancelable(false) is set, the back key does not close this dialog; only the close
     * icon does. Launching the store from the rate icon leaves the dialog open.
     */
    private void showRateDialog() {
        final Dialog dialogRate = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.setContentView(R.layout.ad_layout_rate);
        dialogRate.setCancelable(false);
        ImageView icClose = dialogRate.findViewById(R.id.ic_close);
        ImageView icRate = dialogRate.findViewById(R.id.ic_rate);

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRate.dismiss();
            }
        });

        icRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market Uri is built from this app's own package name. If no installed
                // activity handles it, ActivityNotFoundException is caught and a toast is shown
                // instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialogRate.show();

    }

    /**
     * Reads ImageHolder.bitmap and EditActivity.savedUri directly, so both must already be set by
     * the editor before this screen starts.
     */
    private void initViews() {

        backSaveImage= findViewById(R.id.Iv_back_save);
        backSaveImage.setOnClickListener(this);

        homeImage = findViewById(R.id.Iv_home);
        homeImage.setOnClickListener(this);


        finalImage=findViewById(R.id.finalimg);
        finalImage.setImageBitmap(ImageHolder.bitmap);

        finalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog per tap, sized from the display metrics read just before it.
                final Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.ad_activity_full_screen_view);
                // The dialog is sized to the full screen in pixels.
                dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
                dialog.setCanceledOnTouchOutside(true);

                ImageView imageView = dialog.findViewById(R.id.iv_image);

                imageView.setImageBitmap(ImageHolder.bitmap);
                dialog.show();
            }
        });


        imagePathText=findViewById(R.id.tvFinalImagePath);
        imagePathText.setText(EditActivity.savedUri);

        whatsappImage = findViewById(R.id.iv_whatsapp);
        whatsappImage.setOnClickListener(this);
        facebookImage = findViewById(R.id.iv_facebook);
        facebookImage.setOnClickListener(this);
        instagramImage = findViewById(R.id.iv_instragram);
        instagramImage.setOnClickListener(this);
        hikeImage = findViewById(R.id.iv_Hike);
        hikeImage.setOnClickListener(this);
        moreImage = findViewById(R.id.iv_more);
        moreImage.setOnClickListener(this);
        twitterImage = findViewById(R.id.iv_tiwetter);
        twitterImage.setOnClickListener(this);
        Animation aniBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        homeImage.startAnimation(aniBlink);

    }

    private void loadInterstitialAd() {
        // The same listener pattern as MainActivity, with this screen's own progress overlay.
        shareInterstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        shareInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only if it really loaded; the overlay is hidden at that moment.
                if (shareInterstitialAd != null && shareInterstitialAd.isAdLoaded()) {
                    shareAdProgress.setVisibility(View.GONE);
                    shareInterstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("hik", "onError:n " + error.getErrorCode()+" "+error.getErrorMessage());
                // After a load error the overlay stays up for 2 s, then it is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareAdProgress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        shareInterstitialAd.loadAd();


    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onClick(View view) {

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id="+getPackageName() );
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(EditActivity.savedFile));

        switch (view.getId()) {

            case R.id.Iv_back_save:
                onBackPressed();
                break;
            case R.id.Iv_home:
                onBackPressed();
                break;
            case R.id.iv_whatsapp:
                // setPackage limits delivery to one app. If that app is absent, startActivity
                // throws ActivityNotFoundException, which the broad catch turns into a toast. The
                // other single-app cases work the same way.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_instragram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_tiwetter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_more:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // an empty VM policy lets the file:// Uri be shared with other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        shareAdProgress = findViewById(R.id.ll_Ad_Progress);
        shareAdProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareAdProgress.setVisibility(View.GONE);
            }
        }, 5000);
        loadInterstitialAd();
        initViews();


        // The rate dialog opens 1 second after start, above the screen and possibly while the ad
        // overlay is still up, unless the screen has been left by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showRateDialog();
                }
            }
        },1000);
    }
}
