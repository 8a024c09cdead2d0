/*
 * Dismiss listener that hands control back to the presenter's checkVersion once the dialog it is
 * attached to closes, however that dialog was closed.
 */
package org.bravitra.remotemycam.presenter;

import android.content.DialogInterface;

final class CheckVersionOnDismiss implements DialogInterface.OnDismissListener {
    private MainPresenter presenter;

    CheckVersionOnDismiss(MainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The version check, and any changelog dialog, waits until the EULA dialog closes.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        presenter.checkVersion();
    }
}
