package org.bravitra.remotemycam.view;

import java.util.List;

import org.bravitra.remoteyourcam.view.ActivityView;

public interface ServerListView extends ActivityView {

    /**
     * message is a string resource id, shown as a long toast.
     */
    void showMessage(int message);

    /**
     * Replaces the saved servers; setAutoDetected fills the auto-detected ones instead.
     */
    void setServers(List servers);

    void hideHelpPanel();

    void setAutoDetected(List servers);
}
