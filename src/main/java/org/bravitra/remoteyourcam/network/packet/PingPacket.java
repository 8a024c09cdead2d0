/*
 * Type 0x0c packet with no payload, so its frame is a length of 4 followed by the type alone;
 * sendPing queues one, and accept throws.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class PingPacket extends Packet {

    public PingPacket() {
        super(0x0c);
    }

    @Override
	public final void read(final DataInputStream input) {
    }

	@Override
	public final void write(final DataOutputStream output) {
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }
}
