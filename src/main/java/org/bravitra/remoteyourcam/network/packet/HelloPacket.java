/*
 * Send-only type 0x0e packet that configureCamera queues before its requests. Write sends the int
 * 3, the same payload HandshakePacket writes, and read and accept throw.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class HelloPacket extends Packet {

    public HelloPacket() {
        super(0x0e);
    }

    @Override
    public final void read(final DataInputStream input) {
        throw new UnsupportedOperationException();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(3);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }
}
