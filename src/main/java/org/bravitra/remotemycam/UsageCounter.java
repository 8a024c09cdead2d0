/*
 * Persists a launch count in shared preferences for MainPresenter's upgrade prompt.
 */
package org.bravitra.remotemycam;

import android.content.Context;

import org.bravitra.remoteyourcam.AppPreferences;

public final class UsageCounter extends AppPreferences {

    public UsageCounter(Context context) {
        super(context);
    }

    public final int incrementCounter() {
        // A missing key reads as 0, so the first call stores and returns 1, and commit writes the
        // value before it is returned.
        final int count = preferences.getInt("internal.procounter", 0) + 1;
        preferences.edit().putInt("internal.procounter", count).commit();
        return count;
    }
}
