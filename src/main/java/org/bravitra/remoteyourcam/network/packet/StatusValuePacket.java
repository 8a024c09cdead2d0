/*
 * Receive-only type 0x10 packet holding one int, exposed through getValue; write and accept throw.
 * The constructor is protected, which inside this package still lets readPacket create it.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class StatusValuePacket extends Packet {

    private int value;

    protected StatusValuePacket() {
        super(0x10);
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        value = input.readInt();
    }

    @Override
    public final void write(final DataOutputStream output) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    public final int getValue() {
        return value;
    }
}
