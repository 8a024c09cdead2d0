/*
 * Runs on MainPresenter's handler after onServerFound, adding a discovered name to serverNames at
 * most once and pushing the whole list to the view only when it changed.
 */
package org.bravitra.remotemycam.presenter;

import org.bravitra.remotemycam.view.ServerListView;

final class AddServerTask implements Runnable {

    private MainPresenter presenter;
    private final String serverName;

    AddServerTask(MainPresenter presenter, String serverName) {
        this.presenter = presenter;
        this.serverName = serverName;
    }

    @Override
    public final void run() {
        if (!presenter.serverNames.contains(serverName)) {
            presenter.serverNames.add(serverName);
            ((ServerListView) presenter.view).setAutoDetected(presenter.serverNames);
        }
    }

}
