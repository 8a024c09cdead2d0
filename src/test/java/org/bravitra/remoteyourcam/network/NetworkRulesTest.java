/*
 * Robolectric tests of the client network layer: PacketReader splitting a byte stream into frames,
 * CameraClientImpl answering live view frames, and its error reporting. The recorder stores
 * packets and errors in heard, with an error that has a message written as "Error: message". Tests
 * build streams in memory with frames(), whose ints follow the wire layout of length, type and
 * payload, where length counts the type and payload bytes.
 */
package org.bravitra.remoteyourcam.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import org.bravitra.remoteyourcam.network.packet.IntPairPacket;
import org.bravitra.remoteyourcam.network.packet.Packet;
import org.bravitra.remoteyourcam.network.packet.ParameterValuePacket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private final List heard = new ArrayList();
    private final ConnectionListener recorder = new ConnectionListener() {
        public void onPacket(Packet packet) { heard.add(packet); }
        public void onError(ClientError error) { heard.add(error); }
        public void onErrorMessage(ClientError error, String message) { heard.add(error + ": " + message); }
    };

    /** Frames as PacketWriter writes them: length, type, payload ints. */
    private static byte[] frames(int[]... frames) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int[] frame : frames) {
            for (int value : frame) {
                out.writeInt(value);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The Socket is never connected; only getInputStream is overridden. run() is called on the
     * test thread, so every callback has happened when read returns.
     */
    private void read(byte[] bytes) {
        final InputStream stream = new ByteArrayInputStream(bytes);
        Socket socket = new Socket() {
            @Override
            public InputStream getInputStream() {
                return stream;
            }
        };
        new PacketReader(socket, recorder).run();
    }

    /**
     * Builds the packet the reader is expected to deliver; the list comparisons rely on packets
     * being equal by content.
     */
    private static ParameterValuePacket value(int key, int value) throws IOException {
        return (ParameterValuePacket) Packet.readPacket(
                new DataInputStream(new ByteArrayInputStream(frames(new int[] { key, value }))), 0x03);
    }

    @Test
    public void packetReaderChecksEachFrame() throws IOException {
        // a type with no packet is dropped and the next frame read; the stream's end is an error
        read(frames(new int[] { 8, 0x0e, 3 }, new int[] { 12, 0x03, 1030, 0x60 }));
        assertEquals(Arrays.asList(value(1030, 0x60), "ReceiveError: null"), heard);

        heard.clear();
        // A length of 3 is refused and reading stops there, so the valid frame after it is never
        // delivered.
        read(frames(new int[] { 3, 0x03 }, new int[] { 12, 0x03, 8, 1 }));
        assertEquals(Arrays.asList("ReceiveError: invalid packet size"), heard);

        heard.clear();
        // Type 17 is reported as an error, unlike 0x0e above, which is skipped silently.
        read(frames(new int[] { 4, 17 }));
        assertEquals(Arrays.asList("ReceiveError: no valid packet"), heard);

        heard.clear();
        // A length of 8 leaves room for only one int after the type, while a parameter value needs
        // two, so only the error is heard and no packet.
        read(frames(new int[] { 8, 0x03, 1030 }, new int[] { 12, 0x03, 8, 1 }));
        assertEquals(Arrays.asList("ReceiveError: null"), heard);
    }

    /**
     * Builds the payload of a type 0x0b live view frame: width, height, a last-frame flag byte, an
     * int, then a black PNG of that size.
     */
    private static Packet frame(int width, int height, boolean last) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(width);
        out.writeInt(height);
        out.writeByte(last ? 1 : 0);
        out.writeInt(0);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return Packet.readPacket(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), 0x0b);
    }

    @Test
    public void onlyALastFrameIsAnsweredWithItsSize() throws IOException {
        CameraClientImpl client = new CameraClientImpl();
        // A fresh queue lets the test read what the client would send without any connection.
        client.outgoing = new LinkedBlockingQueue();
        client.setListener(recorder);
        client.relay.onPacket(frame(32, 24, false));
        assertTrue(client.outgoing.isEmpty());
        // Both frames reach the listener, but only the last one puts an IntPairPacket with its
        // size, 32x24, in outgoing.
        client.relay.onPacket(frame(32, 24, true));
        assertEquals(2, heard.size());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        ((IntPairPacket) client.outgoing.poll()).write(new DataOutputStream(reply));
        // write() emits just the two ints, 8 bytes, with no length or type in front.
        assertEquals(Arrays.toString(frames(new int[] { 32, 24 })), Arrays.toString(reply.toByteArray()));
        assertNull(client.outgoing.poll());
    }

    @Test
    public void anErrorIsReportedOnceAndNotAfterDisconnect() {
        CameraClientImpl client = new CameraClientImpl();
        client.setListener(recorder);
        // The first error is passed on; later ones from the same client are not.
        client.relay.onErrorMessage(ClientError.ReceiveError, "reset");
        client.relay.onError(ClientError.SendError);
        assertEquals(Arrays.asList("ReceiveError: reset"), heard);

        CameraClientImpl closed = new CameraClientImpl();
        closed.setListener(recorder);
        // After disconnect() an error is not passed on, so heard still holds only the one entry
        // from the first client.
        closed.disconnect();
        closed.relay.onError(ClientError.ReceiveError);
        assertEquals(1, heard.size());
    }
}
