/*
 * Sits between the network threads and the application listener. Every packet is forwarded, and a
 * live-view frame flagged as last also queues a reply carrying its width and height. The first
 * error while the client is open disconnects and is forwarded; disconnect sets closed, so later
 * errors are dropped.
 */
package org.bravitra.remoteyourcam.network;

import org.bravitra.remoteyourcam.network.packet.IntPairPacket;
import org.bravitra.remoteyourcam.network.packet.LiveViewFramePacket;
import org.bravitra.remoteyourcam.network.packet.Packet;

final class ConnectionEventRelay implements ConnectionListener {

    private CameraClientImpl client;

    ConnectionEventRelay(CameraClientImpl client) {
        this.client = client;
    }

    @Override
    public final void onPacket(final Packet packet) {
        if (packet instanceof LiveViewFramePacket) {
            LiveViewFramePacket framePacket = (LiveViewFramePacket) packet;
            if (framePacket.isLastFrame()) {
                client.sendPacket(new IntPairPacket(framePacket.getWidth(), framePacket.getHeight()));
            }
        }
        // Read on each call, so setListener may swap it at any time; a null listener drops the
        // event.
        ConnectionListener listener = client.listener;
        if (listener != null) {
            listener.onPacket(packet);
        }
    }

    @Override
    public final synchronized void onError(final ClientError error) {
        if (!client.closed) {
            client.disconnect();
            ConnectionListener listener = client.listener;
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    @Override
    public final synchronized void onErrorMessage(final ClientError error, final String message) {
        if (!client.closed) {
            client.disconnect();
            ConnectionListener listener = client.listener;
            if (listener != null) {
                listener.onErrorMessage(error, message);
            }
        }
    }
}
