/*
 * Receive-only type 0x0b packet with a width, height, last-frame flag and decoded bitmap. Accept
 * passes only the bitmap, while the relay uses the flag to reply with the width and height.
 */
package org.bravitra.remoteyourcam.network.packet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class LiveViewFramePacket extends Packet {

    private int width;
    private int height;
    private boolean lastFrame;
    private Bitmap frame;

    public LiveViewFramePacket() {
        super(0x0b);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        visitor.setLiveViewFrame(frame);
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        width = input.readInt();
        height = input.readInt();
        // Any nonzero byte sets the flag; read() returns -1 at the end of the frame, and that also
        // counts as set.
        lastFrame = input.read() != 0;
        input.readInt();
        // An undecodable image leaves frame null and fails the whole packet.
        frame = BitmapFactory.decodeStream(input);
        if (frame == null) {
            throw new IOException();
        }
    }

    @Override
    public final void write(final DataOutputStream output) {
        throw new UnsupportedOperationException();
    }

    public final boolean isLastFrame() {
        return lastFrame;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }
}
