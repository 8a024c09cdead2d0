package org.bravitra.remotemycam.presenter;

import org.bravitra.remotemycam.view.ServerListView;

/**
 * Shows the message resource given to onDiscoveryError, on the handler thread.
 */
final class ShowIndexTask implements Runnable {

    private MainPresenter presenter;
    private final int index;

    ShowIndexTask(MainPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        ((ServerListView) presenter.view).showMessage(index);
    }

}
