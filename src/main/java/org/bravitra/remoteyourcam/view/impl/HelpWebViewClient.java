/*
 * Routes links in the help pages: http links return false and the WebView loads them itself,
 * mailto links open a chooser for ACTION_SENDTO, and every other URL is loaded into the same view.
 */
package org.bravitra.remoteyourcam.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	private HelpActivity activity;

	HelpWebViewClient(final HelpActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		if (url.startsWith("http:")) {
			return false;
		}
		if (url.startsWith("mailto:")) {
			final Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse(url));
			activity.startActivity(Intent.createChooser(intent, ""));
			return true;
		}

		// Returning true after loadUrl marks the navigation as handled, so the WebView does not
		// load it a second time.
		view.loadUrl(url);
		return true;
	}

}
