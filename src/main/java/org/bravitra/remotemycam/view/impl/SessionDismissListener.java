/*
 * Dismiss handler that SessionActivity attaches to each Tv, ISO and AE-mode choice dialog;
 * onDismiss takes no action.
 */
package org.bravitra.remotemycam.view.impl;

import android.content.DialogInterface;

final class SessionDismissListener implements DialogInterface.OnDismissListener {

	private SessionActivity activity;

	SessionDismissListener(SessionActivity instance) {
		this.activity = instance;
	}

	public final void onDismiss(DialogInterface dialog) {
	}
}
