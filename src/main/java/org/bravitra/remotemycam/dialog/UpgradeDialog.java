/*
 * Builds, without showing, a cancelable upgrade prompt whose body is HTML rendered into a plain
 * TextView; MainPresenter.init shows it when the launch count is a multiple of 7.
 */
package org.bravitra.remotemycam.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import org.bravitra.remotemycam.R;

public final class UpgradeDialog {

    public static AlertDialog createUpgradeDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.upgrade);
        builder.setPositiveButton(R.string.btn_upgrade, new UpgradeOnClickListener(context));
        builder.setNegativeButton(R.string.ok, new DismissOnClickListener());
        // setView is called on the created AlertDialog rather than on the builder, so it has to
        // come after create.
        AlertDialog dialog = builder.create();
		// message
        TextView message = new TextView(context);
        // Html.fromHtml turns the markup into a Spanned, so the TextView shows each paragraph as a
        // separate block.
        message.setText(Html.fromHtml("<html>"
                + "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>"
                + "<body><p>Need more? Upgrade to Pro and you get more features such as</p>"
                + "<p>&nbsp;-) Live View</p>" + "<p>&nbsp;-) Image Quality setting</p>"
                + "<p>&nbsp;-) Aperture Priority setting</p>" + "<p>&nbsp;-) Exposure Compensation</p>"
                + "<p>&nbsp;-) and more features in future releases...</p></body></html>"));
        dialog.setView(message);
        return dialog;

    }

}
