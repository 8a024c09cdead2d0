/*
 * Cancel-button handler for the network-failed dialog: it dismisses and then removes that dialog,
 * so ServerListActivity.onCreateDialog builds it afresh the next time it is shown.
 */
package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.R;

final class NetworkErrorCancelListener implements DialogInterface.OnClickListener {

	private ServerListActivity activity;

	NetworkErrorCancelListener(ServerListActivity instance) {
		this.activity = instance;
	}

    public final void onClick(DialogInterface dialog, int aWhich) {
		activity.dismissDialog(R.string.error_network_failed);
		activity.removeDialog(R.string.error_network_failed);
    }
}
