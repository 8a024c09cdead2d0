/*
 * Dismiss listener that, once the attached dialog closes, stores the version code it was built
 * with through the presenter's usageCounter.
 */
package org.bravitra.remotemycam.presenter;

import android.content.DialogInterface;

final class SaveVersionOnDismiss implements DialogInterface.OnDismissListener {

    private MainPresenter presenter;
    /**
     * The code to save is fixed when the listener is built, not looked up when the dialog closes.
     */
    private final int versionCode;

    SaveVersionOnDismiss(MainPresenter presenter, int versionCode) {
        this.presenter = presenter;
        this.versionCode = versionCode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The current version code is saved only when the changelog closes, so the changelog
        // returns if it was never dismissed.
        presenter.usageCounter.setSavedVersionCode(versionCode);
    }
}
