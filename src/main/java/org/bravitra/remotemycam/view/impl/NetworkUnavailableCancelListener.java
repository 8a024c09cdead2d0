/*
 * Cancel-button handler for the network-not-available dialog: it dismisses and then removes that
 * dialog, so ServerListActivity.onCreateDialog builds it afresh the next time it is shown.
 */
package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.R;

final class NetworkUnavailableCancelListener implements DialogInterface.OnClickListener {

	private ServerListActivity activity;

	NetworkUnavailableCancelListener(ServerListActivity instance) {
		this.activity = instance;
	}

    public final void onClick(DialogInterface dialog, int aWhich) {
		activity.dismissDialog(R.string.info_network_not_available);
		activity.removeDialog(R.string.info_network_not_available);
    }
}
