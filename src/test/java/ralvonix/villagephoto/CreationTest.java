/*
 * Fills the save folder with files of chosen size, type and modified time, then checks what My
 * Creations lists, what a tap shows and where back leads.
 */
package ralvonix.villagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ralvonix.villagephoto.Screens.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import ralvonix.villagephoto.Act.Glob;
import ralvonix.villagephoto.Act.My_Creation_Activity;
import ralvonix.villagephoto.Splashexit10.Activity.Splash2Activity;

/** My Creations: which saved files it lists, in what order, a tap and back. */
@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    /** An image of noise (so over 1 KB), or bytes of the given size, modified at the given time. */
    private static String save(File dir, String name, int width, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (width > 0) {
                Bitmap noise = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                // Seeded by width, so each size gives the same bytes on every run; ORing in full
                // alpha keeps every pixel opaque.
                Random random = new Random(width);
                for (int i = 0; i < width * width; i++) {
                    noise.setPixel(i % width, i / width, random.nextInt() | 0xFF000000);
                }
                noise.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                // A negative width writes that many zero bytes, so -2000 gives 2000 bytes.
                out.write(new byte[-width]);
            }
        }
        // Only the order of the times matters; they are in milliseconds, as setLastModified takes
        // them.
        file.setLastModified(modified);
        return file.getPath();
    }

    @Test
    public void listsLargeImagesNewestFirstAndOpensOneFullScreen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        dir.mkdirs();
        String old = save(dir, "c.jpg", 40, 1_000_000_000L);
        String newest = save(dir, "a.png", 41, 3_000_000_000L);
        String middle = save(dir, "b.jpeg", 42, 2_000_000_000L);
        save(dir, "small.jpg", 10, 4_000_000_000L);
        save(dir, "notes.txt", -2000, 4_000_000_000L);

        My_Creation_Activity creations = open(My_Creation_Activity.class);
        // Only the three large images are expected, newest modified first, so small.jpg and
        // notes.txt must be left out even though they are the newest.
        assertEquals(Arrays.asList(newest, middle, old), My_Creation_Activity.IMAGEALLARY);

        tapItem(creations, R.id.gridview, 1);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        ImageView image = full.findViewById(R.id.iv_image);
        // A width of 42 marks b.jpeg, the item at position 1.
        assertEquals(42, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        click(creations, R.id.fback);
        // Back from My Creations is expected to open the home screen.
        assertEquals(Splash2Activity.class.getName(), nextClass());
    }
}
