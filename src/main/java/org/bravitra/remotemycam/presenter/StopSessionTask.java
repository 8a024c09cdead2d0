/*
 * Delayed task that RemoteSession.stop posts to end a parked session after 4000 ms.
 */
package org.bravitra.remotemycam.presenter;

// 描述 : 停止远程会话的任务
final class StopSessionTask implements Runnable {

    private RemoteSession session;

    StopSessionTask(RemoteSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.stopSession();
    }

}
