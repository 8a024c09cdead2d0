/*
 * Activity base that holds a presenter and forwards start, resume, pause and stop to it, each
 * after the framework's own callback, and reports network errors with a long toast. Subclasses
 * must call attachPresenter before onStart runs, or the forwarding calls throw
 * NullPointerException.
 */
package org.bravitra.remoteyourcam.view.impl;

import android.app.Activity;
import android.widget.Toast;

import org.bravitra.remotemycam.R;
import org.bravitra.remoteyourcam.presenter.BasePresenter;
import org.bravitra.remoteyourcam.view.ActivityView;

public class BaseActivity extends Activity implements ActivityView {
	
	public BasePresenter presenter;
	
	protected final void attachPresenter(final BasePresenter presenter, final ActivityView view) {
		this.presenter = presenter;
		presenter.setContext(this);
		// The view may be an ActivityView other than this activity.
		presenter.setView(view);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		presenter.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		presenter.resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		presenter.pause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		presenter.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void showNetworkError() {
		Toast.makeText(this, R.string.error_network_failed, Toast.LENGTH_LONG).show();
	}
}
