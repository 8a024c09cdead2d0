package org.bravitra.remoteyourcam.presenter;

import android.content.Context;

import org.bravitra.remoteyourcam.view.ActivityView;

/**
 * Base class of the presenters. The hosting activity hands in its context
 * and view and forwards its lifecycle callbacks.
 */
public class BasePresenter {

	/**
	 * View to communicate with.
	 */
	public ActivityView view;

	/**
	 * Context of the hosting activity.
	 */
	protected Context context;

	/**
	 * The activity sets both context and view in attachPresenter, before any lifecycle hook can
	 * use them.
	 */
	public final void setContext(final Context context) {
		this.context = context;
	}

	public final void setView(final ActivityView view) {
		this.view = view;
	}

	/**
	 * The hooks are empty here, so a subclass overrides only the ones it needs.
	 */
	public void resume() {
	}

	public void pause() {
	}

	public void start() {
	}

	public void stop() {
	}

	public void init() {
	}
}
