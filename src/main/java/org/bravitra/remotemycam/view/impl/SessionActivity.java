/*
 * Screen for a live camera session: onCreate finds the views, disables every control, binds a
 * RemoteSession presenter (the one held by RmcApplication if present) and calls its init. The
 * SessionView setters store value lists and current values and enable controls as they arrive.
 * Tapping Tv, ISO or AE mode builds a single-choice dialog from those lists with the current value
 * checked, and the selection listeners read the chosen row back out of the same arrays. showError
 * swaps the live-view area for an error layout and resets all controls.
 */
package org.bravitra.remotemycam.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.bravitra.remotemycam.R;
import org.bravitra.remotemycam.RmcApplication;
import org.bravitra.remotemycam.presenter.RemoteSession;
import org.bravitra.remotemycam.view.SessionView;
import org.bravitra.remoteyourcam.camera.IconResources;
import org.bravitra.remoteyourcam.util.VersionInfo;
import org.bravitra.remoteyourcam.view.impl.BaseActivity;
import org.bravitra.remoteyourcam.view.impl.ResourceIconAdapter;

public class SessionActivity extends BaseActivity implements SessionView {

	private ImageView batteryView;
	private TextView fileNameView;
	private ImageView liveView;
	private ImageButton aeModeButton;
	private TextView afModeView;
	private Button tvButton;
	private Button isoButton;
	private Button shootButton;
	private Button focusButton;
	/**
	 * The currently shown Tv, ISO and AE-mode values, used to check the matching row when a choice
	 * dialog opens.
	 */
	private int aeModeValue;
	private int tvValue;
	private int isoValue;
	private Vibrator vibrator;

	/**
	 * Package-private so the selection listeners can index them with the tapped row; the empty
	 * defaults let a dialog open before any values arrive, giving an empty list with nothing
	 * checked.
	 */
	int tvValues[] = {};
	int isoValues[] = {};
	int aeModeValues[] = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This may be null; vibrate checks for that before use.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		setContentView(R.layout.session);
		batteryView = (ImageView) findViewById(R.id.batteryLevel);
		afModeView = (TextView) findViewById(R.id.af_modus);
		shootButton = (Button) findViewById(R.id.shoot);
		focusButton = (Button) findViewById(R.id.focus);
		tvButton = (Button) findViewById(R.id.tv);
		isoButton = (Button) findViewById(R.id.iso);
		liveView = (ImageView) findViewById(R.id.liveview);
		fileNameView = (TextView) findViewById(R.id.foto_filename);
		aeModeButton = (ImageButton) findViewById(R.id.ae_mode);
		// A LightingColorFilter with multiply 0 and add set to the enabled text color replaces the
		// icon's RGB with that color while keeping its alpha, so the AE icon is drawn in one flat
		// color.
		aeModeButton.setColorFilter(new LightingColorFilter(0, this
				.getResources().getColor(R.color.property_textcolor_enabled)));
		// Controls start disabled and blank until value lists are supplied.
		resetViews();
		setTitle(getString(R.string.app_name) + " " + VersionInfo.getVersionName(this));

		// Reuses a session held by the application if there is one, so an existing presenter is
		// bound again; otherwise a new one is created.
		RemoteSession session = RmcApplication.getSession();
		if (session == null) {
			session = new RemoteSession();
		}
		attachPresenter(session, this);

		// get parameters for presenter
		if (getIntent().getStringExtra("server_address") != null) {
			((RemoteSession) this.presenter).setServerAddress(getIntent()
					.getStringExtra("server_address"));
		}

		((RemoteSession) this.presenter).init();
	}

	/**
	 * These handlers call onCreateDialog directly rather than showDialog, so each tap builds and
	 * shows a new dialog that the activity does not manage.
	 */
	public void onTvClicked(View aView) {
		onCreateDialog(2);
	}

	public void onIsoClicked(View aView) {
		onCreateDialog(3);
	}

	public void onAeModeClicked(View aView) {
		onCreateDialog(4);
	}

	/**
	 * Wraps plain labels in an ArrayAdapter using the platform spinner dropdown row layout, then
	 * delegates to the adapter overload.
	 */
	private AlertDialog createChoiceDialog(int aValue, int aValues[],
			String aStrings[], int id, DialogInterface.OnClickListener aListener) {

		return createChoiceDialog(aValue, aValues,
				new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, aStrings), id, aListener);
	}

	private AlertDialog createChoiceDialog(int aValue, int aValues[],
			ListAdapter aAdapter, int id, DialogInterface.OnClickListener aListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(id));

		// Finds the row to check: with aValue 5 and aValues {3, 5, 8}, idx is 1; a value not in
		// the list, or an empty list, leaves -1, which setSingleChoiceItems treats as no row
		// checked.
		int idx = -1;
		for (int i = 0; i < aValues.length; i++) {
			if (aValue == aValues[i]) {
				idx = i;
				break;
			}
		}

		// The listener receives the tapped row index, which matches a position in aValues because
		// the adapter was built from the same array.
		builder.setSingleChoiceItems(aAdapter, idx, aListener);

		return builder.create();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch (id) {
		// IDs 2 to 4 are the Tv, ISO and AE-mode dialogs; Tv and ISO use text labels from
		// IconResources, while AE mode uses an icon adapter.
		case 2:
			dialog = createChoiceDialog(tvValue, tvValues, IconResources.getTvLabels(tvValues),
					R.string.tv_selection, new TvSelectionListener(this));
			break;
		case 3:
			dialog = createChoiceDialog(isoValue, isoValues, IconResources
					.getIsoLabels(isoValues), R.string.iso_selection, new IsoSelectionListener(this));
			break;
		case 4:
			dialog = createChoiceDialog(aeModeValue, aeModeValues, new ResourceIconAdapter(this, aeModeValues),
					R.string.aemode_selection, new AeModeSelectionListener(this));
			break;
		default:
			return super.onCreateDialog(id);
		}

		dialog.setOnDismissListener(new SessionDismissListener(this));
		dialog.show();
		// Returns null because the dialog is already shown here and is not handed to the activity
		// to manage.
		return null;
	}

	public void takePicture(View aView) {
		((RemoteSession) this.presenter).takePicture();
	}

	public void takeFocus(View aView) {
		((RemoteSession) this.presenter).takeFocus();
	}

	/**
	 * Blanks the texts, sets the battery level to 0, drops the AE icon and disables every control.
	 */
	private void resetViews() {
		fileNameView.setText("");
		afModeView.setEnabled(false);
		afModeView.setText("");
		setBatteryLevel(0);
		tvButton.setEnabled(false);
		tvButton.setText("");
		isoButton.setEnabled(false);
		isoButton.setText("");
		aeModeButton.setEnabled(false);
		aeModeButton.setImageDrawable(null);
		shootButton.setEnabled(false);
		focusButton.setEnabled(false);
	}

	/**
	 * Each value-list setter enables its own button only for a non-empty list, and any of them
	 * enables shoot and focus.
	 */
	@Override
	public final void setTvValues(int aTvValues[]) {
		tvValues = aTvValues;
		tvButton.setEnabled(tvValues.length != 0);
		shootButton.setEnabled(true);
		focusButton.setEnabled(true);
	}

	@Override
	public final void setIsoValues(int aIsoValues[]) {
		isoValues = aIsoValues;
		isoButton.setEnabled(isoValues.length != 0);
		shootButton.setEnabled(true);
		focusButton.setEnabled(true);
	}

	@Override
	public final void setAeModeValues(int aAeModeValues[]) {
		aeModeValues = aAeModeValues;
		aeModeButton.setEnabled(aeModeValues.length != 0);
		shootButton.setEnabled(true);
		focusButton.setEnabled(true);
	}

	@Override
	public final void showLiveView(String aImageName, Bitmap aPicture) {
		liveView.setImageBitmap(aPicture);
		fileNameView.setText(aImageName);
	}

	@Override
	public final void setBatteryLevel(int aBatteryLevel) {
		// Passes the number straight to the battery image's drawable as its level, which selects
		// what it draws.
		batteryView.getDrawable().setLevel(aBatteryLevel);
	}

	@Override
	public final void setTv(int aTvValue) {
		// A value of 0 blanks the button; otherwise the text is the Tv label, two spaces, and the
		// value's label from IconResources.
		tvValue = aTvValue;
		tvButton
				.setText(aTvValue != 0 ? getString(R.string.tv) + "  "
						+ IconResources.getTvLabel(aTvValue) : "");
	}

	@Override
	public final void setIso(int aIso) {
		isoValue = aIso;
		// As with Tv, an ISO of 0 blanks the button; otherwise the text is the ISO label, two
		// spaces, and the value's label.
		isoButton
				.setText(aIso != 0 ? getString(R.string.iso) + "  "
						+ IconResources.getIsoLabel(aIso) : "");
	}

	@Override
	public final void showError(int imageResource, int messageResource,
			String message) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View templateView = inflater.inflate(
				R.layout.session_error_template, null);
		final ImageView errorImageView = (ImageView) templateView
				.findViewById(R.id.error_image);
		errorImageView.setBackgroundResource(imageResource);
		final String text = getString(messageResource);
		String shownText;
		// A null or empty detail string shows only the resource text; otherwise the detail goes on
		// a new line beneath it.
		if (message != null && message.length() > 0) {
			shownText = text + "\n" + message;
		} else {
			shownText = text;
		}
		((TextView) templateView.findViewById(R.id.error_message))
				.setText(shownText);

		LinearLayout liveViewContent = (LinearLayout) findViewById(R.id.liveview_content);
		// The live-view area's children are replaced by the error layout, so the live image is no
		// longer shown.
		liveViewContent.removeAllViews();
		liveViewContent.addView(templateView);

		// Controls stay disabled after an error until new value lists arrive.
		resetViews();
	}

	@Override
	public final void vibrate() {
		if (vibrator != null) {
			// Vibrates for 100 milliseconds.
			vibrator.vibrate(100);
		}
	}

	@Override
	public final void setAfMode(int afMode) {
		afModeView.setText(IconResources.getAfModeLabel(afMode));
	}

	@Override
	public final void setAeMode(int aAeMode) {
		aeModeValue = aAeMode;
		aeModeButton.setImageDrawable(getResources().getDrawable(
				IconResources.getAeModeIcon(aAeMode)));

		// Enabling here follows the mode alone and overrides the non-empty check in setTvValues
		// and setIsoValues, so whichever of those calls comes last decides the button state.
		tvButton.setEnabled(IconResources.isTvEditable(aAeMode));
		isoButton.setEnabled(IconResources.isIsoEditable(aAeMode));
	}
}
