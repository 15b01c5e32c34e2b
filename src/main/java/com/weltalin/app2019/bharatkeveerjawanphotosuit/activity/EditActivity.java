/*
 * Runs a photo editing screen. The photo comes in through ImageHolder.bitmap and is shown over a
 * background the user picks, one of the ImageFilters effects can be applied to it, and image and
 * text stickers are layered above it in a container. The sticker and text screens are started for
 * results with request codes 1234 and 111. Their picks come back through StickerRes.selectedRes
 * and TextHolder and are turned into StickerViews, and activeSticker tracks the one that is in
 * edit mode. Saving snapshots the main frame on the UI thread, then crops transparent margins and
 * writes a JPEG in a background task. It then opens the share screen with code 112, and an OK
 * result from that screen finishes this one with OK.
 */
package com.weltalin.app2019.bharatkeveerjawanphotosuit.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltalin.app2019.bharatkeveerjawanphotosuit.R;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.HorizontalListView;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.ImageFilters;
import com.weltalin.app2019.bharatkeveerjawanphotosuit.view.StickerView;

import adapter.BackgroundAdapter;
import adapter.EffectAdapter;
import adapter.StickerRes;
import common.TextHolder;
import listener.OnDeselectListener;
import model.BackgroundItem;
import util.ImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    TextView firstToolLabel;
    ImageView photoView, thirdToolIcon, fourthToolIcon;
    HorizontalListView backgroundList, effectList;
    StickerView activeSticker;
    ImageView saveButton, backButton, firstToolIcon, secondToolIcon;
    BackgroundAdapter backgroundAdapter;
    EffectAdapter effectAdapter;
    LinearLayout textButton, stickerButton, backgroundButton, effectButton;
    /** The folder under external storage that saveBitmap writes to and MyCreation lists. */
    public static final String SAVE_DIR = "/Bharat Ke Veer Jawan Photo Suit";
    /**
     * Absolute path of the last saved JPEG, with no scheme, set by saveBitmap and returned from
     * SaveTask on success. It is static, so it outlives this activity instance.
     */
    public static String savedUri;
    /**
     * The File written by the last saveBitmap call; it is deleted again if writing fails.
     */
    public static File savedFile;
    TextView secondToolLabel, thirdToolLabel, fourthToolLabel;
    Bitmap photoBitmap;
    RelativeLayout mainFrame;
    FrameLayout stickerContainer;
    LinearLayout bottomPanel, backgroundPanel, stickerPanel, effectPanel;
    /**
     * Filled by initEffects with 16 copies of one thumbnail, one per effect position 0 to 15.
     */
    ArrayList<Integer> effectThumbs = new ArrayList();
    ArrayList<BackgroundItem> backgroundItems = new ArrayList();
    /**
     * Stickers and text stickers in the order they were added; a delete removes the entry, and
     * onTop moves an entry to the end.
     */
    ArrayList<View> stickerViews = new ArrayList();
    /**
     * Takes the current sticker out of edit mode so its handles are hidden; it is called before
     * panels open, before other screens start and before saving.
     */
    OnDeselectListener deselectListener = new OnDeselectListener() {
        @Override
        public void onDeselect() {
            if (EditActivity.this.activeSticker != null) {
                EditActivity.this.activeSticker.setInEdit(false);
            }
        }
    };

    /**
     * Runs in three steps: onPreExecute snapshots the frame on the UI thread, doInBackground crops
     * and writes it off the UI thread, and onPostExecute dismisses the dialog and moves on to
     * sharing.
     */
    private class SaveTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        private SaveTask() {
        }

        @Override
        protected String doInBackground(String... files) {
            publishProgress("Sleeping...");
            // The result replaces ImageHolder.bitmap and can be null if every pixel was
            // transparent, in which case saveBitmap fails.
            ImageHolder.bitmap = EditActivity.this.cropToContent(ImageHolder.bitmap);
            return EditActivity.this.saveBitmap(ImageHolder.bitmap) ? savedUri : null;
        }

        protected void onPostExecute(String s){
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A failed save keeps the editor open with its tools back, so the user can try again.
            if (s == null) {
                Toast.makeText(EditActivity.this, "Couldn't save the image", Toast.LENGTH_SHORT).show();
                EditActivity.this.bottomPanel.setVisibility(View.VISIBLE);
                return;
            }
            EditActivity.this.startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 112);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // The whole main frame is drawn into a bitmap on the UI thread, so the background,
            // photo and stickers are all captured. This runs after the save click has already
            // hidden the bottom panels and taken any sticker out of edit mode.
            ImageHolder.bitmap = EditActivity.this.createViewBitmap(EditActivity.this.mainFrame);
        }
    }

    /**
     * Leaves exactly one sticker in edit mode: the previous one is switched off before the new one
     * is switched on. The argument must not be null.
     */
    private void setActiveSticker(StickerView currentStickerView) {
        StickerView stickerView = this.activeSticker;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        this.activeSticker = currentStickerView;
        currentStickerView.setInEdit(true);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into SAVE_DIR under external storage and returns
     * whether it worked. The name is the time in the pattern yyyyMMdd_HHmmss plus ".jpeg", so two
     * saves in the same second share a name and the second overwrites the first.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        File folder = Environment.getExternalStorageDirectory();
        File dir = new File(folder.getAbsolutePath() + SAVE_DIR);
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // throws and the catch returns false.
        dir.mkdirs();
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(date);
        sb.append(".jpeg");
        savedFile = new File(dir, sb.toString());
        File file = savedFile;
        file.renameTo(file);
        String fileUri = "file://" + folder.getAbsolutePath() + SAVE_DIR + "/" + date + ".jpeg";
        savedUri = (folder.getAbsolutePath() + SAVE_DIR) + "/" + date + ".jpeg";
        Log.d("cache uri=", fileUri);
        try (OutputStream fOut = new FileOutputStream(savedFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file so gallery apps can find it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(savedFile)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is not left behind for My Creation to list.
            savedFile.delete();
            return false;
        }
    }

    /**
     * Builds a StickerView from a drawable, wires its delete, edit and bring-to-front callbacks to
     * stickerViews and the container, adds it, and makes it the active sticker.
     */
    private void addSticker(int drawableId) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(drawableId);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            public void onDeleteClick() {
                EditActivity.this.stickerViews.remove(sticker);
                EditActivity.this.stickerContainer.removeView(sticker);
            }

            public void onEdit(StickerView stickerView) {
                // Switches edit mode from the current sticker to the one the user touched.
                EditActivity.this.activeSticker.setInEdit(false);
                EditActivity.this.activeSticker = stickerView;
                EditActivity.this.activeSticker.setInEdit(true);
            }

            // Moves the sticker to the end of stickerViews; if it is already last, nothing
            // changes.
            public void onTop(StickerView stickerView) {
                int location = EditActivity.this.stickerViews.indexOf(stickerView);
                if (location == EditActivity.this.stickerViews.size() - 1) {
                    return;
                }
                StickerView removed = (StickerView) EditActivity.this.stickerViews.remove(location);
                EditActivity.this.stickerViews.add(EditActivity.this.stickerViews.size(), removed);
            }
        });
        // The sticker container is resized to the photo view's current size and centred. This
        // needs the photo view to have been laid out already, otherwise the size is 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.photoView.getWidth(), this.photoView.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.stickerContainer.setLayoutParams(params);
        this.stickerContainer.addView(sticker);
        this.stickerViews.add(sticker);
        setActiveSticker(sticker);
    }

    /**
     * initMainViews runs first so the photo view holds photoBitmap before the bottom tools are set
     * up.
     */
    private void initViews() {
        initMainViews();
        initBottomViews();
        this.backButton = findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(this);
        this.saveButton = findViewById(R.id.ivSave);
        this.saveButton.setOnClickListener(this);
        this.backgroundButton = findViewById(R.id.iv_background);
        this.backgroundButton.setOnClickListener(this);
        this.textButton = findViewById(R.id.iv_text);
        this.textButton.setOnClickListener(this);
        this.stickerButton = findViewById(R.id.iv_sticker);
        this.stickerButton.setOnClickListener(this);
        this.effectButton = findViewById(R.id.iv_effect);
        this.effectButton.setOnClickListener(this);
    }

    private void initMainViews() {
        this.mainFrame = findViewById(R.id.main_frm);
        // A tap on empty frame space deselects the current sticker.
        this.mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditActivity.this.deselectListener.onDeselect();
            }
        });
        this.photoView = findViewById(R.id.iv_img);
        this.stickerContainer = findViewById(R.id.fl_sticker);
        this.photoView.setImageBitmap(this.photoBitmap);
    }

    private void initBottomViews() {
        this.bottomPanel = findViewById(R.id.ll_bottom);
        // Fills backgroundItems before the adapter is built, so the list shows all 13 entries.
        addBackgrounds();
        this.backgroundPanel = findViewById(R.id.ll_background);
        this.backgroundList = findViewById(R.id.hlv_background);
        this.backgroundAdapter = new BackgroundAdapter(this, this.backgroundItems);
        this.backgroundList.setAdapter(this.backgroundAdapter);
        this.backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i selects backgroundItems.get(i), and its getResId is set as the main
                // frame's background. The frame is what gets saved, so the background appears in
                // the output.
                EditActivity.this.mainFrame.setBackgroundResource(EditActivity.this.backgroundItems.get(i).getResId());
            }
        });
        this.stickerPanel = findViewById(R.id.ll_sticker);
        this.effectPanel = findViewById(R.id.ll_effect);
        this.effectList = findViewById(R.id.hlv_effect);
        initEffects();
        // These tool icons and labels are only looked up here; nothing else in this class uses
        // them.
        this.firstToolIcon = findViewById(R.id.iv3);

        this.secondToolIcon = findViewById(R.id.iv4);

        this.thirdToolIcon = findViewById(R.id.iv6);

        this.fourthToolIcon = findViewById(R.id.iv7);

        this.firstToolLabel = findViewById(R.id.tv3);

        this.secondToolLabel = findViewById(R.id.tv4);

        this.thirdToolLabel = findViewById(R.id.tv6);

        this.fourthToolLabel = findViewById(R.id.tv7);
    }

    /**
     * Thirteen entries, each made from a pair of drawables numbered 1 to 13.
     */
    private void addBackgrounds() {
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_1, R.drawable.background_1));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_2, R.drawable.background_2));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_3, R.drawable.background_3));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_4, R.drawable.background_4));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_5, R.drawable.background_5));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_6, R.drawable.background_6));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_7, R.drawable.background_7));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_8, R.drawable.background_8));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_9, R.drawable.background_9));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_10, R.drawable.background_10));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_11, R.drawable.background_11));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_12, R.drawable.background_12));
        this.backgroundItems.add(new BackgroundItem(R.drawable.th_background_13, R.drawable.background_13));
    }

    private void initEffects() {
        // Sixteen entries give list positions 0 to 15, which select applyEffect0 to applyEffect15
        // below.
        for (int i = 0; i < 16; i++) {
            this.effectThumbs.add(Integer.valueOf(R.drawable.effect_thumb));
        }
        this.effectAdapter = new EffectAdapter(this, this.effectThumbs);
        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped position as selected and redraws the list before the effect is
                // applied. Effects act on the photo view, not on photoBitmap, and the save
                // snapshot draws the view, so it captures whatever the view shows.
                EditActivity.this.effectAdapter.setSelectedPosition(i);
                EditActivity.this.effectAdapter.notifyDataSetChanged();
                if (i == 0) {
                    ImageFilters.applyEffect0(EditActivity.this.photoView);
                } else if (i == 1) {
                    ImageFilters.applyEffect1(EditActivity.this.photoView);
                } else if (i == 2) {
                    ImageFilters.applyEffect2(EditActivity.this.photoView);
                } else if (i == 3) {
                    ImageFilters.applyEffect3(EditActivity.this.photoView);
                } else if (i == 4) {
                    ImageFilters.applyEffect4(EditActivity.this.photoView);
                } else if (i == 5) {
                    ImageFilters.applyEffect5(EditActivity.this.photoView);
                } else if (i == 6) {
                    ImageFilters.applyEffect6(EditActivity.this.photoView);
                } else if (i == 7) {
                    ImageFilters.applyEffect7(EditActivity.this.photoView);
                } else if (i == 8) {
                    ImageFilters.applyEffect8(EditActivity.this.photoView);
                } else if (i == 9) {
                    ImageFilters.applyEffect9(EditActivity.this.photoView);
                } else if (i == 10) {
                    ImageFilters.applyEffect10(EditActivity.this.photoView);
                } else if (i == 11) {
                    ImageFilters.applyEffect11(EditActivity.this.photoView);
                } else if (i == 12) {
                    ImageFilters.applyEffect12(EditActivity.this.photoView);
                } else if (i == 13) {
                    ImageFilters.applyEffect13(EditActivity.this.photoView);
                } else if (i == 14) {
                    ImageFilters.applyEffect14(EditActivity.this.photoView);
                } else if (i == 15) {
                    ImageFilters.applyEffect15(EditActivity.this.photoView);
                } else if (i == 16) {
                    ImageFilters.applyEffect16(EditActivity.this.photoView);
                }
            }
        });
    }

    private void startSave() {
        // A new task is made on each save, since an AsyncTask instance can only be executed once.
        new SaveTask().execute(new String[0]);
    }

    /**
     * Draws the view and its children into a new bitmap of the view's current size. The size must
     * be above zero, or Bitmap.createBitmap throws. The ARGB_8888 bitmap starts fully transparent,
     * so areas nothing paints stay transparent and cropToContent removes them.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if all pixels are transparent.
    Bitmap cropToContent(Bitmap bmp) {
        // The minimums start past the last index and the maximums at -1, so the first visible
        // pixel sets all four. If no pixel is visible, max stays below min.
        int minX = bmp.getWidth();
        int minY = bmp.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // Takes the top byte of the ARGB colour. For 0x80FF0000 the shift sign-extends to
                // 0xFFFFFF80, and the mask leaves 128.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Visible pixels from x=10 to x=19 give a width of
        // 10.
        return Bitmap.createBitmap(bmp, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    // Scales the bitmap's alpha channel by alpha / 255.
    public Bitmap applyAlpha(Bitmap source, int alpha) {
        // Immutable bitmaps can't back a Canvas, so they are copied first. In that case the result
        // is a new bitmap and the argument is left unchanged.
        if (!source.isMutable()) {
            source = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        // DST_IN keeps each pixel's colour and multiplies its alpha by the drawn colour's alpha.
        // With alpha 128, an opaque pixel ends at about 128. The mask wraps out-of-range values,
        // so 300 becomes 44.
        new Canvas(source).drawColor((alpha & 255) << 24, PorterDuff.Mode.DST_IN);
        return source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from the sticker, text or share screens do nothing.
        if (resultCode == RESULT_OK) {
            // Request codes: 1234 means the sticker picker, 111 the text editor and 112 the share
            // screen.
            if (requestCode != 1234) {
                if (requestCode == 111) {
                    // The text bitmap from the text screen is faded by the chosen alpha and then
                    // doubled in each direction without filtering. A 200x60 bitmap becomes
                    // 400x120.
                    TextHolder.bitmap = applyAlpha(TextHolder.bitmap, TextHolder.alpha);
                    TextHolder.bitmap = Bitmap.createScaledBitmap(TextHolder.bitmap, TextHolder.bitmap.getWidth() * 2, TextHolder.bitmap.getHeight() * 2, false);
                    final StickerView textView = new StickerView(this);
                    textView.setBitmap(TextHolder.bitmap);
                    textView.setOperationListener(new StickerView.StickerOperationListener() {
                        public void onDeleteClick() {
                            EditActivity.this.stickerViews.remove(textView);
                            EditActivity.this.stickerContainer.removeView(textView);
                        }

                        public void onEdit(StickerView stickerView) {
                            EditActivity.this.activeSticker.setInEdit(false);
                            EditActivity.this.activeSticker = stickerView;
                            EditActivity.this.activeSticker.setInEdit(true);
                        }

                        public void onTop(StickerView stickerView) {
                            int location = EditActivity.this.stickerViews.indexOf(stickerView);
                            if (location == EditActivity.this.stickerViews.size() - 1) {
                                return;
                            }
                            StickerView removed = (StickerView) EditActivity.this.stickerViews.remove(location);
                            EditActivity.this.stickerViews.add(EditActivity.this.stickerViews.size(), removed);
                        }
                    });
                    // Here the container is sized to the main frame, while addSticker sizes it to
                    // the photo view. Whichever of the two ran last decides the container size for
                    // every sticker in it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.mainFrame.getWidth(), this.mainFrame.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    this.stickerContainer.setLayoutParams(params);
                    this.stickerContainer.addView(textView);
                    this.stickerViews.add(textView);
                    setActiveSticker(textView);
                } else if (requestCode == 112) {
                    // Sharing finished with OK, so this screen also closes with OK.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                addSticker(StickerRes.selectedRes);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes any open panel, and only a press with every panel closed
        // leaves the screen.
        if (this.backgroundPanel.getVisibility() == View.VISIBLE || this.stickerPanel.getVisibility() == View.VISIBLE || this.effectPanel.getVisibility() == View.VISIBLE) {
            this.stickerPanel.setVisibility(View.GONE);
            this.backgroundPanel.setVisibility(View.GONE);
            this.effectPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Background and effect toggle their panel and close the others. Sticker and text close
        // all panels and open their picker screens. Save hides the tools and starts SaveTask.
        switch (v.getId()) {
            case R.id.iv_background:
                this.deselectListener.onDeselect();
                if (this.backgroundPanel.getVisibility() == View.VISIBLE) {
                    this.backgroundPanel.setVisibility(View.GONE);
                    return;
                }
                this.backgroundPanel.setVisibility(View.VISIBLE);
                this.stickerPanel.setVisibility(View.GONE);
                this.effectPanel.setVisibility(View.GONE);
                return;
            case R.id.iv_effect:
                this.deselectListener.onDeselect();
                if (this.effectPanel.getVisibility() == View.VISIBLE) {
                    this.effectPanel.setVisibility(View.GONE);
                    return;
                }
                this.effectPanel.setVisibility(View.VISIBLE);
                this.stickerPanel.setVisibility(View.GONE);
                this.backgroundPanel.setVisibility(View.GONE);
                return;
            case R.id.iv_sticker:
                this.deselectListener.onDeselect();
                this.stickerPanel.setVisibility(View.GONE);
                this.backgroundPanel.setVisibility(View.GONE);
                this.effectPanel.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, StickerActivity.class), 1234);
                return;
            case R.id.iv_text:
                this.deselectListener.onDeselect();
                this.stickerPanel.setVisibility(View.GONE);
                this.backgroundPanel.setVisibility(View.GONE);
                this.effectPanel.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, AddTextActivity.class), 111);
                return;
            case R.id.ivBack:
                // Goes through onBackPressed, so an open panel is closed instead of leaving the
                // screen.
                onBackPressed();
                return;
            case R.id.ivSave:
                // Deselects the sticker and hides the bottom panels before startSave. onPreExecute
                // then snapshots the frame without edit handles or tool panels.
                this.deselectListener.onDeselect();
                this.bottomPanel.clearAnimation();
                this.bottomPanel.setVisibility(View.GONE);
                this.stickerPanel.setVisibility(View.GONE);
                this.backgroundPanel.setVisibility(View.GONE);
                startSave();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there looks it
        // up.
        setContentView(R.layout.activity_edit);
        // The photo arrives through the static ImageHolder.bitmap, so it has to be set before this
        // screen starts. initViews then shows it in the photo view.
        this.photoBitmap = ImageHolder.bitmap;
        initViews();
    }
}
