/*
 * Dialog button listener that keeps the Context passed at construction and, whichever button is
 * pressed, starts a view intent for a market URI.
 */
package org.bravitra.remotemycam.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Opens the store page of the app's Pro version
final class UpgradeOnClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    UpgradeOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName() + ".pro")));
    }
}
