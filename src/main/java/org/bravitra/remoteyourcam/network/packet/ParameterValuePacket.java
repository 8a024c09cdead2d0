/*
 * Type 0x03 packet reporting one property's current value as a key and an int. Accept passes the
 * value to the visitor setter chosen by key and then announces the change. It compares and hashes
 * by key and value as well as type, so two reports of the same setting are equal.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public final class ParameterValuePacket extends Packet {

    private int key;
    private int value;

    public ParameterValuePacket() {
        super(0x03);
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // Example: key 1026 and value 100 give 31 + 3 = 34, then 31 * 34 + 1026 = 2080, then 31 *
        // 2080 + 100 = 64580.
        int hash = super.hashCode();
        hash = prime * hash + key;
        return prime * hash + value;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean isEqual;
        if (this == other) {
            isEqual = true;
        } else if (!super.equals(other) || getClass() != other.getClass()) {
            isEqual = false;
        } else {
            ParameterValuePacket that = (ParameterValuePacket) other;
            if (this.key != that.key) {
                isEqual = false;
            } else {
                isEqual = this.value == that.value;
            }
        }
        return isEqual;
    }

    @Override
    public final void accept(final MessageVisitor visitor) {
        switch (key) {
            // Keys 8 and 1028 have values here but no option lists in ParameterListPacket.
            case 8:
                visitor.setBatteryLevel(value);
                break;
            case 256:
                visitor.setImageQuality(value);
                break;
            case 1024:
                visitor.setAeMode(value);
                break;
            case 1026:
                visitor.setIso(value);
                break;
            case 1028:
                visitor.setAfMode(value);
                break;
            case 1029:
                visitor.setAv(value);
                break;
            case 1030:
                visitor.setTv(value);
                break;
            case 1031:
                visitor.setExposureCompensation(value);
                break;
            default:
                // Unknown keys return before the change notification.
                return;
        }
        visitor.onPropertyValueChanged(key);
    }

    @Override
	public final void read(final DataInputStream input) throws IOException {
        key = input.readInt();
        value = input.readInt();
    }

	@Override
	public final void write(final DataOutputStream output) throws IOException {
        output.writeInt(key);
        output.writeInt(value);
    }
}
