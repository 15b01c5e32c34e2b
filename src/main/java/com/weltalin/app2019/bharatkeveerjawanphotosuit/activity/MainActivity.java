/*
 * Places the user's photo, taken at start from the shared ImageHolder.bitmap, under a swappable
 * suit overlay inside one frame, with a horizontal strip of 25 suit thumbnails to change that
 * overlay. The bottom buttons mirror either layer through a dialog, open EraseActivity (request
 * 1), or snapshot the whole frame into ImageHolder.bitmap and open EditActivity (request 1025).
 * When EditActivity returns OK, this screen also finishes with OK, so the result travels back up
 * the chain. An interstitial ad loads on start behind a progress overlay that is hidden after 5 s,
 * when the ad shows, or 2 s after a load error.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.MyTouch.ImageTouchListener;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.HorizontalListView;

import adapter.SuitAdapter;
import model.BackgroundItem;
import util.ImageHolder;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Thumbnail/overlay pairs backing the suit strip; the list position from a click indexes
     * straight into this list, so its order must match the adapter's.
     */
    ArrayList<BackgroundItem> suitItems = new ArrayList<>();
    private SuitAdapter suitAdapter;
    /**
     * Public static so it outlives this instance; onCreate copies it from ImageHolder.bitmap and
     * showCapturedBitmap draws it into galleryImage.
     */
    public static Bitmap capturedBitmap;
    private FrameLayout mainFrame;
    private LinearLayout bottomLayout;
    private ImageView galleryImage;
    private ImageView suitImage;
    private HorizontalListView suitsList;
    private ImageView doneImage;
    private LinearLayout suitsLayout;
    private LinearLayout suitsButtonLayout;
    private LinearLayout flipLayout;
    private ImageView doneIcon;
    private RelativeLayout adProgressLayout;
    private InterstitialAd interstitialAd;
    private ImageView backImage;
    private LinearLayout eraserLayout;


    /**
     * Draws the frame's current children, including any flips, into a new ARGB_8888 bitmap of the
     * frame's size. It must run after layout, because createBitmap throws IllegalArgumentException
     * on a zero width or height. A 1080x1200 frame costs 1080*1200*4 = 5,184,000 bytes.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        final Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Must run after setContentView and before initBottomViews, which writes to suitImage; every
     * button click is routed to onClick.
     */
    private void initViews() {
        mainFrame = findViewById(R.id.main_frm);
        doneImage =  findViewById(R.id.ivDone);
        doneImage.setOnClickListener(this);


        galleryImage = findViewById(R.id.gal_img);
        galleryImage.setOnTouchListener(new ImageTouchListener());

        suitImage = findViewById(R.id.suit_img);

        backImage =  findViewById(R.id.ivBack);
        // Looks up the same id as doneImage, so both fields refer to one view.
        doneIcon =  findViewById(R.id.ivDone);
        backImage.setOnClickListener(this);
        doneIcon.setOnClickListener(this);

        suitsButtonLayout =  findViewById(R.id.ll_Suits);
        suitsButtonLayout.setOnClickListener(this);
        flipLayout =  findViewById(R.id.ll_Flip);
        flipLayout.setOnClickListener(this);


        eraserLayout =  findViewById(R.id.ll_Eraser);
        eraserLayout.setOnClickListener(this);

    }

    private void showCapturedBitmap() {
        galleryImage.setImageBitmap(capturedBitmap);
    }

    /**
     * Binds the suit strip and fills it; relies on initViews having already set suitImage.
     */
    private void initBottomViews() {
        bottomLayout =  findViewById(R.id.ll_bottom);
        suitsLayout =  findViewById(R.id.ll_suits);
        suitsList = findViewById(R.id.hlv_suits);
        setupSuitGallery();
    }

    /**
     * ImageHolder.bitmap is the hand-off to the next screen, so it is set before the activity
     * starts; 1025 is matched in onActivityResult.
     */
    private void openEditor() {
        ImageHolder.bitmap = captureLayout(mainFrame);
        startActivityForResult(new Intent(this, EditActivity.class), 1025);
    }

    private void setupSuitGallery() {
        // Suit 1 is shown up front, matching position 0 of the list.
        suitImage.setImageResource(R.drawable.man_suit_1);
        loadSuitItems();
        suitAdapter = new SuitAdapter(MainActivity.this, suitItems);
        suitsList.setAdapter(suitAdapter);
        suitsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                suitAdapter.notifyDataSetChanged();
                // Positions map one-to-one onto suitItems; for example, tapping the third
                // thumbnail gives position 2 and the man_suit_3 entry's resource.
                final int suitResId = suitItems.get(position).getResId();
                // Removes any background drawable so that only the chosen overlay image shows.
                suitImage.setBackground(null);
                suitImage.setImageResource(suitResId);
            }
        });
    }

    private void loadSuitItems() {
        // Clearing first keeps a second call from doubling the list. The add order fixes the
        // positions, so entry N sits at position N-1.
        suitItems.clear();

        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_1, R.drawable.man_suit_1));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_2, R.drawable.man_suit_2));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_3, R.drawable.man_suit_3));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_4, R.drawable.man_suit_4));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_5, R.drawable.man_suit_5));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_6, R.drawable.man_suit_6));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_7, R.drawable.man_suit_7));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_8, R.drawable.man_suit_8));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_9, R.drawable.man_suit_9));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_10, R.drawable.man_suit_10));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_11, R.drawable.man_suit_11));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_12, R.drawable.man_suit_12));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_13, R.drawable.man_suit_13));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_14, R.drawable.man_suit_14));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_15, R.drawable.man_suit_15));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_16, R.drawable.man_suit_16));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_17, R.drawable.man_suit_17));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_18, R.drawable.man_suit_18));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_19, R.drawable.man_suit_19));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_20, R.drawable.man_suit_20));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_21, R.drawable.man_suit_21));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_22, R.drawable.man_suit_22));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_23, R.drawable.man_suit_23));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_24, R.drawable.man_suit_24));
        suitItems.add(new BackgroundItem(R.drawable.th_man_suit_25, R.drawable.man_suit_25));

    }

    /**
     * The ad shows itself as soon as it loads, over whatever the user is doing. The progress
     * overlay is hidden by whichever comes first: the load, a load error plus 2 s, or the 5 s
     * timer from onCreate.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only if the field is still set and the SDK reports it as loaded.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgressLayout.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("hik", "onError:n " + error.getErrorCode()+" "+error.getErrorMessage());
                // On failure the error is logged, and the overlay stays up another 2 s before it
                // is hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adProgressLayout.setVisibility(View.GONE);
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
        interstitialAd.loadAd();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showCapturedBitmap();
                    break;
                case 1025:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_Suits:
                // Only shows the suit strip; nothing in this class hides it again.
                suitsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_Flip:
                // A new dialog is built on each tap; each option toggles one layer and dismisses
                // it.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.flip_dialog);

                TextView tvSuit = dialog.findViewById(R.id.tvSuit);
                TextView tvGallery = dialog.findViewById(R.id.tvGallery);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tvGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // rotationY toggles between 0 and 180, and any other value resets to 0.
                        // Because captureLayout draws children with their transforms, the mirrored
                        // state carries into the snapshot.
                        if(galleryImage.getRotationY()==0){
                            galleryImage.setRotationY(180);
                        }
                        else {
                            galleryImage.setRotationY(0);
                        }
                        dialog.dismiss();
                    }
                });

                tvSuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(suitImage.getRotationY()==0){
                            suitImage.setRotationY(180);
                        }
                        else {
                            suitImage.setRotationY(0);
                        }


                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ivDone:
                openEditor();
                break;
            case R.id.ll_Eraser:
                // Request code 1 is handled in onActivityResult by redrawing the photo.
                startActivityForResult(new Intent(MainActivity.this, EraseActivity.class), 1);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adProgressLayout = findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);
        loadInterstitialAd();
        initViews();
        initBottomViews();
        capturedBitmap = ImageHolder.bitmap;
        showCapturedBitmap();
    }
}
