/*
 * Drives the app's screens under Robolectric with the Screens helpers: each test opens a screen,
 * clicks or taps, then reads the next started intent to see where the screen went. The screens
 * hand state to each other through static fields: DioloughAct.id, the frame grids' pos and
 * CropActivity.cropped. So a test sets id before it opens a grid, and it reads cropped only after
 * the crop is done. The crop test registers PNG bytes for a content uri on the shadow content
 * resolver, so the picked photo has real pixels to crop.
 */
package ralvonix.villagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ralvonix.villagephoto.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import ralvonix.villagephoto.Act.CropActivity;
import ralvonix.villagephoto.Act.DioloughAct;
import ralvonix.villagephoto.Act.LandScapeEditActivity;
import ralvonix.villagephoto.Act.LandScapeFrameActivity;
import ralvonix.villagephoto.Act.My_Creation_Activity;
import ralvonix.villagephoto.Act.PortraitEditActivity;
import ralvonix.villagephoto.Act.PortraitFrameActivity;
import ralvonix.villagephoto.Splashexit10.Activity.Splash2Activity;

/** Home, the orientation choice, the frame grids and the crop, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    @Test
    public void homeOpensTheChooserAndMyCreations() {
        Splash2Activity home = open(Splash2Activity.class);
        click(home, R.id.btn_start);
        // nextClass removes the intent it reads from the application's queue, so each assertion
        // sees only what the click just before it started.
        assertEquals(DioloughAct.class.getName(), nextClass());
        click(home, R.id.btn_creation);
        assertEquals(My_Creation_Activity.class.getName(), nextClass());
    }

    @Test
    public void eachChoiceSetsTheIdAndOpensItsFrameGrid() {
        DioloughAct chooser = open(DioloughAct.class);
        click(chooser, R.id.btn_portrait);
        // The chooser stores 1 for portrait and 2 for landscape in the static id; the crop test
        // below sets the same values itself before opening a grid.
        assertEquals(1, DioloughAct.id);
        assertEquals(PortraitFrameActivity.class.getName(), nextClass());
        click(chooser, R.id.btn_landscape);
        assertEquals(2, DioloughAct.id);
        assertEquals(LandScapeFrameActivity.class.getName(), nextClass());
    }

    /** Portrait and landscape: pick a frame and a photo, crop it, reach the edit screen. */
    @Test
    public void aPickedPhotoIsCroppedToTheWindowAndEdited() throws Exception {
        // Row id - 1 pairs an orientation's frame grid with the edit screen its crop leads to.
        Class<?>[][] paths = {{PortraitFrameActivity.class, PortraitEditActivity.class},
                {LandScapeFrameActivity.class, LandScapeEditActivity.class}};
        for (int id = 1; id <= 2; id++) {
            DioloughAct.id = id;
            // asSubclass is needed because the array holds Class<?>, while open wants a class of
            // Activity.
            Activity grid = open(paths[id - 1][0].asSubclass(Activity.class));
            RecyclerView list = grid.findViewById(R.id.mRecyclerView);
            // The grid lists three frames; tapping position 2 picks the last, which the grid keeps
            // in its static pos before it starts the photo picker.
            assertEquals(3, list.getAdapter().getItemCount());
            tapItem(grid, R.id.mRecyclerView, 2);
            assertEquals(2, id == 1 ? PortraitFrameActivity.pos : LandScapeFrameActivity.pos);
            Intent pick = next();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

            Uri uri = Uri.parse("content://media/external/images/media/" + id);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 900 by 900 green PNG is registered under the uri, so reading that uri through the
            // content resolver gives these bytes.
            photo(900, 900, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            // receiveResult hands the picked uri to the grid's onActivityResult as the gallery
            // would, and that is expected to start the crop screen.
            shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals(CropActivity.class.getName(), nextClass());

            CropActivity crop = open(CropActivity.class);
            // One pointer goes down at (10, 10) and moves to (210, 10), dragging the photo 200
            // pixels to the right.
            touch(crop.findViewById(R.id.crop_photo), MotionEvent.ACTION_DOWN, 10, 10);
            touch(crop.findViewById(R.id.crop_photo), MotionEvent.ACTION_MOVE, 210, 10);
            click(crop, R.id.crop_done);
            int small = grid.getResources().getDimensionPixelSize(R.dimen.frame_short);
            int large = grid.getResources().getDimensionPixelSize(R.dimen.frame_long);
            // Portrait crops to frame_short wide by frame_long high and landscape the other way
            // round: a short of 300 and long of 400 would give 300x400 and 400x300.
            assertEquals(id == 1 ? small : large, CropActivity.cropped.getWidth());
            assertEquals(id == 1 ? large : small, CropActivity.cropped.getHeight());
            // The photo was dragged right: the window's left edge is empty, its right edge photo.
            assertEquals(0, CropActivity.cropped.getPixel(10, small / 2));
            assertEquals(Color.GREEN, CropActivity.cropped.getPixel(CropActivity.cropped.getWidth() - 10, small / 2));
            assertEquals(paths[id - 1][1].getName(), nextClass());
        }
    }

    /** Portrait and landscape: a cancelled pick does nothing; an unreadable photo says so. */
    @Test
    public void aCancelledOrUnreadablePickStaysOnTheGrid() {
        for (Class<? extends Activity> screen : new Class[]{PortraitFrameActivity.class, LandScapeFrameActivity.class}) {
            Activity grid = open(screen);
            tapItem(grid, R.id.mRecyclerView, 0);
            Intent pick = next();
            // A cancelled pick carries no data, and the null from next() shows no crop screen was
            // started.
            shadowOf(grid).receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertNull(next());
            tapItem(grid, R.id.mRecyclerView, 0);
            shadowOf(grid).receiveResult(next(), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("file:///missing/photo.jpg")));
            assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }
    }
}
