/*
 * Receive-only type 0x01 packet: read turns the server's numeric code into a ClientError exposed
 * by getError, write throws, and accept does nothing.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;
import org.bravitra.remoteyourcam.network.ClientError;

public final class ErrorPacket extends Packet {

    private int code;
    private ClientError error;

    public ErrorPacket() {
        super(0x01);
    }

    public final ClientError getError() {
        return error;
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        // The payload must be exactly the 4-byte code; available() counts what is left of the
        // in-memory frame that the reader passes in.
        if (input.available() != 4) {
            throw new IOException();
        }
        code = input.readInt();
        switch (code) {
            case 0x01:
                error = ClientError.NoCameraAttached;
                break;
            case 0x02:
                error = ClientError.CameraHasShutdown;
                break;
            case 0x03:
                error = ClientError.ServerHasShutdown;
                break;
            case 0x05:
                error = ClientError.VersionConflict;
                break;
            // Any other code, for example 0x04 or a negative one, becomes InternalServerError.
            default:
                error = ClientError.InternalServerError;
        }
    }

    @Override
    public final void write(final DataOutputStream output) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
    }
}
