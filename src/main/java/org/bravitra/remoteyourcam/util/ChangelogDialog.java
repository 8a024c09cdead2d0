/*
 * Builds a cancelable dialog titled with the changelog string whose body is a WebView loading the
 * bundled changelog.html asset; its OK button closes it through DismissClickListener.
 */
package org.bravitra.remoteyourcam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import org.bravitra.remotemycam.R;

/**
 * Builds an {@link AlertDialog} which displays the changelog.
 */
public final class ChangelogDialog {

	public static AlertDialog createChangelogDialog(final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(R.string.changelog);
		builder.setPositiveButton(R.string.ok, new DismissClickListener());

		final AlertDialog alert = builder.create();
		final WebView webView = new WebView(context);
		webView.loadUrl("file:///android_asset/changelog.html");
		// The WebView is set on the created dialog, not the builder; the caller still has to show
		// the dialog.
		alert.setView(webView);

		return alert;
	}

}
