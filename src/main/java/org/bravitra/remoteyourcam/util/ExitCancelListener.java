/*
 * Finishes the activity given at construction when its dialog is cancelled, for example with the
 * back key, so leaving the EULA unanswered closes the activity.
 */
package org.bravitra.remoteyourcam.util;

import android.content.DialogInterface;

import org.bravitra.remoteyourcam.view.ActivityView;

final class ExitCancelListener implements DialogInterface.OnCancelListener {

	private final ActivityView activity;

	ExitCancelListener(final ActivityView activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		activity.finish();
	}
}
