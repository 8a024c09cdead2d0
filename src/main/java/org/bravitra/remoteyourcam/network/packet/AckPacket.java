/*
 * Type 0x09 packet carrying one int that read fills and write sends; accept throws. Built with the
 * no-arg constructor, the value starts at 0, so writing a fresh instance sends 0.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class AckPacket extends Packet {

    private int value;

    public AckPacket() {
        super(0x09);
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        value = input.readInt();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(value);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }
}
