package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.presenter.RemoteSession;

final class IsoSelectionListener implements DialogInterface.OnClickListener {

	private SessionActivity activity;

	IsoSelectionListener(SessionActivity instance) {
		activity = instance;
	}

	/**
	 * aWhich is the tapped row, used as an index into isoValues; the list was built from that
	 * array.
	 */
	public final void onClick(DialogInterface dialog, int aWhich) {
		int value = activity.isoValues[aWhich];
		((RemoteSession) activity.presenter).setIso(value);
		activity.setIso(value);
		dialog.dismiss();
	}
}
