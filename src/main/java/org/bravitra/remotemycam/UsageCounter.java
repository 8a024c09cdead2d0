package org.bravitra.remotemycam;

import android.content.Context;
import android.content.SharedPreferences;

import org.bravitra.remoteyourcam.AppPreferences;

public final class UsageCounter extends AppPreferences {

    public UsageCounter(Context context) {
        super(context);
    }

    /**
     * Reads, bumps and commits the run count synchronously. A missing key reads as 0, so the first
     * call returns 1.
     */
    public final int incrementCounter() {
        final SharedPreferences prefs = preferences;
        final int previousRuns = prefs.getInt("internal.procounter", 0);
        SharedPreferences.Editor editor = prefs.edit();
        final int count = previousRuns + 1;
        editor.putInt("internal.procounter", count).commit();
        return count;
    }
}
