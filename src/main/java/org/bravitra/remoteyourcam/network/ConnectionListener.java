/*
 * Receives callbacks that run on the connection's pool threads, not on the caller's thread.
 */
package org.bravitra.remoteyourcam.network;

import org.bravitra.remoteyourcam.network.packet.Packet;

public interface ConnectionListener {

    void onPacket(Packet packet);

    void onError(ClientError error);

    void onErrorMessage(ClientError error, String message);
}
