/*
 * Drains the shared outgoing queue on its own thread and writes each packet to the socket. Each
 * packet is serialized into memory first, because its length must be known before anything is
 * sent. Polling with a one-second timeout lets the loop notice stop() even when nothing is queued.
 * An I/O failure ends the loop and is reported once as a send error.
 */
package org.bravitra.remoteyourcam.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bravitra.remoteyourcam.network.packet.Packet;

public final class PacketWriter implements Runnable {

    private volatile boolean closed;
    private final Socket socket;
    private final ConnectionListener listener;
    private final LinkedBlockingQueue outgoing;

    public PacketWriter(final Socket socket, final LinkedBlockingQueue outgoing, final ConnectionListener listener) {
        this.socket = socket;
        this.outgoing = outgoing;
        this.listener = listener;
    }

    @Override
    public final void run() {
        while (!closed) {
            try {
                Packet packet = (Packet) outgoing.poll(1, TimeUnit.SECONDS);
                if (packet != null) {
                    // frame: length prefix, then packet type and payload
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    DataOutputStream output = new DataOutputStream(buffer);
                    output.writeInt(packet.getType());
                    packet.write(output);
                    output.flush();
                    output.close();
                    DataOutputStream socketOutput = new DataOutputStream(socket.getOutputStream());
                    byte[] bytes = buffer.toByteArray();
                    // Example: a RequestPacket serializes to 8 bytes, the type then the code, so 4
                    // bytes holding 8 go out, followed by those 8 bytes.
                    socketOutput.writeInt(bytes.length);
                    socketOutput.write(bytes);
                    socketOutput.flush();
                }
            } catch (InterruptedException interruptException) {
                // ignore
            } catch (IOException exception) {
                // Skipped after stop(), so a deliberate shutdown is not reported.
                if (!closed) {
                    closed = true;
                    listener.onErrorMessage(ClientError.SendError, exception.getLocalizedMessage());
                }
                break;
            }
        }
    }

    public final void stop() {
        closed = true;
    }
}
