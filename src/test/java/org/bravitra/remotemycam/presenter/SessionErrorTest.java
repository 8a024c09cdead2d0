/*
 * Robolectric tests that feed RemoteSession error packets and client errors, run the main looper,
 * and check the failed flag and the icon and text chosen for each error. The packets are built by
 * passing raw bytes through Packet.readPacket with 0x01 as its second argument, so the tests also
 * reach that reader's length check.
 */
package org.bravitra.remotemycam.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bravitra.remotemycam.R;
import org.bravitra.remoteyourcam.network.ClientError;
import org.bravitra.remoteyourcam.network.packet.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionErrorTest {

    /**
     * The four-byte payloads used below hold the error code in their last byte, after three zero
     * bytes.
     */
    private static Packet errorPacket(byte... payload) throws IOException {
        return Packet.readPacket(new DataInputStream(new ByteArrayInputStream(payload)), 0x01);
    }

    /**
     * Idles the main looper before reading the fields, so any work queued there has run by the
     * time they are checked.
     */
    private static void assertShown(RemoteSession session, int icon, int text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.failed);
        assertEquals(icon, session.errorIcon);
        assertEquals(text, session.errorText);
    }

    @Test
    public void serverErrorCodesGetTheirMessageAndIcon() throws IOException {
        // Each row holds a server code, the expected icon and the expected text. Code 99 is not
        // one of the listed codes and must fall back to the internal server error text with the
        // connection-failed icon.
        int[][] cases = {
                { 1, R.drawable.no_camera, R.string.error_no_camera_attached },
                { 2, R.drawable.no_camera, R.string.error_camera_has_shutdown },
                { 3, R.drawable.server_connection_failed, R.string.error_server_has_shutdown },
                { 4, R.drawable.server_connection_failed, R.string.error_internal_server_error },
                { 5, R.drawable.server_connection_failed, R.string.error_incompatible_versions },
                { 99, R.drawable.server_connection_failed, R.string.error_internal_server_error } };
        for (int[] c : cases) {
            // A fresh session for each case keeps one case's result from carrying into the next.
            RemoteSession session = new RemoteSession();
            session.onPacket(errorPacket((byte) 0, (byte) 0, (byte) 0, (byte) c[0]));
            assertShown(session, c[1], c[2]);
        }
    }

    @Test(expected = IOException.class)
    public void anErrorPacketOfAnotherLengthIsRefused() throws IOException {
        // This payload is one byte longer than those above, and readPacket must refuse it with an
        // IOException.
        errorPacket((byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0);
    }

    @Test
    public void connectionErrorsGetTheirMessage() {
        // One session takes three errors in turn, and each assertion shows that the latest error
        // replaces the earlier icon and text. The message passed with SendError is not what gets
        // shown: send and receive errors map to the same resource.
        RemoteSession session = new RemoteSession();
        session.onError(ClientError.ConnectionSetupError);
        assertShown(session, R.drawable.server_connection_failed, R.string.error_connection_setup_failed);
        session.onErrorMessage(ClientError.SendError, "broken pipe");
        assertShown(session, R.drawable.server_connection_failed, R.string.error_connection_to_server_failed);
        session.onError(ClientError.ReceiveError);
        assertShown(session, R.drawable.server_connection_failed, R.string.error_connection_to_server_failed);
    }
}
