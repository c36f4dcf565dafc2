/*
 * Lets the user finish a landscape photo: the image cropped in CropActivity sits in img_display
 * under a frame from the "landscape" assets, and the user can tint it with color effects, change
 * its opacity, and lay emoji or text stickers over it. A bottom panel, linearlayout, holds four
 * tools, and onClick shows one of them at a time: the frame list, the effect thumbnails, the
 * sticker list or the opacity bar. Every sticker gets a random id kept in stickerid, so
 * removeBorder can hide its controls before mainframlayout is drawn into finalbitmap, written as a
 * JPEG and handed to ShareActivity. AdMob and Facebook interstitials are loaded and shown around
 * these steps.
 */
package ralvonix.villagephoto.Act;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import ralvonix.villagephoto.Adapter.FrameAdapter1;
import ralvonix.villagephoto.Adapter.StickerAdapter;
import ralvonix.villagephoto.DemoStickerTExt.DemoStickerView;
import ralvonix.villagephoto.DemoStickerTExt.StickerImageView;
import ralvonix.villagephoto.Effect.Effects;
import ralvonix.villagephoto.Interface.FrameClick;
import ralvonix.villagephoto.Interface.StickerClick;
import ralvonix.villagephoto.MyTouch.MultiTouchListener;
import ralvonix.villagephoto.R;
import ralvonix.villagephoto.Text.TextActivity;

/**
 * Acts as the FrameClick callback of FrameAdapter1, the StickerClick callback of StickerAdapter
 * and the click listener of every button, so onimageclick, onstickerclick and onClick all run
 * here.
 */
public class LandScapeEditActivity extends AppCompatActivity implements FrameClick, StickerClick, View.OnClickListener {


    RecyclerView framelistview;
    ArrayList<String> imagelist;
    FrameAdapter1 dataAdapter;

    HorizontalScrollView horizontalScrollView;


    private ImageView ef_original, ef1, ef2, ef4, ef5, ef6, ef7, ef9, ef10,
            ef11, ef12,
            ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22;


    ImageView image5;

    private SeekBar sbOpacity1;


    RecyclerView stickerlistview;
    ArrayList<String> stickerlist;
    StickerAdapter stickerAdapter;


    /**
     * The bottom tool panel; init hides it, and each tool button shows it with one child control
     * visible.
     */
    LinearLayout linearlayout;

    /**
     * Public and static, so code outside this activity can reach the menu that the save case
     * hides.
     */
    public static LinearLayout arcmenu1;

    /**
     * Stickers are added to framelayout and looked up there by id, while mainframlayout is the
     * whole area captured on save.
     */
    FrameLayout framelayout, mainframlayout;


    ImageView frame, effect, sticker, text, opacitybtn, back, save;

    boolean isvisibleframe = true;
    boolean isvisibleopacity = true;

    /**
     * Ids of every sticker and text sticker added so far; entries are never removed here, and
     * removeBorder walks the whole list.
     */
    ArrayList<Integer> stickerid = new ArrayList<Integer>();

    ImageView img_frame,img_display;

    /**
     * Holds the last captured composition in a static field so it outlives this activity and can
     * be read by the next screen.
     */
    public static Bitmap finalbitmap;

    /**
     * Request code for TextActivity, matched again in onActivityResult.
     */
    private int TEXT_REQUEST = 5;
    StickerImageView stickerImageView;
    /**
     * The id of the most recently added sticker, overwritten by each addsticker or addtext call.
     */
    private int view_id;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;

    /**
     * Becomes true only when a Facebook interstitial is dismissed; onResume then stops scheduling
     * the delayed show.
     */
    private boolean flag = false;
    Handler handler = new Handler();

    /**
     * Posted from onResume with a 4000 ms delay and cancelled in onPause or on dismissal, so the
     * Facebook ad shows only if the activity stays in front that long.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            showFBInterstitial1();
        }
    };

    // Sticker touch: hide all sticker borders
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since every findViewById in init reads from it.
        setContentView(R.layout.activity_land_scape_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();


        // The AdMob object must be stored in the field first, because loadAdmobAd calls loadAd on
        // that field.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        // Also loads the first frame, which needs img_frame and framelistview already found by
        // init.
        fillframedata("landscape");
        fillstickerdata("emoji");
        frame.setOnClickListener(this);
        effect.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        opacitybtn.setOnClickListener(this);
        ef_original.setOnClickListener(this);
        ef1.setOnClickListener(this);
        ef2.setOnClickListener(this);
        ef4.setOnClickListener(this);
        ef5.setOnClickListener(this);
        ef6.setOnClickListener(this);
        ef7.setOnClickListener(this);
        ef9.setOnClickListener(this);
        ef10.setOnClickListener(this);
        ef11.setOnClickListener(this);
        ef12.setOnClickListener(this);
        ef14.setOnClickListener(this);
        ef15.setOnClickListener(this);
        ef16.setOnClickListener(this);
        ef17.setOnClickListener(this);
        ef18.setOnClickListener(this);
        ef19.setOnClickListener(this);
        ef20.setOnClickListener(this);
        ef21.setOnClickListener(this);
        ef22.setOnClickListener(this);
        save.setOnClickListener(this);

        // Consuming every touch on the main area clears sticker borders; a sticker shows its
        // controls again only through its own click listener.
        mainframlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                removeBorder();
                return true;
            }
        });

        sbOpacity1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Maps progress to alpha by dividing by 255, so 255 is fully opaque, 0 is
                // invisible and 128 gives about 0.50.
                img_display.setAlpha(progress / 255F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Looks each stored id up inside framelayout; ids with no matching view there, or whose view
     * is not a StickerImageView, are skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {
            View view = framelayout.findViewById(stickerid.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);

            }
        }


    }

    /**
     * Lists the files of the asset folder and prefixes each with the folder, so "emoji" and
     * "a.png" give "emoji/a.png" for assetManager.open later; if listing fails the list stays
     * empty.
     */
    private void fillstickerdata(String assetfolder) {

        stickerlist = new ArrayList<String>();

        AssetManager assetManager = getResources().getAssets();

        try {
            String[] files = assetManager.list(assetfolder);
            if (files != null) for (int i = 0; i < files.length; ++i) {
                stickerlist.add(assetfolder + "/" + files[i]);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerlistview.setLayoutManager(layoutManager);
        stickerlistview.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new StickerAdapter(this, stickerlist, this);
        stickerlistview.setAdapter(stickerAdapter);


    }

    /**
     * Creates a sticker from the asset at pos, gives it a fresh positive id and adds it on top of
     * framelayout. If the asset cannot be opened the exception is logged and the sticker is still
     * added, only without an image.
     */
    private void addsticker(int pos) {
        // onTouchSticker makes touching any sticker hide the borders of all stickers.
        stickerImageView = new StickerImageView(this, onTouchSticker);
        AssetManager assetManager = getAssets();
        InputStream ims = null;
        try {
            ims = assetManager.open(stickerlist.get(pos));
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            stickerImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }


        view_id = new Random().nextInt();
        if (view_id < 0) {
            // Turns a negative random id positive. Each sticker keeps its id in stickerid so that
            // removeBorder can find it again in framelayout.
            view_id = -view_id;
        }
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        // Clicking a sticker shows its controls again after removeBorder has hidden them.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        framelayout.addView(stickerImageView);


    }

    /**
     * Builds the frame list the same way fillstickerdata builds its list, then shows one frame at
     * once, so the screen opens framed before any choice is made.
     */
    private void fillframedata(String ass_folder) {
        imagelist = new ArrayList<String>();

        AssetManager assetManager = getResources().getAssets();

        try {
            String[] files = assetManager.list(ass_folder);
            if (files != null) for (int i = 0; i < files.length; ++i) {
                imagelist.add(ass_folder + "/" + files[i]);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        framelistview.setLayoutManager(layoutManager);
        framelistview.setItemAnimator(new DefaultItemAnimator());
        dataAdapter = new FrameAdapter1(this, imagelist, this);
        framelistview.setAdapter(dataAdapter);

        InputStream ims = null;
        AssetManager assetManager1 = getAssets();

        try {
            // Uses the position chosen on LandScapeFrameActivity, so that screen's index must
            // point into the same sorted asset listing of this folder.
            ims = assetManager1.open(imagelist.get(LandScapeFrameActivity.pos));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // load image as Bitmap
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        img_frame.setImageBitmap(bitmap);
        try {
            if (ims != null) ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scales each of red, green and blue by con and then adds bri, leaving alpha as is; for con
     * 1.5 and bri 10 a red value of 100 becomes 160. Results beyond 0 to 255 are clamped by the
     * platform, and the input bitmap is left unchanged while a new one of the same size and config
     * is returned.
     */
    public static Bitmap contrastAndBrightnessControler(Bitmap bitmap, float con, float bri) {
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        con, 0, 0, 0, bri,
                        0, con, 0, 0, bri,
                        0, 0, con, 0, bri,
                        0, 0, 0, 1, 0
                });

        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return ret;

    }


    private void init() {

        img_display = findViewById(R.id.img_display);
        img_frame = findViewById(R.id.img_frame);

        sbOpacity1 = findViewById(R.id.sbOpacity1);

        arcmenu1=findViewById(R.id.arcmenu1);
        linearlayout = findViewById(R.id.linearlayout);


        framelayout = findViewById(R.id.framelayout);
        mainframlayout = findViewById(R.id.mainframlayout);


        // Shows the image that CropActivity left in its static field.
        img_display.setImageBitmap(CropActivity.cropped);
        img_display.setOnTouchListener(new MultiTouchListener());


        framelistview = findViewById(R.id.framelistview);
        stickerlistview = findViewById(R.id.stickerlistview);
        horizontalScrollView = findViewById(R.id.horizontalscroll);
        linearlayout.setVisibility(View.GONE);




        frame = findViewById(R.id.frame);
        effect = findViewById(R.id.effect);
        sticker = findViewById(R.id.sticker);
        text = findViewById(R.id.textbtn);
        opacitybtn = findViewById(R.id.opacitybtn);
        save = findViewById(R.id.btn_save);

        ef_original = findViewById(R.id.ef_original);
        ef1 = findViewById(R.id.ef1);
        ef2 = findViewById(R.id.ef2);
        ef4 = findViewById(R.id.ef4);
        ef5 = findViewById(R.id.ef5);
        ef6 = findViewById(R.id.ef6);
        ef7 = findViewById(R.id.ef7);
        ef9 = findViewById(R.id.ef9);
        ef10 = findViewById(R.id.ef10);
        ef11 = findViewById(R.id.ef11);
        ef12 = findViewById(R.id.ef12);
        ef14 = findViewById(R.id.ef14);
        ef15 = findViewById(R.id.ef15);
        ef16 = findViewById(R.id.ef16);
        ef17 = findViewById(R.id.ef17);
        ef18 = findViewById(R.id.ef18);
        ef19 = findViewById(R.id.ef19);
        ef20 = findViewById(R.id.ef20);
        ef21 = findViewById(R.id.ef21);
        ef22 = findViewById(R.id.ef22);


        // Each thumbnail gets the same effect call that onClick later applies to img_display, so a
        // button previews its own effect.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);

    }
    // for frame adapter


    @Override
    public void onimageclick(int pos) {
        AssetManager assetManager = getAssets();
        InputStream ims = null;
        try {
            ims = assetManager.open(imagelist.get(pos));
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            img_frame.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only text that TextActivity finished with RESULT_OK is added as a new sticker; Back adds
        // nothing.
        if (requestCode == TEXT_REQUEST && resultCode == RESULT_OK) {
            addtext();


        }
    }

    /**
     * Like addsticker, but the image comes from the static bitmap TextActivity leaves in
     * finalBitmapText.
     */
    private void addtext() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        framelayout.addView(stickerImageView);

    }

    @Override
    public void onClick(View view) {
        // Effect buttons only change img_display. The four tool buttons open the panel and make
        // exactly one of framelistview, horizontalScrollView, stickerlistview and sbOpacity1
        // visible.
        switch (view.getId()) {

            case R.id.ef_original:
                Effects.applyEffectNone(img_display);
                break;
            case R.id.ef1:
                Effects.applyEffect1(img_display);
                break;
            case R.id.ef2:
                Effects.applyEffect2(img_display);
                break;
            case R.id.ef4:
                Effects.applyEffect4(img_display);
                break;
            case R.id.ef5:
                Effects.applyEffect5(img_display);
                break;
            case R.id.ef6:
                Effects.applyEffect6(img_display);
                break;
            case R.id.ef7:
                Effects.applyEffect7(img_display);
                break;
            case R.id.ef9:
                Effects.applyEffect9(img_display);
                break;
            case R.id.ef10:
                Effects.applyEffect10(img_display);
                break;
            case R.id.ef11:
                Effects.applyEffect11(img_display);
                break;
            case R.id.ef12:
                Effects.applyEffect12(img_display);
                break;
            case R.id.ef14:
                Effects.applyEffect14(img_display);
                break;
            case R.id.ef15:
                Effects.applyEffect15(img_display);
                break;
            case R.id.ef16:
                Effects.applyEffect16(img_display);
                break;
            case R.id.ef17:
                Effects.applyEffect17(img_display);
                break;
            case R.id.ef18:
                Effects.applyEffect18(img_display);
                break;
            case R.id.ef19:
                Effects.applyEffect19(img_display);
                break;
            case R.id.ef20:
                Effects.applyEffect20(img_display);
                break;
            case R.id.ef21:
                Effects.applyEffect21(img_display);
                break;
            case R.id.ef22:
                Effects.applyEffect22(img_display);
                break;
            case R.id.frame:

                Log.e("visibility","isvisibleframe"+isvisibleframe);
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                    sbOpacity1.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);



                break;
            case R.id.effect:

                linearlayout.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                sbOpacity1.setVisibility(View.GONE);
                stickerlistview.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.VISIBLE);

                break;
            case R.id.sticker:

                linearlayout.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                stickerlistview.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.GONE);
                sbOpacity1.setVisibility(View.GONE);

                break;
            case R.id.textbtn:
                // The text sticker is added later in onActivityResult, not here.
                startActivityForResult(new Intent(LandScapeEditActivity.this, TextActivity.class), TEXT_REQUEST);

                break;
            case R.id.opacitybtn:
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.GONE);
                    sbOpacity1.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);

                    // Only flips the flag; the opacity case shows the same controls whatever its
                    // value.
                    isvisibleopacity = !isvisibleopacity;



                break;

            case R.id.btn_save:


                 // Hides the menu before the capture; nothing in this class shows it again.
                 arcmenu1.setVisibility(View.GONE);

                createfinalbitmap();

                break;
        }
    }


    /**
     * Closes the panel and hides all sticker controls before the snapshot, so neither shows in the
     * saved image. ShareActivity opens only if the file was written, while the AdMob interstitial
     * is tried either way.
     */
    private void createfinalbitmap() {
        linearlayout.setVisibility(View.GONE);
        removeBorder();
        finalbitmap = getbitmap(mainframlayout);
        if (saveImage(finalbitmap)) {
            startActivity(new Intent(LandScapeEditActivity.this, ShareActivity.class));
        }
        showAdmobInterstitial();

    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, four bytes per pixel, so a 1080
     * by 720 view needs about 3.1 MB. The view must already be laid out, because a zero width or
     * height makes createBitmap throw.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG in Glob.Edit_Folder_name under external storage,
     * named by the "yyyyMMdd_HHmmss" pattern plus ".jpeg". Returns true only when the write and
     * scan broadcast finish without an exception.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");

        File myDir = Environment.getExternalStorageDirectory();
        File myDir1 = new File(myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // Creates the folder and any missing parents on first save; when it already exists this is
        // a no-op.
        myDir1.mkdirs();


        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date()) + ".jpeg";

        File file = new File(myDir1, filename);

        String path = "file://" + myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + filename;
        Glob._url = myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + filename;
        Log.d("cache uri=", path);
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Asks the media scanner to index the new file so that it shows up in the gallery. On
            // any failure a toast says so, and createfinalbitmap does not start ShareActivity.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onstickerclick(int pos) {
        // Hiding the list after a pick lets the new sticker be seen at once; the panel itself
        // stays open.
        stickerlistview.setVisibility(View.GONE);
        addsticker(pos);


    }

    // Admob FullScreen Ad

    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        // Only builds the ad and its listener; no request is sent until loadAdmobAd runs.
        final com.google.android.gms.ads.InterstitialAd mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAdMob.setAdUnitId(getString(R.string.AdMob_InterstitialAd));

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as one is closed, so a later save can show another.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

        };
        mInterstitialAdMob.setAdListener(adListener);

        return mInterstitialAdMob;


    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Shows nothing if the request has not finished loading yet.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }

    // FB FullScreen Ad
    private void loadFBInterstitialAd() {
        // Destroying the previous ad before replacing it matters because onResume calls this
        // method again on each resume.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Starts loading the next ad, cancels any pending delayed show and sets flag, so
                // later resumes do not schedule one again.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                flag = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial1() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {

            interstitialAdFB.show();
        }
    }

    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {

            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds and loads a fresh Facebook interstitial on every resume, destroying the previous
        // interstitialAdFB.
        loadFBInterstitialAd();
        // Once flag is true only the load in loadFBInterstitialAd runs; the delayed show is no
        // longer posted.
        if (!flag) {
            handler.postDelayed(runnable, 4000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending delayed show so the ad never appears while the activity is in the
        // background.
        handler.removeCallbacks(runnable);
    }
}
