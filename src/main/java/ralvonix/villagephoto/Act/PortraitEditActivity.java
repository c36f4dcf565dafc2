/*
 * Lets the user compose a portrait from the photo in CropActivity.cropped and a frame image from
 * the "portrait" asset folder, then add effects, opacity, emoji stickers from the "emoji" assets
 * and text images returned by TextActivity. onCreate builds the views and lists, and onClick
 * switches a bottom tool panel between the frame list, effect thumbnails, sticker list and opacity
 * bar. Every added sticker gets a random view id stored in stickerid, so removeBorder can hide all
 * sticker controls on background touches and before saving. Save draws mainframlayout into
 * finalbitmap, writes it as a JPEG to external storage and opens ShareActivity. AdMob and Facebook
 * interstitials are loaded in onCreate and onResume and shown after a save or after a delay.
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
 * Acts as the click handler for every tool, effect and save button, and as the FrameClick and
 * StickerClick callback given to both adapters, which report the tapped list position back through
 * onimageclick and onstickerclick.
 */
public class PortraitEditActivity extends AppCompatActivity implements FrameClick, StickerClick, View.OnClickListener {

    /**
     * Static: createfinalbitmap assigns it just before starting ShareActivity, and it stays set
     * after this activity is gone.
     */
    static public Bitmap finalbitmap;
    ImageView overlay;
    ArrayList<String> stickerlist;
    HorizontalScrollView horizontalScrollView;
    /**
     * Ids of every sticker and text view added to framelayout, in the order added; removeBorder
     * walks this list. Ids are only added in the shown code, so an id may outlive its view.
     */
    ArrayList<Integer> stickerid = new ArrayList<>();
    public static LinearLayout arcmenu1;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    /**
     * TEXT_REQUEST is the request code for TextActivity; onActivityResult compares against it to
     * decide whether to add a text sticker.
     */
    private int TEXT_REQUEST = 5, view_id;
    /**
     * Becomes true once a Facebook interstitial has been dismissed; after that, onResume no longer
     * schedules the delayed show.
     */
    private boolean flag = false;
    /**
     * Passed to every StickerImageView; when one sticker is touched, controls are hidden on all
     * tracked stickers, and the sticker's own click listener can show its controls again.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    private ImageView
            ef_original,
            ef1,
            ef2,
            ef4,
            ef5,
            ef6,
            ef7,
            ef9,
            ef10,
            ef11,
            ef12,
            ef14,
            ef15,
            ef16,
            ef17,
            ef18,
            ef19,
            ef20,

            ef21,
            ef22;
    /**
     * Runs on the main thread's looper. onResume posts runnable with a 4000 ms delay, and onPause
     * and the ad-dismiss callback cancel it.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial1();
        }
    };
    boolean isvisibleframe = true;
    boolean isvisibleopacity = true;
    StickerImageView stickerImageView;
    StickerAdapter stickerAdapter;
    ArrayList<String> imagelist;
    FrameAdapter1 dataAdapter;
    RecyclerView framelistview, stickerlistview;
    LinearLayout linearlayout;
    ImageView frame, effect, sticker, back, save, img_display, img_frame, text, opacitybtn;
    FrameLayout mainframlayout, framelayout;
    private SeekBar sbOpacity1;

    /**
     * Call order matters: the AdMob object must exist before loadAdmobAd uses it, and init must
     * bind the views before the fill methods and listeners touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // showAdmobFullAd only builds the interstitial and assigns the field; loadAdmobAd then
        // calls loadAd on that field, so swapping these two lines would dereference null.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        init();
        fillframedata("portrait");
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

        // A touch on the background deselects every sticker. Returning true consumes the whole
        // gesture, so this layout receives the later move and up events too.
        mainframlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return true;
            }
        });

        sbOpacity1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value maps to alpha as progress/255, so 255 gives a fully opaque
                // photo, 128 gives about 0.5 and 0 makes it invisible. Only the photo view fades;
                // the frame and stickers keep their alpha.
                img_display.setAlpha(progress / 255f);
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
     * Looks up each stored id inside framelayout. An id whose view is no longer there returns
     * null, fails the instanceof test and is skipped, so stale ids do no harm.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {
            View stickerview = framelayout.findViewById(stickerid.get(i));

            if (stickerview instanceof StickerImageView) {
                ((StickerImageView) stickerview).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Builds stickerlist from the asset folder listing and binds it to a horizontal RecyclerView.
     * An empty or unreadable folder leaves the list empty, and the adapter then shows nothing.
     */
    private void fillstickerdata(String folder) {
        stickerlist = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    // Paths are relative to the assets root, so an entry like "emoji/x.png" can be
                    // passed straight to AssetManager.open in addsticker.
                    stickerlist.add(folder + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerlistview.setLayoutManager(linearLayout);
        stickerlistview.setItemAnimator(new DefaultItemAnimator());

        stickerAdapter = new StickerAdapter(this, stickerlist, this);
        stickerlistview.setAdapter(stickerAdapter);
    }

    /**
     * pos is an adapter position, so it indexes stickerlist directly. If the asset fails to open,
     * the sticker view is still added, with no bitmap.
     */
    private void addsticker(int pos) {
        stickerImageView = new StickerImageView(PortraitEditActivity.this, onTouchSticker);
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(stickerlist.get(pos));
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            stickerImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A fresh random int per sticker, so removeBorder can find the view again through
        // findViewById.
        view_id = new Random().nextInt();
        // make the random view id non-negative
        view_id = view_id < 0 ? -view_id : view_id;
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // FrameLayout draws children in the order they were added, so each new sticker appears
        // above earlier ones.
        framelayout.addView(stickerImageView);
    }

    /**
     * Lists the folder into imagelist, binds the frame adapter, then loads the entry at
     * PortraitFrameActivity.pos as the starting frame.
     */
    private void fillframedata(String folder) {
        imagelist = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            files = assetManager.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    imagelist.add(folder + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        framelistview.setLayoutManager(linearLayout);
        framelistview.setItemAnimator(new DefaultItemAnimator());
        dataAdapter = new FrameAdapter1(this, imagelist, this);
        framelistview.setAdapter(dataAdapter);

        AssetManager assetManager1 = getAssets();
        InputStream istr = null;
        try {
            // PortraitFrameActivity.pos must be a valid index into imagelist. Only IOException is
            // caught here, so an out-of-range index or an empty folder throws past this method.
            istr = assetManager1.open(imagelist.get(PortraitFrameActivity.pos));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        img_frame.setImageBitmap(bitmap);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap in which each RGB channel becomes c*value + b, clamped to 0..255, while
     * alpha is passed through. For example, with c=1.5 and b=10 a red value of 100 becomes 160,
     * and 200 becomes 310, which clamps to 255.
     */
    public static Bitmap contrastAndBrightnessControler(Bitmap bit, float c, float b) {
        float mat[] = new float[]{c, 0, 0, 0, b, 0, c, 0, 0, b, 0, 0, c, 0, b, 0, 0, 0, 1, 0};
        ColorMatrix cm = new ColorMatrix(mat);
        // The result has the same size and config as the input, and the input bitmap is only read,
        // never altered.
        Bitmap x = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        Canvas canvasResult = new Canvas(x);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvasResult.drawBitmap(bit, 0, 0, paint);
        return x;
    }

    /**
     * Binds every view, hides the tool panel and renders each effect thumbnail by applying its
     * effect to that thumbnail view.
     */
    private void init() {
        img_frame = findViewById(R.id.img_frame);

        sbOpacity1 = findViewById(R.id.sbOpacity1);

        arcmenu1 = findViewById(R.id.arcmenu1);
        linearlayout = findViewById(R.id.linearlayout);
        framelayout = findViewById(R.id.framelayout);
        mainframlayout = findViewById(R.id.mainframlayout);
        img_display = findViewById(R.id.img_display);
        // The photo is taken from the static CropActivity.cropped, so that field must already be
        // set when this activity starts.
        img_display.setImageBitmap(CropActivity.cropped);
        img_display.setOnTouchListener(new MultiTouchListener());
        framelistview = findViewById(R.id.framelistview);
        stickerlistview = findViewById(R.id.stickerlistview);
        horizontalScrollView = findViewById(R.id.horizontalscroll);
        // The tool panel starts hidden; each tool button in onClick makes it visible again.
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

        // Each thumbnail gets the same Effects call that onClick later applies to img_display, so
        // a thumbnail previews the effect its click applies.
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


    /**
     * The adapter position indexes imagelist, which fillframedata filled in the same order the
     * adapter shows. A failed open leaves the current frame in place.
     */
    @Override
    public void onimageclick(int pos) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(imagelist.get(pos));
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            img_frame.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only text that TextActivity finished with RESULT_OK adds a text sticker; Back adds none.
        if (requestCode == TEXT_REQUEST && resultCode == RESULT_OK) {
            addtext();
        }
    }

    /**
     * Reads the static TextActivity.finalBitmapText, so TextActivity must have set it before
     * returning RESULT_OK. Otherwise it builds the view the same way as addsticker.
     */
    private void addtext() {
        stickerImageView = new StickerImageView(PortraitEditActivity.this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);
        view_id = new Random().nextInt();
        // make the random view id non-negative
        view_id = view_id < 0 ? -view_id : view_id;
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        framelayout.addView(stickerImageView);
    }

    /**
     * The four tool buttons each show the panel with exactly one of the frame list, effect strip,
     * sticker list or opacity bar visible. The ef buttons each apply their matching effect to the
     * photo view only.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame:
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


            // Each case applies the effect whose thumbnail was tapped, so the preview from init
            // and the applied effect stay paired.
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
            case R.id.sticker:
                linearlayout.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                stickerlistview.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.GONE);
                sbOpacity1.setVisibility(View.GONE);
                break;
            case R.id.textbtn:
                // The result comes back through onActivityResult with request code TEXT_REQUEST.
                startActivityForResult(new Intent(PortraitEditActivity.this, TextActivity.class), TEXT_REQUEST);
                break;
            case R.id.opacitybtn:
                linearlayout.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                sbOpacity1.setVisibility(View.VISIBLE);
                stickerlistview.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.GONE);
                isvisibleopacity = !isvisibleopacity;
                break;
            // Saving also hides the panel and the sticker controls before the capture.
            case R.id.btn_save:
                createfinalbitmap();
                break;
        }
    }

    /**
     * Steps run in order: hide the panel, hide the sticker controls so they are not drawn,
     * capture, save, then open ShareActivity only when the write succeeded.
     */
    private void createfinalbitmap() {
        linearlayout.setVisibility(View.GONE);
        removeBorder();
        finalbitmap = getbitmap(mainframlayout);
        if (saveImage(finalbitmap)) {
            startActivity(new Intent(PortraitEditActivity.this, ShareActivity.class));
        }
        // Called whether or not the save succeeded. The ad appears only if AdMob has finished
        // loading.
        showAdmobInterstitial();
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap. The view must already be
     * laid out, because Bitmap.createBitmap throws when width or height is 0.
     */
    private Bitmap getbitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into Glob.Edit_Folder_name under external storage,
     * creating the folder if needed, and returns whether the write completed.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        // The name is the current local time, with one-second resolution, in yyyyMMdd_HHmmss form
        // plus ".jpeg".
        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        final File file = new File(myDir, fname);
        String string = "file://" + root + "/" + Glob.Edit_Folder_name + "/" + fname;
        // Records the absolute path of the file for other screens, before the write is attempted.
        Glob._url = root + "/" + Glob.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", string);
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The media scanner broadcast registers the new file so gallery apps can list it.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            // On any failure a toast says so and ShareActivity is not opened, though finalbitmap
            // and Glob._url are already set.
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onstickerclick(int pos) {
        addsticker(pos);
    }

    /**
     * Builds the AdMob interstitial without loading or showing it. Its only active callback
     * reloads after the ad closes, so a fresh ad can be ready for the next save.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(PortraitEditActivity.this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitial;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Skips silently when no ad has loaded yet, so a save never waits on the ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * A new Facebook interstitial object is created and starts loading on every onResume; the
     * previous one is destroyed.
     */
    private void loadFBInterstitialAd() {
        // Destroying the previous instance before replacing it releases that ad, since this runs
        // again on every resume.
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
                // After a dismissal, the next ad starts loading, any pending delayed show is
                // cancelled, and flag blocks future delayed shows.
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

    /**
     * The body of runnable. It shows the ad only if it has loaded by the time the delay ends;
     * otherwise nothing happens.
     */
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

    /**
     * Each resume starts a new Facebook ad load. Until one has been dismissed, it also schedules a
     * show attempt 4000 ms later, which usually lands only if the load finishes within that time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        if (!flag) {
            handler.postDelayed(runnable, 4000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending delayed show so the ad cannot appear while this activity is not in the
        // foreground.
        handler.removeCallbacks(runnable);
    }
}
