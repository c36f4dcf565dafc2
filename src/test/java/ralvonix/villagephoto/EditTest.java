/*
 * Opens each edit screen on a blue 200 by 200 crop with the first frame and drives it through the
 * Screens helpers. The tests check tool panels, colour filters, frames, stickers, text, photo
 * gestures and saving, including a save that fails. Where the behaviour is shared, a test loops
 * over both orientations, so the two screens must behave alike.
 */
package ralvonix.villagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvonix.villagephoto.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ralvonix.villagephoto.Act.CropActivity;
import ralvonix.villagephoto.Act.Glob;
import ralvonix.villagephoto.Act.LandScapeEditActivity;
import ralvonix.villagephoto.Act.LandScapeFrameActivity;
import ralvonix.villagephoto.Act.PortraitEditActivity;
import ralvonix.villagephoto.Act.PortraitFrameActivity;
import ralvonix.villagephoto.Act.ShareActivity;
import ralvonix.villagephoto.DemoStickerTExt.StickerImageView;
import ralvonix.villagephoto.Text.TextActivity;

/** The two edit screens with their tools, effects, stickers, text, photo touch and save. */
@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private static final Class<?>[] EDITS = {PortraitEditActivity.class, LandScapeEditActivity.class};
    /** The first and third frame of each orientation's assets. */
    private static final int[][] FRAMES = {{0xFFC62828, 0xFF1565C0}, {0xFF6A1B9A, 0xFF00838F}};
    /**
     * Every effect button except the original; each one must give a different matrix.
     */
    private static final int[] EFFECTS = {R.id.ef1, R.id.ef2, R.id.ef4, R.id.ef5, R.id.ef6,
            R.id.ef7, R.id.ef9, R.id.ef10, R.id.ef11, R.id.ef12, R.id.ef14, R.id.ef15, R.id.ef16,
            R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22};

    private static Activity edit(Class<?> screen) {
        // The statics are set again before each open, so every screen starts on the same photo and
        // the first frame, whatever ran before.
        CropActivity.cropped = photo(200, 200, Color.BLUE);
        PortraitFrameActivity.pos = 0;
        LandScapeFrameActivity.pos = 0;
        return open(screen.asSubclass(Activity.class));
    }

    /**
     * Holds the added stickers as its only children, and the count checks depend on that.
     */
    private static ViewGroup stickers(Activity edit) {
        return edit.findViewById(R.id.framelayout);
    }

    private static StickerImageView addSticker(Activity edit, int position) {
        click(edit, R.id.sticker);
        tapItem(edit, R.id.stickerlistview, position);
        // The newest sticker is the last child of the container.
        return (StickerImageView) stickers(edit).getChildAt(stickers(edit).getChildCount() - 1);
    }

    /** A sticker's children: image (with the border as background), delete, resize. */
    private static boolean controlsShown(StickerImageView sticker) {
        // Checks the border and the delete control; the resize control's visibility is always set
        // together with the delete control's.
        return sticker.getChildAt(0).getBackground() != null
                && sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static String matrix(ImageView view) {
        // Filters are compared by their matrix values because two equal filters are distinct
        // objects; a view with no filter would fail here, so the null cases are asserted
        // separately.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    @Test
    public void eachToolShowsItsOwnPanel() {
        int[] tools = {R.id.frame, R.id.effect, R.id.sticker, R.id.opacitybtn};
        int[] panels = {R.id.framelistview, R.id.horizontalscroll, R.id.stickerlistview, R.id.sbOpacity1};
        for (Class<?> screen : EDITS) {
            Activity edit = edit(screen);
            // The tool area starts hidden, and every tool shows it.
            assertEquals(View.GONE, edit.findViewById(R.id.linearlayout).getVisibility());
            for (int i = 0; i < tools.length; i++) {
                click(edit, tools[i]);
                assertEquals(View.VISIBLE, edit.findViewById(R.id.linearlayout).getVisibility());
                for (int j = 0; j < panels.length; j++) {
                    // Tool i must show panel i and hide the other three.
                    assertEquals(i == j ? View.VISIBLE : View.GONE, edit.findViewById(panels[j]).getVisibility());
                }
            }
            ((SeekBar) edit.findViewById(R.id.sbOpacity1)).setProgress(51);
            // 51 of 255 is 0.2, so the photo's alpha is expected to equal the opacity bar's
            // progress over 255.
            assertEquals(0.2f, edit.findViewById(R.id.img_display).getAlpha(), 0.001f);
        }
    }

    @Test
    public void eachEffectPreviewsAndAppliesItsOwnFilterAndNoneClearsIt() {
        for (Class<?> screen : EDITS) {
            Activity edit = edit(screen);
            ImageView photo = edit.findViewById(R.id.img_display);
            Set<String> seen = new HashSet<>();
            for (int effect : EFFECTS) {
                click(edit, effect);
                // The thumbnail's own filter must equal the one the tap applied, so the preview
                // matches the result.
                assertEquals(matrix((ImageView) edit.findViewById(effect)), matrix(photo));
                seen.add(matrix(photo));
            }
            // A duplicate matrix would shrink the set, so every effect must differ from all the
            // others.
            assertEquals(EFFECTS.length, seen.size());
            click(edit, R.id.ef_original);
            assertNull(photo.getColorFilter());
            // Original clears the photo's filter and has no filter of its own.
            assertNull(((ImageView) edit.findViewById(R.id.ef_original)).getColorFilter());
        }
    }

    @Test
    public void aTapInTheFrameStripChangesTheFrame() {
        for (int i = 0; i < EDITS.length; i++) {
            Activity edit = edit(EDITS[i]);
            ImageView frame = edit.findViewById(R.id.img_frame);
            // One pixel near the corner is enough to tell the frames apart.
            assertEquals(FRAMES[i][0], ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(2, 2));
            click(edit, R.id.frame);
            // Position 2 is the third frame, which is FRAMES column 1.
            tapItem(edit, R.id.framelistview, 2);
            assertEquals(FRAMES[i][1], ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(2, 2));
        }
    }

    @Test
    public void stickersAreAddedMovedResizedHiddenAndDeleted() {
        for (Class<?> screen : EDITS) {
            Activity edit = edit(screen);
            StickerImageView first = addSticker(edit, 0);
            assertTrue(controlsShown(first));
            touch(first, MotionEvent.ACTION_DOWN, 60, 60);
            touch(first, MotionEvent.ACTION_MOVE, 80, 95);
            // The drag moves the sticker by the finger's change: 80 minus 60 across and 95 minus
            // 60 down.
            assertEquals(20f, first.getTranslationX(), 0.01f);
            assertEquals(35f, first.getTranslationY(), 0.01f);
            // This pixel of the image identifies the asset of sticker 0.
            assertEquals(0xFFFDD835, ((BitmapDrawable) ((ImageView) first.getChildAt(0)).getDrawable())
                    .getBitmap().getPixel(48, 48));

            int[] parent = new int[2];
            stickers(edit).getLocationOnScreen(parent);
            // The sticker's centre on screen, found the same way the resize control finds it.
            float x = parent[0] + first.getX() + first.getWidth() / 2f, y = parent[1] + first.getY() + first.getHeight() / 2f;
            View resize = first.getChildAt(2);
            // The finger goes from 50 right of the centre to 100 below it, so the distance doubles
            // and the angle turns from 0 to 90 degrees.
            touch(resize, MotionEvent.ACTION_DOWN, x + 50, y);
            touch(resize, MotionEvent.ACTION_MOVE, x, y + 100);
            assertEquals(2f, first.getScaleX(), 0.01f);
            assertEquals(90f, first.getRotation(), 0.01f);

            StickerImageView second = addSticker(edit, 1);
            // Touching the first sticker is expected to hide the second sticker's controls and
            // show the first's.
            touch(first, MotionEvent.ACTION_DOWN, 60, 60);
            assertTrue(controlsShown(first));
            assertFalse(controlsShown(second));

            // A touch on the frame's background is expected to hide the controls of every sticker.
            touch(edit.findViewById(R.id.mainframlayout), MotionEvent.ACTION_DOWN, 2, 2);
            assertFalse(controlsShown(first));
            first.performClick();
            assertTrue(controlsShown(first));
            assertFalse(controlsShown(second));

            // Child 1 is the delete control; only the second sticker goes, and the first keeps its
            // place.
            second.getChildAt(1).performClick();
            assertEquals(1, stickers(edit).getChildCount());
            assertSame(first, stickers(edit).getChildAt(0));
        }
    }

    @Test
    public void typedTextComesBackAsASticker() {
        for (Class<?> screen : EDITS) {
            Activity cancelled = edit(screen);
            click(cancelled, R.id.textbtn);
            // A cancelled result must add no sticker, on either screen.
            shadowOf(cancelled).receiveResult(next(), Activity.RESULT_CANCELED, null);
            assertEquals(0, stickers(cancelled).getChildCount());
        }
        Activity edit = edit(PortraitEditActivity.class);
        click(edit, R.id.textbtn);
        // The same intent is passed back later, so the result matches the request that was made.
        Intent request = next();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());

        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        click(text, R.id.text_done);
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        // Empty input only shows the toast, and the screen stays open.
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.text_input)).setText("Hello village");
        click(text, R.id.text_done);
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // A short line of text measures wider than its font height.
        assertTrue(TextActivity.finalBitmapText.getWidth() > TextActivity.finalBitmapText.getHeight());

        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        StickerImageView sticker = (StickerImageView) stickers(edit).getChildAt(0);
        // The edit screen is expected to use the very bitmap that TextActivity made, not a copy.
        assertSame(TextActivity.finalBitmapText,
                ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void thePhotoIsDraggedAndPinched() {
        View photo = edit(PortraitEditActivity.class).findViewById(R.id.img_display);
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving the finger from local 50,50 to 70,80 moves the photo by 20,30.
        touch(photo, MotionEvent.ACTION_MOVE, 70, 80);
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);
        // The shifted index says the second finger, index 1, went down. Fingers 40 apart side by
        // side, then 80 apart one above the other, give a scale of 2 and 90 degrees.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 90, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 50, 50, 50, 130);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    @Test
    public void saveWritesTheFramedPhotoWithoutStickerControlsAndOpensShare() {
        for (int i = 0; i < EDITS.length; i++) {
            Activity edit = edit(EDITS[i]);
            StickerImageView sticker = addSticker(edit, 2);
            View border = sticker.getChildAt(0);
            // A point just inside the edge of the sticker's image, in frame coordinates; the
            // sticker hasn't been moved, so its left and top hold no translation.
            int x = sticker.getLeft() + border.getLeft() + 1, y = sticker.getTop() + border.getTop() + 1;
            View frame = edit.findViewById(R.id.mainframlayout);
            click(edit, R.id.btn_save);

            File file = new File(Glob._url);
            // The image is saved into the shared folder under external storage, at the frame's
            // exact size.
            assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), file.getParentFile());
            Bitmap saved = BitmapFactory.decodeFile(Glob._url);
            assertEquals(frame.getWidth(), saved.getWidth());
            assertEquals(frame.getHeight(), saved.getHeight());
            // The frame's pixel must be there, and the photo's blue must show at the sticker's
            // edge, so the border is not saved.
            assertTrue(near(FRAMES[i][0], saved.getPixel(4, 4)));
            assertTrue(near(Color.BLUE, saved.getPixel(x, y)));

            // The media scanner broadcast names the saved file; clearing the broadcasts at the end
            // makes the next loop's first broadcast its own.
            Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(file), scan.getData());
            assertEquals(ShareActivity.class.getName(), nextClass());
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        }
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoShareScreen() throws Exception {
        // A plain file where the folder belongs keeps the folder from being made, so every save
        // fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile());
        for (int i = 0; i < EDITS.length; i++) {
            click(edit(EDITS[i]), R.id.btn_save);
            // Each screen shows one toast, so the count is i+1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
            // No screen was started after the failure.
            assertNull(next());
        }
    }
}
