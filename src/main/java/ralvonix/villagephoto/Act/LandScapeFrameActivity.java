/*
 * Lists every asset under the "landscape" folder as a one-column grid of frames. Tapping a frame
 * records its index in the static pos and opens the system image picker. When a picture comes
 * back, it is decoded into the static bitmaplandscap and CropActivity is started, so the chosen
 * frame index and picture are held in static fields rather than passed as intent extras. Each
 * resume builds and loads a fresh Facebook interstitial in a static field; showFBInterstitial
 * displays it only once loaded, and onDestroy releases it.
 */
package ralvonix.villagephoto.Act;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.util.ArrayList;

import ralvonix.villagephoto.Adapter.FrameAdapter;
import ralvonix.villagephoto.Interface.FrameClick;
import ralvonix.villagephoto.R;

public class LandScapeFrameActivity extends AppCompatActivity implements FrameClick, View.OnClickListener {

    /**
     * Index of the tapped frame in imagelist1, set by onimageclick before the picker opens so it
     * is still available once the picked image returns.
     */
    public static int pos;
    /**
     * Request code given to the picker; onActivityResult acts only on results carrying this code.
     */
    private static final int FIRST_IMAGE = 1;
    /**
     * bitmaplandscap holds the full decoded picture chosen by the user and is replaced on each
     * successful pick.
     */
    public static Bitmap btmfrm, bitmaplandscap;
    public static int framepos, id;
    RecyclerView framelistview;
    ArrayList<String> imagelist1;
    FrameAdapter dataAdapter;
    public static InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        // Must run before fillframedata1, which uses framelistview; reversing the order would fail
        // on a null view.
        bind();
        fillframedata1("landscape");
    }

    @Override
    public void onClick(View v) {

    }

    private void bind() {
        framelistview = findViewById(R.id.mRecyclerView);
    }

    @Override
    public void onimageclick(int position) {
        LandScapeFrameActivity.pos = position;
        Intent chooseImageIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(chooseImageIntent, FIRST_IMAGE);
    }

    /**
     * Builds asset-relative paths so the adapter can open them through the AssetManager, for
     * example a file a.png becomes "landscape/a.png". If listing throws, the list stays empty and
     * the grid shows no frames.
     */
    private void fillframedata1(String folder) {
        imagelist1 = new ArrayList<String>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] files = assetManager.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    imagelist1.add(folder + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A span count of 1 makes the grid a single column, one frame per row.
        framelistview.setLayoutManager(new GridLayoutManager(this, 1));
        framelistview.setItemAnimator(new DefaultItemAnimator());
        dataAdapter = new FrameAdapter(this, imagelist1, this);
        framelistview.setAdapter(dataAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled pick returns here and leaves bitmaplandscap unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Other request codes or a result without an intent fall through and do nothing.
        if (requestCode == FIRST_IMAGE && imageReturnedIntent != null) {
            Uri selectedImage = imageReturnedIntent.getData();
            try {
                // The whole image is decoded into memory before CropActivity starts, so the field
                // is already set when that screen opens. On failure a toast appears and the user
                // stays on this list.
                bitmaplandscap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        selectedImage);
                startActivity(new Intent(this, CropActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadFBInterstitialAd() {
        // Every call destroys the previous ad and replaces the static reference with a new,
        // unloaded ad. loadAd runs asynchronously, and the listener ignores all callbacks.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Static so it can be called without an instance; it does nothing when no ad exists yet or the
     * current one has not finished loading.
     */
    public static void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means coming back from the picker or the crop screen replaces
        // the ad with a new one.
        loadFBInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep the ad, and through it this screen, alive.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }
    }
}
