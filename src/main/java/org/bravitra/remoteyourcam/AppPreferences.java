/*
 * Wraps the private "preferences" file and reads and writes the saved version code under the key
 * internal.versioncode.
 */
package org.bravitra.remoteyourcam;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one private preferences file.
 */
public class AppPreferences {

    /**
     * Protected, so subclasses work on this same file.
     */
    protected final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * 0 while no version was saved, that is on the first run.
     */
    public final int getSavedVersionCode() {
        return preferences.getInt("internal.versioncode", 0);
    }

    public final void setSavedVersionCode(int versionCode) {
        // commit writes synchronously, so the value is stored before this returns, and a fresh
        // read of the key sees it.
        preferences.edit().putInt("internal.versioncode", versionCode).commit();
    }
}
