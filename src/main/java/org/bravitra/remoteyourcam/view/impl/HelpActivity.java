/*
 * Shows the bundled help.html asset in the help layout's WebView, with links routed by
 * HelpWebViewClient; exitHelp closes the screen.
 */
package org.bravitra.remoteyourcam.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.bravitra.remotemycam.R;

public class HelpActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		webView = (WebView) findViewById(R.id.help_content);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl("file:///android_asset/help/help.html");
	}

	/**
	 * Takes a View so it can be bound as an onClick handler from layout XML; the view itself is
	 * unused.
	 */
	public void exitHelp(final View view) {
		finish();
	}
}
