/*
 * Type 0x02 packet carrying one request code as a 4-byte int; configureCamera queues several,
 * readPacket can also parse incoming ones, and accept throws.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class RequestPacket extends Packet {

    private int request;

    /**
     * The no-arg form, used by readPacket, holds 0 until read fills the code.
     */
    public RequestPacket() {
        this(0);
    }

    public RequestPacket(final int request) {
        super(0x02);
        this.request = request;
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        request = input.readInt();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(request);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }
}
