package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.presenter.RemoteSession;

final class TvSelectionListener implements DialogInterface.OnClickListener {

	private SessionActivity activity;

	TvSelectionListener(SessionActivity instance) {
		activity = instance;
	}

	/**
	 * aWhich is the tapped row, used as an index into tvValues; the list was built from that array.
	 */
	public final void onClick(DialogInterface dialog, int aWhich) {
		int value = activity.tvValues[aWhich];
		((RemoteSession) activity.presenter).setTv(value);
		activity.setTv(value);
		dialog.dismiss();
	}
}
