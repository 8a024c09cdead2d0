/*
 * Spinner adapter over an array of int codes, showing each as an IconResources label with its icon
 * to the left. Count, item and id come from that array, and the ArrayAdapter's own list stays
 * empty; the same view serves the closed spinner and its drop-down.
 */
package org.bravitra.remoteyourcam.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import org.bravitra.remoteyourcam.camera.IconResources;

public final class ResourceIconAdapter extends ArrayAdapter {

	private final LayoutInflater inflater;
	private final int[] items;

	public ResourceIconAdapter(final Context context, final int[] items) {
		super(context, android.R.layout.simple_spinner_dropdown_item);
		this.items = items;
		this.inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(final int position) {
		// The int is autoboxed to an Integer, so callers must cast it back.
		return items[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Inflated with no parent, so the parent's layout params are not applied.
			view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);

		} else {
			view = convertView;
		}

		final CheckedTextView textView = (CheckedTextView) view;
		textView.setText(IconResources.getAeModeLabel(items[position]));
		// The bitmap is decoded anew on every call, even when a recycled view is reused.
		final Bitmap thumbnail = BitmapFactory.decodeResource(getContext().getResources(), IconResources.getAeModeIcon(items[position]));
		final BitmapDrawable thumbnailDrawable = new BitmapDrawable(thumbnail);
		// setCompoundDrawables draws nothing without bounds; here they match the bitmap's pixel
		// size.
		thumbnailDrawable.setBounds(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
		// The 8 is in pixels, between icon and label.
		textView.setCompoundDrawablePadding(8);
		textView.setCompoundDrawables(thumbnailDrawable, null, null, null);
		return view;
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
