/*
 * Helpers that every test imports statically. Each action that can post work (open, click,
 * tapItem) ends by idling the main looper, so posted work has run before the test asserts. next
 * and nextClass each remove one intent from the application's queue of started activities.
 */
package ralvonix.villagephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: open a screen, read what it started, tap and touch as a user does. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs the activity up to resumed, and visible attaches its window so views get laid
        // out and sized, which tapItem relies on.
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started by anyone, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextClass() {
        Intent intent = next();
        // Gives null when nothing was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so this
        // needs the list already on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Sends a touch with one pointer per x, y pair to the view. */
    static void touch(View view, int action, float... xy) {
        // Coordinates are read in x, y pairs with pointer ids 0, 1, 2 and so on, and an odd
        // trailing value is ignored: (10, 10) makes one pointer.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Compares only red, green and blue, each within 23, and ignores alpha: 0xFF0000 and 0xE81000
     * differ by 23 and 16, so they match.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
