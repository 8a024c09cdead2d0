/*
 * Accept-button handler for the network-not-available dialog; it opens the system wireless
 * settings screen through an intent with the WIRELESS_SETTINGS action.
 */
package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;
import android.content.Intent;

final class NetworkUnavailableSettingsListener implements DialogInterface.OnClickListener {

	private ServerListActivity activity;

	NetworkUnavailableSettingsListener(ServerListActivity instance) {
		this.activity = instance;
	}

    public final void onClick(DialogInterface dialog, int aWhich) {
        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
