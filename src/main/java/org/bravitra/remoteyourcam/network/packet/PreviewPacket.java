/*
 * Type 0x08 packet carrying one on/off flag as a single byte; startPreview sends it set to true,
 * and accept throws.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class PreviewPacket extends Packet {

    private boolean enabled;

    public PreviewPacket() {
        this(false);
    }

    public PreviewPacket(final boolean enabled) {
        super(0x08);
        this.enabled = enabled;
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        // Any nonzero byte reads as enabled, while write emits only 0 or 1.
        enabled = input.readByte() != 0;
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeByte(enabled ? 0x01 : 0x00);
    }
}
