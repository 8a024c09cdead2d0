/*
 * Button listener that closes the dialog it is attached to by calling dismiss and then cancel.
 */
package org.bravitra.remoteyourcam.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	/** {@inheritDoc} */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.dismiss();
		dialogInterface.cancel();
	}
}
