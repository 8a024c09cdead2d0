/*
 * Runs on MainPresenter's handler after onServerLost, removing a name from serverNames by value
 * and refreshing the view only if the name was present; unknown names are ignored.
 */
package org.bravitra.remotemycam.presenter;

import org.bravitra.remotemycam.view.ServerListView;

final class RemoveServerTask implements Runnable {

    private MainPresenter presenter;
    private final String serverName;

    RemoveServerTask(MainPresenter presenter, String serverName) {
        this.presenter = presenter;
        this.serverName = serverName;
    }

    @Override
    public final void run() {
        if (presenter.serverNames.contains(serverName)) {
            presenter.serverNames.remove(serverName);
            ((ServerListView) presenter.view).setAutoDetected(presenter.serverNames);
        }
    }

}
