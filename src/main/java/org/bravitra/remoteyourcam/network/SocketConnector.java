/*
 * Runs on the pool so the connect does not block the caller. It opens port 5487 with a one-second
 * read timeout, which lets the reader recheck its stop flag, then starts the reader and writer
 * with the relay as their listener. A failed connect while the client is still open disconnects
 * and reports a setup error.
 */
package org.bravitra.remoteyourcam.network;

import java.io.IOException;
import java.net.Socket;

final class SocketConnector implements Runnable {

    private CameraClientImpl client;

    SocketConnector(final CameraClientImpl client) {
        this.client = client;
    }

    @Override
    public final void run() {
        try {
            client.socket = new Socket(client.host, 5487);
            client.socket.setSoTimeout(1000);
            client.reader = new PacketReader(client.socket, client.relay);
            client.executor.submit(client.reader);
            client.writer = new PacketWriter(client.socket, client.outgoing, client.relay);
            client.executor.submit(client.writer);
        } catch (IOException exception) {
			if (!client.closed) {
                client.disconnect();
                ConnectionListener listener = client.listener;
                if (listener != null) {
                    listener.onError(ClientError.ConnectionSetupError);
                }
            }
        }
    }
}
