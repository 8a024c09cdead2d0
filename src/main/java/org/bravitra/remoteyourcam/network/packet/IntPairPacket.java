/*
 * Packet that is only ever sent: write emits the two ints given at construction, firstValue then
 * secondValue, each as four big-endian bytes, eight bytes in all. read and accept throw
 * UnsupportedOperationException, so an instance must not reach code that decodes or dispatches
 * incoming packets.
 */
package org.bravitra.remoteyourcam.network.packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bravitra.remoteyourcam.camera.MessageVisitor;

/**
 * Outgoing packet carrying two int values. It can only be written, not read.
 */
public final class IntPairPacket extends Packet {

	private final int firstValue;

	private final int secondValue;

	public IntPairPacket(final int firstValue, final int secondValue) {
		super(10);
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public void read(final DataInputStream in) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void write(final DataOutputStream out) throws IOException {
		// The receiver must read the values in this same order.
		out.writeInt(firstValue);
		out.writeInt(secondValue);
	}

	@Override
	public void accept(final MessageVisitor visitor) {
		throw new UnsupportedOperationException();
	}
}
