/*
 * Robolectric tests that drive SessionActivity against a CameraServerStandIn at 127.0.0.1. They
 * check the settings it shows, the choice dialogs, shooting, focusing, the error screens and how
 * long the connection lives. Each test starts the server before open(), except where a missing
 * server is the point. It then calls waitFor with a condition on the views or on the server's
 * printed lines, because replies arrive after open() returns. close() runs after every test, and
 * also wherever a test switches sessions: it finishes the latest activity and stops the server if
 * one is set.
 */
package org.bravitra.remotemycam.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.bravitra.remotemycam.view.impl.CameraServerStandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.bravitra.remotemycam.R;
import org.bravitra.remotemycam.RmcApplication;
import org.bravitra.remoteyourcam.view.impl.ResourceIconAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    private CameraServerStandIn server;
    /**
     * Holds only the activity from the latest open(), so close() tears down just that one; a test
     * that opens twice must close the first itself.
     */
    private ActivityController<SessionActivity> controller;

    private SessionActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class)
                .putExtra("server_address", "127.0.0.1");
        controller = Robolectric.buildActivity(SessionActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(SessionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the drawable resource they were created from rather than by bitmap.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void openingASessionShowsTheCameraSettings() throws Exception {
        server = new CameraServerStandIn();
        SessionActivity activity = open();
        // The assertions below read values that arrive from the server after open() returns, so
        // the test first waits until both the ISO and AF texts are filled.
        waitFor(() -> text(activity, R.id.iso).length() > 0 && text(activity, R.id.af_modus).length() > 0);
        assertEquals("Camera Remote 1.0", activity.getTitle().toString());
        assertEquals(80, ((ImageView) activity.findViewById(R.id.batteryLevel)).getDrawable().getLevel());
        assertEquals(R.drawable.ae_m, iconOf((ImageView) activity.findViewById(R.id.ae_mode)));
        assertEquals("One-Shot", text(activity, R.id.af_modus));
        assertEquals("Tv  1/30", text(activity, R.id.tv));
        assertEquals("ISO  100", text(activity, R.id.iso));
        assertTrue(activity.findViewById(R.id.tv).isEnabled());
        assertTrue(activity.findViewById(R.id.iso).isEnabled());
        assertTrue(activity.findViewById(R.id.ae_mode).isEnabled());
        assertTrue(activity.findViewById(R.id.shoot).isEnabled());
    }

    private AlertDialog choices(SessionActivity activity, int button) {
        activity.findViewById(button).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tvIsoAndAeModeChoicesAreSentAndShown() throws Exception {
        server = new CameraServerStandIn();
        SessionActivity activity = open();
        waitFor(() -> text(activity, R.id.iso).length() > 0);
        AlertDialog tv = choices(activity, R.id.tv);
        // The checked row marks the current value, and Tv starts at row 10. Picking row 0 is
        // expected to send 16 (0x10), which IconResources.getTvLabels shows as 30".
        assertEquals(10, tv.getListView().getCheckedItemPosition());
        shadowOf(tv).clickOnItem(0);
        // This is asserted before waiting on the server, so the Tv label must change as soon as
        // the row is clicked.
        assertEquals("Tv  30\"", text(activity, R.id.tv));
        waitFor(() -> server.printed("ParameterRequest 1030 = 16 stored"));

        AlertDialog iso = choices(activity, R.id.iso);
        assertEquals(1, iso.getListView().getCheckedItemPosition());
        shadowOf(iso).clickOnItem(4);
        waitFor(() -> server.printed("ParameterRequest 1026 = 80 stored"));
        assertEquals("ISO  200", text(activity, R.id.iso));

        AlertDialog aeMode = choices(activity, R.id.ae_mode);
        // The AE mode adapter's items are the mode codes themselves, so row 9 is code 9, whose
        // drop-down text is Full Auto.
        assertEquals(3, aeMode.getListView().getCheckedItemPosition());
        ResourceIconAdapter rows = (ResourceIconAdapter) aeMode.getListView().getAdapter();
        assertEquals(9, rows.getItem(9));
        assertEquals("Full Auto", ((TextView) rows.getDropDownView(9, null, aeMode.getListView())).getText().toString());
        shadowOf(aeMode).clickOnItem(9);
        waitFor(() -> server.printed("ParameterRequest 1024 = 9 stored"));
        assertEquals(R.drawable.ae_full_auto, iconOf((ImageButton) activity.findViewById(R.id.ae_mode)));
        assertFalse(activity.findViewById(R.id.tv).isEnabled());
        assertFalse(activity.findViewById(R.id.iso).isEnabled());
        // Picking mode 0 is checked without waiting: ISO becomes editable again, as
        // IconResources.isIsoEditable(0) says, while Tv stays disabled.
        shadowOf(choices(activity, R.id.ae_mode)).clickOnItem(0);
        assertFalse(activity.findViewById(R.id.tv).isEnabled());
        assertTrue(activity.findViewById(R.id.iso).isEnabled());
    }

    @Test
    public void shootShowsThePictureAndVibrates() throws Exception {
        server = new CameraServerStandIn();
        SessionActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.shoot).isEnabled());
        activity.findViewById(R.id.shoot).performClick();
        waitFor(() -> text(activity, R.id.foto_filename).equals("IMG_0001.png"));
        assertTrue(((ImageView) activity.findViewById(R.id.liveview)).getDrawable() != null);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void focusGetsAFrameWhoseSizeIsAnswered() throws Exception {
        server = new CameraServerStandIn();
        SessionActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.focus).isEnabled());
        activity.findViewById(R.id.focus).performClick();
        waitFor(() -> server.printed("Preview true\n"));
        waitFor(() -> server.printed("IntPair 160x120\n"));
    }

    private void assertError(SessionActivity activity, int icon, String message) throws Exception {
        waitFor(() -> activity.findViewById(R.id.error_message) != null);
        assertEquals(message, text(activity, R.id.error_message));
        // The error icon is set as error_image's background, not as its image.
        assertEquals(icon, shadowOf(activity.findViewById(R.id.error_image).getBackground()).getCreatedFromResId());
        assertFalse(activity.findViewById(R.id.shoot).isEnabled());
        assertFalse(activity.findViewById(R.id.tv).isEnabled());
    }

    @Test
    public void errorsShowTheirMessageAndIcon() throws Exception {
        SessionActivity noServer = open();
        assertError(noServer, R.drawable.server_connection_failed, "Connection setup failed");
        // Each case closes its activity before the next open() replaces controller, since the
        // close() run after the test only sees the last one.
        close();

        server = new CameraServerStandIn("--no-camera");
        assertError(open(), R.drawable.no_camera, "No camera attached");
        close();

        server = null;
        server = new CameraServerStandIn();
        SessionActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.shoot).isEnabled());
        // Stopping the server mid-session must show the shut-down message. The field is cleared so
        // close() does not stop the server a second time.
        server.stop();
        server = null;
        assertError(activity, R.drawable.server_connection_failed, "Server has shut down");
    }

    @Test
    public void aRotationKeepsTheConnectionAndLeavingEndsIt() throws Exception {
        server = new CameraServerStandIn();
        open();
        waitFor(() -> text(controller.get(), R.id.iso).length() > 0);
        // recreate() rebuilds the activity as a rotation does. The new instance shows the settings
        // while the server has still seen only one Hello, so the connection is kept.
        controller.recreate();
        SessionActivity rotated = controller.get();
        assertEquals("ISO  100", text(rotated, R.id.iso));
        assertEquals(R.drawable.ae_m, iconOf((ImageView) rotated.findViewById(R.id.ae_mode)));
        assertEquals(1, server.count("Hello"));

        controller.pause().stop();
        // Advancing the main looper by 4 seconds lets delayed main-thread work run; only after
        // that is the first disconnect expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> server.count("phone disconnected") == 1);
        controller.destroy();

        open();
        waitFor(() -> text(controller.get(), R.id.iso).length() > 0);
        controller.get().finish();
        controller.pause().stop().destroy();
        // Cleared so close() does not tear this activity down again.
        controller = null;
        waitFor(() -> server.count("phone disconnected") == 2);
        assertEquals(null, RmcApplication.getSession());
    }
}
