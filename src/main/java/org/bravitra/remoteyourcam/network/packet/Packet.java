/*
 * Base for every message on the wire: each subclass fixes its type code, reads and writes its own
 * payload, and applies itself to a MessageVisitor. readPacket is the factory the reader uses; it
 * chooses the subclass for a type and lets it parse the rest of the frame. Equality and hashing
 * use only the class and type unless a subclass refines them, as ParameterValuePacket does.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

public abstract class Packet {

    private final int type;

    protected Packet(final int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // 31 plus the type, so a PingPacket hashes to 43.
        return prime + type;
    }

    @Override
    public boolean equals(final Object other) {
        boolean isEqual;
        if (this == other) {
            isEqual = true;
        } else if (other == null || getClass() != other.getClass()) {
            isEqual = false;
        } else {
            Packet that = (Packet) other;
            isEqual = this.type == that.type;
        }
        return isEqual;
    }

    public static boolean isValidType(final int type) {
        // Accepts 1 through 16, but readPacket builds a packet for only 13 of these; 0x0a, 0x0e
        // and 0x0f yield null, and the reader skips the frame.
        return type > 0 && type <= 16;
    }

    /**
     * Any IOException thrown by the chosen subclass's read propagates to the caller.
     */
    public static Packet readPacket(final DataInputStream input, final int type) throws IOException {
        Packet packet = null;
        switch (type) {
            case 0x01:
                packet = new ErrorPacket();
                break;
            case 0x02:
                packet = new RequestPacket();
                break;
            case 0x03:
                packet = new ParameterValuePacket();
                break;
            case 0x04:
                packet = new TextValuePacket();
                break;
            case 0x05:
                packet = new ParameterListPacket();
                break;
            case 0x06:
                packet = new CommandPacket();
                break;
            case 0x07:
                packet = new ParameterRequestPacket();
                break;
            case 0x08:
                packet = new PreviewPacket();
                break;
            case 0x09:
                packet = new AckPacket();
                break;
            case 0x0b:
                packet = new LiveViewFramePacket();
                break;
            case 0x0c:
                packet = new PingPacket();
                break;
            case 0x0d:
                packet = new LabeledImagePacket();
                break;
            case 0x10:
                packet = new StatusValuePacket();
                break;
        }
        if (packet != null) {
            packet.read(input);
        }
        return packet;
    }

    /**
     * The input is positioned just after the type int.
     */
    public abstract void read(final DataInputStream input) throws IOException;

    public abstract void write(final DataOutputStream output) throws IOException;

    public abstract void accept(final MessageVisitor visitor);
}
