/*
 * Checks the app's start: the launch intent the package manager builds from the manifest must name
 * Splash2Activity. That class is loaded by name and started with the launch intent, and its
 * window's decor view is drawn into a bitmap of its laid-out size. The bitmap is written to
 * target/screen.png.
 */
package ralvonix.villagephoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ralvonix.villagephoto.Splashexit10.Activity.Splash2Activity;

/**
 * The start: the manifest's launcher activity opens. README's start command runs this test; it
 * leaves a PNG of the screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensAndIsDrawn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash2Activity.class.getName(), launch.getComponent().getClassName());
        // The class is loaded from the intent's component, so the activity built is exactly the
        // one the manifest launches.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so this needs the decor view laid out,
        // which visible() brings about.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target is resolved against the working directory the tests run in.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
