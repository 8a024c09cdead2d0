/*
 * Runnable that carries a string resource id. When run, it casts the presenter's view to
 * ServerListView and calls showMessage with that id.
 */
package org.bravitra.remotemycam.presenter;

import org.bravitra.remotemycam.view.ServerListView;

/**
 * Shows the message resource given to onDiscoveryError, on the handler thread.
 */
final class ShowMessageTask implements Runnable {

    private MainPresenter presenter;
    private final int messageResource;

    ShowMessageTask(MainPresenter presenter, int messageResource) {
        this.presenter = presenter;
        this.messageResource = messageResource;
    }

    /**
     * The cast throws ClassCastException unless the presenter's view is a ServerListView at the
     * moment this runs.
     */
    @Override
    public final void run() {
        ((ServerListView) presenter.view).showMessage(messageResource);
    }

}
