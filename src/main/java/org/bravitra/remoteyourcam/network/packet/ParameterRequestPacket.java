/*
 * Type 0x07 packet carrying a property key and value, built by setParameter and written as two
 * ints, key first; accept throws.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class ParameterRequestPacket extends Packet {

    private int key;
    private int value;

    /**
     * readPacket uses this form; both fields stay 0 until read fills them.
     */
    public ParameterRequestPacket() {
        super(0x07);
    }

    public ParameterRequestPacket(final int key, final int value) {
        super(0x07);
        this.key = key;
        this.value = value;
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        key = input.readInt();
        value = input.readInt();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(key);
        output.writeInt(value);
    }
}
