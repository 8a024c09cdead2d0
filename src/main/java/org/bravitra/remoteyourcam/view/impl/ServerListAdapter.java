/*
 * List adapter over two address lists: positions below autoDetected.size() show auto-detected
 * addresses with a suffix, and later positions show the stored servers in order. isServerPosition,
 * toServerIndex and getAddress map a position back, and all depend on the current autoDetected
 * size.
 */
package org.bravitra.remoteyourcam.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.bravitra.remotemycam.R;

/**
 * An {@link android.widget.Adapter} implementation which shows the auto-detected
 * server addresses followed by the stored ones.
 */
public final class ServerListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List servers = new ArrayList();
	private List autoDetected = new ArrayList();
	private final Context context;

	public ServerListAdapter(final Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// With 2 auto-detected and 3 stored addresses the count is 5, and position 3 maps to
		// servers index 1.
		return servers.size() + autoDetected.size();
	}

	@Override
	public Object getItem(final int position) {
		// Yields null for every position; getAddress gives a position's value.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A new view is inflated on every call, so convertView is never reused.
		final View view = inflater.inflate(R.layout.serverlist_server, null);
		final TextView textView = (TextView) view.findViewById(R.id.server_address);
		if (position < autoDetected.size()) {
			textView.setText(autoDetected.get(position) + " (auto-detected)");
		} else {
			textView.setText((CharSequence) servers.get(position - autoDetected.size()));
		}
		return view;
	}

	public void setServers(final List servers) {
		this.servers = servers;
		// The list is kept by reference, so later changes made through it by the caller show only
		// after another set call or notify.
		super.notifyDataSetChanged();
	}

	public void setAutoDetected(final List autoDetected) {
		this.autoDetected = autoDetected;
		super.notifyDataSetChanged();
	}

	private boolean isAutoDetectedPosition(final int position) {
		return position < autoDetected.size();
	}

	public boolean isServerPosition(final int position) {
		return !isAutoDetectedPosition(position);
	}

	/**
	 * Returns -1 for an auto-detected position: with two auto-detected, position 1 gives -1 and
	 * position 2 gives 0.
	 */
	public int toServerIndex(final int position) {
		int serverIndex = -1;
		if (isServerPosition(position)) {
			serverIndex = position - autoDetected.size();
		}
		return serverIndex;
	}

	public String getAddress(final int position) {
		String address;
		if (isServerPosition(position)) {
			final int serverIndex = toServerIndex(position);
			address = (String) servers.get(serverIndex);

		} else {
			// The auto-detected list comes first, so the position indexes it directly.
			address = (String) autoDetected.get(position);
		}
		return address;
	}
}
