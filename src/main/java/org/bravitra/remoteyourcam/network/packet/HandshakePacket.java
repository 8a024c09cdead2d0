/*
 * Type 0x0f packet whose write always sends the int 3 and whose read stores one int; readPacket
 * has no case for 0x0f, so incoming frames of this type are skipped.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class HandshakePacket extends Packet {

	private int version;

    public HandshakePacket() {
        super(0x0f);
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(3);
    }

	@Override
	public final void read(final DataInputStream input) throws IOException {
        version = input.readInt();
    }

	@Override
	public final void accept(final MessageVisitor visitor) {
    }
}
