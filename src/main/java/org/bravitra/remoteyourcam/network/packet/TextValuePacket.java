/*
 * Receive-only type 0x04 packet pairing a property key with text. Accept acts only on key 1,
 * setting the camera name and announcing the change, and ignores other keys.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class TextValuePacket extends Packet {

    private int key;
    private String text;

    public TextValuePacket() {
        super(0x04);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        switch (key) {
            case 1:
                visitor.setCameraName(text);
                visitor.onPropertyValueChanged(key);
                break;
        }
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        key = input.readInt();
        int textSize = input.readInt();
        // Lengths outside 0..32000 bytes fail the frame.
        if (textSize < 0 || textSize > 32000) {
            throw new IOException();
        }
        char[] buffer = new char[textSize];
        for (int i = 0; i < textSize; i++) {
            // Each byte becomes one char from 0 to 255, so bytes map one-to-one to Latin-1
            // characters rather than being decoded as UTF-8.
            buffer[i] = (char) input.readUnsignedByte();
        }
        text = new String(buffer);
    }

    @Override
    public final void write(final DataOutputStream output) {
        throw new UnsupportedOperationException();
    }
}
