/*
 * Click handler for the about dialog's OK button in ServerListActivity; its onClick takes no
 * action itself.
 */
package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

final class AboutDialogListener implements DialogInterface.OnClickListener {

	private ServerListActivity activity;

	AboutDialogListener(ServerListActivity instance) {
		this.activity = instance;
	}

    public final void onClick(DialogInterface dialog, int aWhich) {
    }
}
