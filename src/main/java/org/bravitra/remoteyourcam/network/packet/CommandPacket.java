/*
 * Type 0x06 packet carrying one command code, written as exactly 4 bytes after the type;
 * configureCamera queues several, and accept throws.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class CommandPacket extends Packet {

    private int command;

    /**
     * readPacket uses this form; the code stays 0 until read replaces it.
     */
    public CommandPacket() {
        this(0);
    }

    public CommandPacket(final int command) {
        super(0x06);
        this.command = command;
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        command = input.readInt();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(command);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }
}
