/*
 * Shows saved and auto-detected camera servers in a list and hands user actions to a
 * MainPresenter, which writes back through setServers, setAutoDetected, showMessage and
 * hideHelpPanel. A row tap, the long-press Connect item and the add-server field all end in
 * openSession, with an address taken from the adapter or the text field. The options menu opens
 * help, changelog, EULA and about screens, and two network dialogs offer the wireless settings
 * screen.
 */
package org.bravitra.remotemycam.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.bravitra.remotemycam.R;
import org.bravitra.remotemycam.dialog.UpgradeDialog;
import org.bravitra.remotemycam.presenter.MainPresenter;
import org.bravitra.remotemycam.view.ServerListView;
import org.bravitra.remoteyourcam.util.ChangelogDialog;
import org.bravitra.remoteyourcam.util.EulaDialog;
import org.bravitra.remoteyourcam.util.VersionInfo;
import org.bravitra.remoteyourcam.view.impl.BaseListActivity;
import org.bravitra.remoteyourcam.view.impl.HelpActivity;
import org.bravitra.remoteyourcam.view.impl.ServerListAdapter;

public class ServerListActivity extends BaseListActivity implements
		ServerListView {

	/**
	 * Context-menu item IDs; onContextItemSelected switches on them, so they only need to differ
	 * from each other within that menu.
	 */
	private static final int CONNECT_ID = 1;
	private static final int DELETE_ID = 2;

	/**
	 * Options-menu item IDs matched in onOptionsItemSelected; items are added with order
	 * Menu.NONE, so they appear in the order onCreateOptionsMenu adds them.
	 */
	private static final int OPTIONS_MENU_HELP = 1;
	private static final int OPTIONS_MENU_CHANGELOG = 2;
	private static final int OPTIONS_MENU_EULA = 3;
	private static final int OPTIONS_MENU_ABOUT = 4;
	private static final int OPTIONS_MENU_UPGRADE = 5;

	/**
	 * Backs the list; it is filled through setServers and setAutoDetected and turns list positions
	 * into addresses and saved-server indices.
	 */
	private ServerListAdapter serverAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serverlist);
		// Lets a long press on a list row raise onCreateContextMenu for that row.
		registerForContextMenu(getListView());

		// The adapter must exist before the presenter starts, since setServers and setAutoDetected
		// write straight into it.
		serverAdapter = new ServerListAdapter(this);
		setListAdapter(serverAdapter);
		// The title is the app name, a space, and the version name from VersionInfo.
		setTitle(getString(R.string.app_name) + " " + VersionInfo.getVersionName(this));

		// bind with presenter
		attachPresenter(new MainPresenter(), this);
		((MainPresenter) this.presenter).init();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// For list views, the menu info carries the pressed row's position.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.add(Menu.NONE, CONNECT_ID, Menu.NONE, R.string.connect);
		// Connect is offered on every row, but Delete only where the adapter reports a
		// saved-server position, so other rows get no delete item.
		if (serverAdapter.isServerPosition(info.position)) {
			menu.add(Menu.NONE, DELETE_ID, Menu.NONE, R.string.delete);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem
				.getMenuInfo();

		switch (aItem.getItemId()) {
		case CONNECT_ID:
			((MainPresenter) this.presenter).openSession(serverAdapter
					.getAddress(info.position));
			return true;

		// The list position goes through toServerIndex before removeServer, so the presenter
		// receives the adapter's index rather than the raw row position.
		case DELETE_ID:
			((MainPresenter) this.presenter).removeServer(serverAdapter
					.toServerIndex(info.position));
			return true;

		}
		// Any unknown item ID goes to the base class.
		return super.onContextItemSelected(aItem);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu aMenu) {
		aMenu.add(Menu.NONE, OPTIONS_MENU_HELP, Menu.NONE,
				R.string.options_menu_help).setIcon(
				android.R.drawable.ic_menu_help);
		aMenu.add(Menu.NONE, OPTIONS_MENU_CHANGELOG, Menu.NONE,
				R.string.options_menu_changelog).setIcon(
				android.R.drawable.ic_menu_view);
		aMenu.add(Menu.NONE, OPTIONS_MENU_EULA, Menu.NONE,
				R.string.options_menu_eula).setIcon(
				android.R.drawable.ic_menu_agenda);
		aMenu.add(Menu.NONE, OPTIONS_MENU_ABOUT, Menu.NONE,
				R.string.options_menu_about).setIcon(
				android.R.drawable.ic_menu_info_details);
		return super.onCreateOptionsMenu(aMenu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem aItem) {
		switch (aItem.getItemId()) {
		case OPTIONS_MENU_HELP:
			showHelp(null);
			return true;
		case OPTIONS_MENU_CHANGELOG:
			ChangelogDialog.createChangelogDialog(this).show();
			return true;
		case OPTIONS_MENU_EULA:
			// The EULA dialog gets an OK neutral button whose listener takes no action of its own.
			EulaDialog.createEulaBuilder(this).setNeutralButton(R.string.ok,
					new EulaDialogListener(this)).show();
			return true;
		case OPTIONS_MENU_ABOUT:
			// The about dialog is built fresh on each selection from the about_dialog layout, with
			// its version line filled from the about_dialog_version format string and the current
			// version name.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.about_dialog_title);
			builder.setNeutralButton(R.string.ok,
					new AboutDialogListener(this));
			View aboutView = getLayoutInflater().inflate(R.layout.about_dialog,
					null);
			((TextView) aboutView.findViewById(R.id.about_dialog_version))
					.setText(getString(R.string.about_dialog_version,
							VersionInfo.getVersionName(this)));
			builder.setView(aboutView);
			builder.show();
			return true;
		case OPTIONS_MENU_UPGRADE:
			UpgradeDialog.createUpgradeDialog(this).show();
			return true;
		}

		return super.onOptionsItemSelected(aItem);
	}

	/**
	 * Takes a View so it can serve as a layout click handler; the options menu passes null, which
	 * the method never reads.
	 */
	public void showHelp(View aView) {
		Intent intent = new Intent(this, HelpActivity.class);
		this.startActivity(intent);
	}

	/**
	 * A plain tap opens a session straight away, using the row's address from the adapter.
	 */
	@Override
	protected void onListItemClick(ListView aListView, View aView,
			int aPosition, long aId) {
		((MainPresenter) this.presenter).openSession(serverAdapter
				.getAddress(aPosition));
	}

	/**
	 * Layout click handler for the add button: it saves the typed address, then opens a session to
	 * it at once.
	 */
	public void onAddServerClicked(View aView) {
		EditText editText = (EditText) findViewById(R.id.newIpField);
		// Trimmed input that is empty, such as only spaces, is ignored, so nothing is saved or
		// opened.
		String address = editText.getText().toString().trim();
		if (address.length() != 0) {
			((MainPresenter) this.presenter).addServer(address);
			((MainPresenter) this.presenter).openSession(address);
		}

	}

	public void onUpgrade(View aView) {
		UpgradeDialog.createUpgradeDialog(this).show();
	}

	/**
	 * Dialog IDs here are the string resource IDs of the dialog titles; the cancel listeners
	 * dismiss and remove those same IDs, so a removed dialog is rebuilt here the next time it is
	 * shown.
	 */
	@Override
	protected Dialog onCreateDialog(int aId) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog;
		switch (aId) {
		// Both network dialogs share the same message text; only the title and the listener
		// objects differ.
		case R.string.error_network_failed:
			builder
					.setTitle(getString(R.string.error_network_failed))
					.setMessage(
							getString(R.string.info_network_not_available_message))
					.setPositiveButton(getString(R.string.accept),
							new NetworkErrorSettingsListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new NetworkErrorCancelListener(this));

			dialog = builder.create();
			break;
		case R.string.info_network_not_available:
			builder
					.setTitle(getString(R.string.info_network_not_available))
					.setMessage(
							getString(R.string.info_network_not_available_message))
					.setPositiveButton(getString(R.string.accept),
							new NetworkUnavailableSettingsListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new NetworkUnavailableCancelListener(this));

			dialog = builder.create();
			break;
		// Any other ID falls back to the base activity.
		default:
			dialog = super.onCreateDialog(aId);
			break;
		}
		return dialog;
	}

	@Override
	public final void setServers(List list) {
		serverAdapter.setServers(list);
	}

	@Override
	public final void setAutoDetected(List servers) {
		serverAdapter.setAutoDetected(servers);
	}

	@Override
	public final void showMessage(int aMessage) {
		// The argument is a string resource ID, shown as a long toast.
		Toast.makeText(this, aMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void hideHelpPanel() {
		// GONE rather than INVISIBLE, so the panel also gives up its layout space.
		findViewById(R.id.helpPanel).setVisibility(View.GONE);
	}
}
