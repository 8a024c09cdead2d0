/*
 * Finishes the activity given at construction when the dialog button it is set on is clicked;
 * EulaDialog attaches it to the refuse button.
 */
package org.bravitra.remoteyourcam.util;

import android.content.DialogInterface;

import org.bravitra.remoteyourcam.view.ActivityView;

final class ExitClickListener implements DialogInterface.OnClickListener {

	private final ActivityView activity;

	ExitClickListener(final ActivityView activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		activity.finish();
	}

}
