package org.bravitra.remoteyourcam.view;

/**
 * Lets presenters close an activity or report errors without holding an Activity.
 */
public interface ActivityView {

	/**
	 * Closes the activity, as {@link android.app.Activity#finish()} does.
	 */
	void finish();

	boolean isFinishing();

	void showNetworkError();
}
