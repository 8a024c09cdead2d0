/*
 * Button listener that closes whichever dialog it is attached to; UpgradeDialog uses it for its
 * negative button.
 */
package org.bravitra.remotemycam.dialog;

import android.content.DialogInterface;

// 描述:用于对话框中点击按钮后关闭对话框
final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
