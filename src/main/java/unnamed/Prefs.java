/*
 * Static access to one private SharedPreferences file. init must run first, and only its first
 * call opens the file. Before that, getters return the given default and setters drop the value.
 * Writes use commit, which saves to disk synchronously on the calling thread.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences prefs;

    public static void init(Application application) {
        if (prefs == null) {
            prefs = application.getSharedPreferences("babyting_shared", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public static int getInt(String key, int defValue) {
        return prefs != null ? prefs.getInt(key, defValue) : defValue;
    }

    public static void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    public static String getString(String key, String defValue) {
        return prefs != null ? prefs.getString(key, defValue) : defValue;
    }
}
