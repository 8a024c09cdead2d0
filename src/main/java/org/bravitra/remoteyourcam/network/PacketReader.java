/*
 * Reads frames from the socket in a loop and hands each decoded packet to the listener. A frame is
 * a 4-byte length, then that many bytes, starting with a 4-byte type. A read timeout while waiting
 * for the length only wakes the loop so it can recheck the stop flag. Any other I/O failure ends
 * the loop and is reported once as a receive error.
 */
package org.bravitra.remoteyourcam.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.bravitra.remoteyourcam.network.packet.Packet;

public final class PacketReader implements Runnable {

    private volatile boolean closed;
    private final Socket socket;
    private final ConnectionListener listener;

    public PacketReader(final Socket socket, final ConnectionListener listener) {
        this.socket = socket;
        this.listener = listener;
    }

    @Override
    public final void run() {
        while (!closed) {
            try {
                DataInputStream socketInput = new DataInputStream(socket.getInputStream());
                byte[] buffer;
                try {
                    int bufferSize = socketInput.readInt();
                    // 4 is the smallest frame, the type alone; the upper bound keeps a corrupt
                    // length from allocating a huge buffer.
                    if (bufferSize < 4 || bufferSize > 67107840) {
                        throw new IOException("invalid packet size");
                    }
                    buffer = new byte[bufferSize];
                    socketInput.readFully(buffer);
                } catch (SocketTimeoutException exception) {
                    continue;
                }
                // Decoding from the in-memory copy confines each packet's read to its own frame.
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(buffer));
                int type;
                try {
                    type = input.readInt();
					if (!Packet.isValidType(type)) {
                        throw new IOException("no valid packet");
                    }
                } catch (SocketTimeoutException e) {
                    throw new IOException();
                }
                Packet packet = Packet.readPacket(input, type);
                if (packet != null) {
                    listener.onPacket(packet);
                }
            } catch (IOException exception) {
                // stop() sets closed first, so a deliberate shutdown is not reported.
                if (!closed) {
                    closed = true;
                    listener.onErrorMessage(ClientError.ReceiveError, exception.getLocalizedMessage());
                }
                break;
            }
        }
    }

    public final void stop() {
        closed = true;
    }
}
