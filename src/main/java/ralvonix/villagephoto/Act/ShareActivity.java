/*
 * Shows the finished image saved at Glob._url and lets the user send it to a specific app, pick
 * one from a chooser, or move on to the creations screen. On creation it wires the views, starts a
 * timed progress bar that hides the saving overlay when done, runs the rating-prompt counter and
 * prepares an interstitial ad. DioloughAct.id decides which edit screen's bitmap is displayed. The
 * rating prompt depends on two stored preferences, "dialog_count" and "isRated": rateUs reads and
 * advances them, and the dialog buttons reset them.
 */
package ralvonix.villagephoto.Act;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import ralvonix.villagephoto.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back, ivWhatsApp, ivFacebook, ivInstagram, ivHike, ivShareMore, ivFinalImage;
    /**
     * Progress value shared between the counting thread in setProgressBar and the UI runnables
     * that thread posts.
     */
    private int progressStatus = 0;
    /**
     * This Handler is created while the activity is constructed on the main thread, so anything
     * the worker thread posts through it runs on the UI thread.
     */
    private Handler handler = new Handler();
    private TextView txtSave, album_btn;
    private String TAG = "Shareactiity";
    /**
     * Static copy of the stored "dialog_count". rateUs loads it and the rate button increments it.
     */
    static int dialogCount;
    private boolean flag = false;
    private ProgressBar progressBar;
    private FrameLayout saveimageframe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bindView();
        rateUs();

        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        album_btn.startAnimation(blinkAnimation);

        // loadAdmobAd reads mInterstitialAdMob, so the ad must be created and assigned before this
        // call.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void rateUs() {
        dialogCount = Glob.getPref(this, "dialog_count");
        Log.d(TAG, "onCreate: pref" + dialogCount);
        // The dialog is scheduled only when the stored count is exactly 1, after a 3000 ms wait.
        // isFinishing is checked again inside the runnable because the activity may close during
        // the wait.
        if (dialogCount == 1) {
            if (!isFinishing()) {
                Log.d(TAG, "onCreate: pref");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show the rate dialog after a delay
                        if (!isFinishing()){
                            showDialogforshow();
                        }
                    }
                }, 3000);
            }
        }

        // The count advances only while isRated is true, and it cycles from 1 to 5. A stored 5
        // becomes 6, wraps to 1 and is saved, so the next visit schedules the dialog. With isRated
        // false the count never moves.
        if (Glob.getBoolPref(this, "isRated")) {
            dialogCount = dialogCount + 1;
            if (dialogCount == 6) {
                dialogCount = 1;
            }
            Glob.setPref(ShareActivity.this, "dialog_count", dialogCount);
        }
    }
    private String strSavedImage;
    private LinearLayout llForMyCreation;
    private void bindView() {
        progressBar=findViewById(R.id.progressBar);
        saveimageframe=findViewById(R.id.saveimageframe);
        setProgressBar();
        // Shows the same path that the share intents turn into a content URI.
        tvFinalImagePath = findViewById(R.id.ic_path);
        tvFinalImagePath.setText(Glob._url);

        ivFinalImage = findViewById(R.id.ivFinalImage);
        // An id of 1 selects PortraitEditActivity's bitmap; any other value selects
        // LandScapeEditActivity's.
        if (DioloughAct.id == 1) {
            ivFinalImage.setImageBitmap(PortraitEditActivity.finalbitmap);
        } else {
            ivFinalImage.setImageBitmap(LandScapeEditActivity.finalbitmap);
        }
        ivFinalImage.setOnClickListener(this);

        ivWhatsApp = findViewById(R.id.iv_whatsapp);
        ivWhatsApp.setOnClickListener(this);
        ivFacebook = findViewById(R.id.iv_facebook);
        ivFacebook.setOnClickListener(this);
        ivInstagram = findViewById(R.id.iv_instagram);
        ivInstagram.setOnClickListener(this);
        ivHike = findViewById(R.id.iv_Hike);
        ivHike.setOnClickListener(this);
        ivShareMore = findViewById(R.id.iv_Share_More);
        ivShareMore.setOnClickListener(this);
        album_btn = findViewById(R.id.album_btn);
        album_btn.setOnClickListener(this);
    }
    private TextView tvFinalImagePath;
    @Override
    public void onClick(View view) {
        // The send intent is built before the switch, so every click, the album button included,
        // resolves the FileProvider URI. The authority string must match a provider declared in
        // the manifest, and getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        File file = new File(Glob._url);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                this, "ralvonix.villagephoto.provider", file));
        switch (view.getId()) {
            case R.id.iv_whatsapp:
                try {
                    // Pinning the intent to one package makes startActivity throw when that app is
                    // absent, and the catch turns this into a toast. The next three cases follow
                    // the same pattern.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                Intent msg = new Intent(Intent.ACTION_SEND);
                msg.setType("image/*");
                msg.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                msg.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this, "ralvonix.villagephoto.provider", file));
                startActivity(Intent.createChooser(msg, "Share Image using"));

                break;
            case R.id.album_btn:
                startActivity(new Intent(ShareActivity.this, My_Creation_Activity.class));
                // The interstitial appears only if it has already loaded. finish then removes this
                // screen, so going back from the creations screen skips it.
                showAdmobInterstitial();
                finish();

                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void setProgressBar() {
        // On a background thread, progress rises by 1 every 30 ms, which takes about 3 seconds
        // from 0 to 100. Each step posts its view update through the handler, because views may
        // only be touched on the main thread. The overlay frame is hidden once the value reaches
        // 100.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            if(progressStatus==100){
                              saveimageframe.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }
    public void showDialogforshow() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Scaling by 1.0 keeps the full display size, so the dialog covers the whole screen.
        int height = (int) (metrics.heightPixels * 1.0);
        int width = (int) (metrics.widthPixels * 1.0);

        // Back presses and outside taps do not close the dialog; only the three buttons do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.primarytrans);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.rate_dialog);
        TextView ratebtn = dialog.findViewById(R.id.rate);
        TextView remind = dialog.findViewById(R.id.remindlater);
        TextView nothanks = dialog.findViewById(R.id.nothanks);
        ImageView img = dialog.findViewById(R.id.img);
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        img.setAnimation(blinkAnimation);

        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks isRated true and advances the count, so rateUs keeps cycling the count and
                // shows the dialog again each time it wraps to 1.
                gotoStore();
                dialogCount = dialogCount + 1;
                Glob.setPref(ShareActivity.this, "dialog_count", dialogCount);
                Glob.setBoolPref(ShareActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 1 with isRated false is never advanced by rateUs, so the dialog is
                // scheduled on every later visit while Glob.dialog stays true.
                Glob.dialog = true;
                Glob.setBoolPref(ShareActivity.this, "isRated", false);
                Glob.setPref(ShareActivity.this, "dialog_count", 1);
                dialog.cancel();

            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 with isRated false never reaches 1 again, so the dialog stays away.
                Glob.setBoolPref(ShareActivity.this, "isRated", false);
                Glob.setPref(ShareActivity.this, "dialog_count", 0);
                dialog.cancel();
            }
        });
        // The dialog is built on every call but appears only when Glob.dialog is true.
        if (Glob.dialog) {
            dialog.show();
        }
    }
    public void gotoStore() {

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
        // The link in Glob.app_link opens in a new, cleared task. If no activity can handle it, a
        // toast is shown instead.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private InterstitialAd mInterstitialAdMob;

    /**
     * Creates and configures the interstitial without loading or showing it. The listener reloads
     * a fresh ad whenever one is closed, so a later showAdmobInterstitial call can find one ready.
     */
    private InterstitialAd showAdmobFullAd() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        };
        mInterstitialAd.setAdListener(adListener);
        return mInterstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Does nothing when the ad is missing or has not finished loading, so navigation never waits
     * on the ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
