package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

import org.bravitra.remotemycam.presenter.RemoteSession;

final class TvSelectionListener implements DialogInterface.OnClickListener {

	private SessionActivity activity;

	TvSelectionListener(SessionActivity instance) {
		activity = instance;
	}

	/**
	 * değer is the tapped row, used as an index into tvValues; the list was built from that array.
	 */
	public final void onClick(DialogInterface dialog, int değer) {
		int value = activity.tvValues[değer];
		((RemoteSession) activity.presenter).setSetting1030(value);
		activity.setTv(value);
		dialog.dismiss();
	}
}
