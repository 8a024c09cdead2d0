/*
 * Records that the EULA was accepted when the button it is set on is clicked, by storing true
 * under "eula.accepted".
 */
package org.bravitra.remoteyourcam.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AcceptEulaListener implements DialogInterface.OnClickListener {

	private final SharedPreferences preferences;

	AcceptEulaListener(final SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		// EulaDialog checks this same key in the same preferences, so the key strings must stay in
		// step.
		preferences.edit().putBoolean("eula.accepted", true).commit();
	}
}
