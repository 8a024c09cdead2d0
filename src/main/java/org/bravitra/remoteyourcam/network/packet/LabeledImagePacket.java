/*
 * Receive-only type 0x0d packet holding a UTF-8 label and a decoded bitmap, which accept hands to
 * the visitor before signalling receipt.
 */
package org.bravitra.remoteyourcam.network.packet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class LabeledImagePacket extends Packet {

    private String label;
    private Bitmap image;

    public LabeledImagePacket() {
        super(0x0d);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        visitor.setLabeledImage(image);
        visitor.setImageLabel(label);
        visitor.onLabeledImageReceived();
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        int labelSize = input.readInt();
        // Label lengths from 0 to 65535 bytes are accepted; anything else fails the frame.
        if (labelSize < 0 || labelSize > 0xffff) {
            throw new IOException();
        }
        byte[] labelBytes = new byte[labelSize];
        input.readFully(labelBytes);
        label = new String(labelBytes, "UTF8");
        // One int is read and discarded; the decoder then consumes the rest of the frame.
        input.readInt();
        image = BitmapFactory.decodeStream(input);
        // A null bitmap means the data could not be decoded, and it becomes an IOException.
        if (image == null) {
            throw new IOException();
        }
    }

    @Override
    public final void write(final DataOutputStream output) {
        throw new UnsupportedOperationException();
    }
}
