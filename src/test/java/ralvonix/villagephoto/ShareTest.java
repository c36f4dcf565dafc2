/*
 * Tests ShareActivity, which reads its input from static fields and shared preferences. Before
 * each test a red JPEG is written into the external edit folder and Glob._url points at it. Tests
 * then set the edit screens' finalbitmap and DioloughAct.id, or seed the "isRated" and
 * "dialog_count" preferences, before opening the screen. The rate dialog shows only after a delay,
 * so rateDialogAfterDelay moves the main looper's clock three seconds forward before it looks. The
 * share-button test turns on activity checking, so an intent that no registered activity handles
 * is not started.
 */
package ralvonix.villagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvonix.villagephoto.Screens.*;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ralvonix.villagephoto.Act.DioloughAct;
import ralvonix.villagephoto.Act.Glob;
import ralvonix.villagephoto.Act.LandScapeEditActivity;
import ralvonix.villagephoto.Act.My_Creation_Activity;
import ralvonix.villagephoto.Act.PortraitEditActivity;
import ralvonix.villagephoto.Act.ShareActivity;

/** The share screen and its rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveAnImage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        dir.mkdirs();
        // The share uri checked in the button test ends with this same file name.
        File file = new File(dir, "20261215_101010.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(30, 40, Color.RED).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The share screen shows this static as the image path, and the first test checks that.
        Glob._url = file.getPath();
    }

    private Dialog rateDialogAfterDelay() {
        // idleFor moves the clock forward and runs every delayed task that falls due in those
        // three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was made or the latest one is no longer showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void showsTheImageOfTheChosenOrientationAndItsPath() {
        // The two bitmaps differ in shape, and assertSame checks that the screen shows the very
        // bitmap of the chosen orientation.
        PortraitEditActivity.finalbitmap = photo(3, 4, Color.RED);
        LandScapeEditActivity.finalbitmap = photo(4, 3, Color.RED);
        for (int id = 1; id <= 2; id++) {
            DioloughAct.id = id;
            ShareActivity share = open(ShareActivity.class);
            assertSame(id == 1 ? PortraitEditActivity.finalbitmap : LandScapeEditActivity.finalbitmap,
                    ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable()).getBitmap());
            assertEquals(Glob._url, ((TextView) share.findViewById(R.id.ic_path)).getText().toString());
        }
    }

    @Test
    public void shareButtonsSendTheImageToTheirAppOrSayItIsMissing() throws Exception {
        // The uri the app shares is built from the provider authority, the "external" root, the
        // edit folder and the file name.
        Uri image = Uri.parse("content://ralvonix.villagephoto.provider/external/"
                + Glob.Edit_Folder_name + "/20261215_101010.jpeg");
        // These arrays run in parallel: index i gives a button, its app's package and its name in
        // the toast.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_Hike};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.bsb.hike"};
        String[] names = {"WhatsApp", "Facebook", "Instagram", "Hike"};
        shadowOf(app).checkActivities(true);
        ShareActivity share = open(ShareActivity.class);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            // The toast text is compared character for character with what the app shows when the
            // app is missing.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(next());

            ComponentName receiver = new ComponentName(packages[i], packages[i] + ".Share");
            packageManager.addActivityIfNotPresent(receiver);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            packageManager.addIntentFilterForActivity(receiver, filter);
            click(share, buttons[i]);
            Intent sent = next();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Checking is turned off again so the chooser intent is recorded even though no registered
        // activity handles it.
        shadowOf(app).checkActivities(false);
        click(share, R.id.iv_Share_More);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(image, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // The album button should open My Creations and finish the share screen.
        click(share, R.id.album_btn);
        assertEquals(My_Creation_Activity.class.getName(), nextClass());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFreshInstallAsksForARatingAndRatingOpensTheStore() {
        open(ShareActivity.class);
        // With no preferences stored, the dialog shows; rating sets dialog_count to 2 and isRated
        // to true and closes the dialog.
        Dialog rate = rateDialogAfterDelay();
        rate.findViewById(R.id.rate).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Glob.app_link), store.getData());
        assertEquals(2, Glob.getPref(app, "dialog_count"));
        assertTrue(Glob.getBoolPref(app, "isRated"));
        assertFalse(rate.isShowing());
    }

    @Test
    public void whileRatedTheCountWrapsFromFiveToOneAndAsksAgainAtOne() {
        // With isRated true, a count of 5 gives no dialog and wraps to 1; the next open at 1 shows
        // the dialog and stores 2.
        Glob.setBoolPref(app, "isRated", true);
        Glob.setPref(app, "dialog_count", 5);
        open(ShareActivity.class);
        assertNull(rateDialogAfterDelay());
        assertEquals(1, Glob.getPref(app, "dialog_count"));
        open(ShareActivity.class);
        assertTrue(rateDialogAfterDelay() != null);
        assertEquals(2, Glob.getPref(app, "dialog_count"));
    }

    @Test
    public void remindLaterAsksAgainAndNoThanksStopsAsking() {
        // Both choices start from count 1: remind later leaves it at 1, no thanks sets it to 0,
        // and each clears isRated.
        for (int choice : new int[]{R.id.remindlater, R.id.nothanks}) {
            Glob.setBoolPref(app, "isRated", true);
            Glob.setPref(app, "dialog_count", 1);
            open(ShareActivity.class);
            rateDialogAfterDelay().findViewById(choice).performClick();
            assertEquals(choice == R.id.remindlater ? 1 : 0, Glob.getPref(app, "dialog_count"));
            assertFalse(Glob.getBoolPref(app, "isRated"));
        }
    }
}
