/*
 * Manages one camera connection. connect starts a two-thread pool whose first task,
 * SocketConnector, opens the socket and submits a reader and a writer to the same pool. Outgoing
 * calls only add packets to the shared queue that the writer drains. Connector, reader and writer
 * report failures through the relay, and the fields are package-visible so these helpers can set
 * and read them.
 */
package org.bravitra.remoteyourcam.network;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.bravitra.remoteyourcam.network.packet.CommandPacket;
import org.bravitra.remoteyourcam.network.packet.HelloPacket;
import org.bravitra.remoteyourcam.network.packet.Packet;
import org.bravitra.remoteyourcam.network.packet.ParameterRequestPacket;
import org.bravitra.remoteyourcam.network.packet.PingPacket;
import org.bravitra.remoteyourcam.network.packet.PreviewPacket;
import org.bravitra.remoteyourcam.network.packet.RequestPacket;

public final class CameraClientImpl implements CameraClient {

    Socket socket;
    PacketReader reader;
    PacketWriter writer;
    volatile boolean closed;
    String host;
    LinkedBlockingQueue outgoing;
    ExecutorService executor;
    ConnectionListener listener;
    final ConnectionListener relay = new ConnectionEventRelay(this);

    @Override
    public final void setListener(final ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void connect(final String hostName) {
        // A second connect while a socket or pool exists does nothing; disconnect clears both, so
        // a later connect starts fresh.
        if (socket == null && executor == null) {
            closed = false;
            host = hostName;
            outgoing = new LinkedBlockingQueue();
            // Two threads suffice: the connector finishes right after submitting the reader and
            // writer, which frees its thread for whichever of them was queued.
            executor = Executors.newFixedThreadPool(2);
            executor.submit(new SocketConnector(this));
        }
    }

    @Override
    public final void configureCamera() {
        // Requires connect first, since connect creates the queue; the queue is first-in
        // first-out, so this hello goes out before the requests and commands below.
        outgoing.add(new HelloPacket());

        sendRequest(1);
        sendRequest(8);

        sendCommand(256);
        sendCommand(1030);
        sendCommand(1029);
        sendCommand(1026);
        sendCommand(1031);
        sendCommand(1024);

        sendRequest(256);
        sendRequest(1030);
        sendRequest(1029);
        sendRequest(1026);
        sendRequest(1031);
        sendRequest(1028);
        sendRequest(1024);
    }

    @Override
    public final void disconnect() {
        // Set first so that the relay and connector, which check it, ignore errors caused by this
        // teardown.
        closed = true;
        if (reader != null) {
            reader.stop();
            reader = null;
        }
        if (writer != null) {
            writer.stop();
            writer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        try {
            if (socket != null) {
                // Closing the socket ends a reader blocked in readInt; its stop flag is already
                // set, so nothing is reported.
                socket.close();
                socket = null;
            }
        } catch (IOException ioException) {
            // ignore
        }
    }

    public final void sendPacket(final Packet packet) {
        outgoing.add(packet);
    }

    private void sendRequest(final int request) {
        sendPacket(new RequestPacket(request));
    }

    private void sendCommand(final int command) {
        sendPacket(new CommandPacket(command));
    }

    @Override
    public final void setParameter(final int parameter, final int value) {
        sendPacket(new ParameterRequestPacket(parameter, value));
    }

    @Override
    public final void sendPing() {
        sendPacket(new PingPacket());
    }

    @Override
    public final void startPreview() {
        sendPacket(new PreviewPacket(true));
    }
}
