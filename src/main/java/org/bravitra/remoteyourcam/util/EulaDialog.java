/*
 * Builds the EULA dialog only while its accepted flag, kept in the private "eula" preferences, is
 * unset. Accepting sets the flag; refusing or cancelling finishes the given activity. Once
 * accepted, null is returned, so callers must check before showing.
 */
package org.bravitra.remoteyourcam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.bravitra.remotemycam.R;
import org.bravitra.remoteyourcam.view.ActivityView;

/**
 * Builds the {@link AlertDialog} which displays the EULA, unless it was already accepted.
 */
public final class EulaDialog {

	public static AlertDialog.Builder createEulaDialog(final Context context,
			final ActivityView activity) {
		final SharedPreferences preferences = context.getSharedPreferences(
				"eula", Context.MODE_PRIVATE);

		AlertDialog.Builder builder = null;

		// A missing preferences file or key reads as false, so the dialog is offered.
		if (!preferences.getBoolean("eula.accepted", false)) {
			builder = createEulaBuilder(context);
			builder.setPositiveButton(R.string.eula_accept, new AcceptEulaListener(preferences));
			builder.setNegativeButton(R.string.eula_refuse, new ExitClickListener(activity));
			builder.setOnCancelListener(new ExitCancelListener(activity));
		}
		return builder;
	}

	/**
	 * Has no buttons or listeners of its own, so cancelling a dialog built only from it does not
	 * finish any activity.
	 */
	public static AlertDialog.Builder createEulaBuilder(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.eula_title);
		builder.setCancelable(true);
		// If EULA.txt cannot be read, AssetReader returns an empty string and the dialog shows no
		// text.
		builder.setMessage(AssetReader.readAsset(context, "EULA.txt"));
		return builder;

	}
}
