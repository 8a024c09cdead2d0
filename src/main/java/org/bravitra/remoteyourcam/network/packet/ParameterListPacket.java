/*
 * Type 0x05 packet listing the allowed values for one camera property key; accept routes the list
 * to the visitor setter for that key and then announces the change.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class ParameterListPacket extends Packet {

    private int key;
    private int[] values;

    public ParameterListPacket() {
        super(0x05);
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        switch (key) {
            case 256:
                visitor.setImageQualityOptions(values);
                break;
            case 1024:
                visitor.setAeModeOptions(values);
                break;
            case 1026:
                visitor.setIsoOptions(values);
                break;
            case 1029:
                visitor.setAvOptions(values);
                break;
            case 1030:
                visitor.setTvOptions(values);
                break;
            case 1031:
                visitor.setExposureCompensationOptions(values);
                break;
            default:
                // Unknown keys return here, so no option-change notification is sent for them.
                return;
        }
        visitor.onPropertyOptionsChanged(key);
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        key = input.readInt();
        int size = input.readInt();
        // A count outside 0..512 fails the frame instead of allocating; a count of 0 gives an
        // empty list.
        if (size < 0 || size > 512) {
            throw new IOException();
        }
        values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = input.readInt();
        }
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        // Mirrors read: the key, the count, then each value as a 4-byte int, so a list of 3 takes
        // 20 bytes.
        output.writeInt(key);
        output.writeInt(values.length);
        for (int value : values) {
            output.writeInt(value);
        }
    }
}
