package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.presenter.RemoteSession;

final class AeModeSelectionListener implements DialogInterface.OnClickListener {

	private SessionActivity activity;

	AeModeSelectionListener(SessionActivity instance) {
		activity = instance;
	}

	/**
	 * aWhich is the tapped row, used as an index into aeModeValues; the list was built from that
	 * array.
	 */
	public final void onClick(DialogInterface dialog, int aWhich) {
		int value = activity.aeModeValues[aWhich];
		((RemoteSession) activity.presenter).setAeMode(value);
		activity.setAeMode(value);
		dialog.dismiss();
	}
}
