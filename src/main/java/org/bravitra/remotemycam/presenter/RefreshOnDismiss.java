package org.bravitra.remotemycam.presenter;

import android.content.DialogInterface;

final class RefreshOnDismiss implements DialogInterface.OnDismissListener {
    private MainPresenter presenter;

    RefreshOnDismiss(MainPresenter presenter) {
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
