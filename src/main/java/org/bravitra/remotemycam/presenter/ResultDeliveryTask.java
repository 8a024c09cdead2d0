/*
 * Hands one received packet to the session's statusMonitor on the handler thread, where the
 * packet's accept dispatches it to the visitor.
 */
package org.bravitra.remotemycam.presenter;

import org.bravitra.remoteyourcam.network.packet.Packet;

final class ResultDeliveryTask implements Runnable {
    private RemoteSession session;
	// 相机状态结果
	private final Packet result;

    ResultDeliveryTask(RemoteSession session, Packet result) {
        this.session = session;
        this.result = result;
    }

    @Override
    public final void run() {
        result.accept(session.statusMonitor);
    }
}
