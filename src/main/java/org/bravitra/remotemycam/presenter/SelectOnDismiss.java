package org.bravitra.remotemycam.presenter;

import android.content.DialogInterface;

final class SelectOnDismiss implements DialogInterface.OnDismissListener {

    private MainPresenter presenter;
    private final int selectedIndex;

    SelectOnDismiss(MainPresenter presenter, int selectedIndex) {
        this.presenter = presenter;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // selectedIndex holds the current version code. It is saved only when the changelog
        // closes, so the changelog returns if it was never dismissed.
        presenter.usageCounter.setSavedVersionCode(selectedIndex);
    }
}
