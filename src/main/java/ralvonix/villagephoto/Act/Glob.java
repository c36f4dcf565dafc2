/*
 * Holds static values the screens share, and wraps one private preferences file in typed getters
 * and setters.
 */
package ralvonix.villagephoto.Act;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values shared by the screens, and the app's preferences.
 */
public class Glob {
    /** Folder under external storage where the edit screens save and My Creations lists. */
    public static String Edit_Folder_name = "VillagePhoto";
    /** Path of the last saved image. */
    public static String _url;
    public static String app_name = "Village Photo";
    public static String app_link = "https://play.google.com/store/apps/details?id=ralvonix.villagephoto";
    /** Whether the rate dialog may show. */
    public static boolean dialog = true;

    private static SharedPreferences prefs(Context context) {
        // Every helper opens the same file by name, so a value written through one helper is read
        // by all of them.
        return context.getSharedPreferences("villagephoto", Context.MODE_PRIVATE);
    }

    /** An int that was never set reads 1, so a fresh install starts the rate count at 1. */
    public static int getPref(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    public static void setPref(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made right after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        // A key that was never set reads false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
