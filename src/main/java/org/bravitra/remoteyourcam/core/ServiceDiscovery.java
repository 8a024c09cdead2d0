/*
 * start binds a UDP socket with address reuse and runs this object on its own thread. run receives
 * datagrams and records when each sender address was last heard. After every receive or
 * half-second timeout, it drops senders that have been silent for longer than LOST_AFTER. stop
 * closes the socket and clears the field, and the loop ends once the field no longer holds the
 * socket it started with, so an old loop ends even if start has already made a new socket.
 */
package org.bravitra.remoteyourcam.core;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bravitra.remotemycam.R;

/**
 * Finds camera servers by the UDP datagrams they announce themselves with on port 5487. A sender
 * is found with its first datagram and lost when it has not been heard for LOST_AFTER ms.
 */
public final class ServiceDiscovery implements Runnable {

    private static final int PORT = 5487;
    private static final long LOST_AFTER = 3000;

    private DiscoveryListener listener;
    /**
     * volatile, so the discovery thread sees stop's null, or a new socket, at its next loop check.
     */
    private volatile DatagramSocket socket;

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    /**
     * A second start while discovery is running does nothing. If bind fails, the IOException
     * reaches the caller and the field stays null.
     */
    public synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        // The socket is created unbound because reuse must be set before bind.
        DatagramSocket newSocket = new DatagramSocket(null);
        newSocket.setReuseAddress(true);
        // The 500 ms timeout wakes receive regularly, so lost servers are checked even when no
        // datagram arrives.
        newSocket.setSoTimeout(500);
        newSocket.bind(new InetSocketAddress(PORT));
        socket = newSocket;
        new Thread(this, "ServiceDiscovery").start();
    }

    /**
     * Closing the socket ends the discovery thread; safe from any thread and when not running.
     */
    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public void run() {
        final DatagramSocket own = socket;
        // Only the sender's address is read, so content beyond 256 bytes is simply cut off. The
        // same packet object is reused for every receive.
        final DatagramPacket datagram = new DatagramPacket(new byte[256], 256);
        final Map lastHeard = new HashMap();
        while (socket == own) {
            try {
                own.receive(datagram);
                String address = datagram.getAddress().getHostAddress();
                // put returns null only for an address not yet in the map, so onServerFound fires
                // once per sender until that sender is lost.
                if (lastHeard.put(address, Long.valueOf(System.currentTimeMillis())) == null) {
                    listener.onServerFound(address);
                }
            } catch (SocketTimeoutException e) {
                // no announcement within the timeout; look for lost servers below
            } catch (IOException e) {
                // Closing the socket in stop also makes receive throw. This check tells that case
                // apart from a real failure, and only the real failure is reported.
                if (socket == own) {
                    listener.onDiscoveryError(R.string.error_network_failed);
                }
                return;
            }
            long now = System.currentTimeMillis();
            // Removing through the iterator lets entries go during the scan without a
            // ConcurrentModificationException.
            for (Iterator it = lastHeard.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // Example: last heard at 10000 and now 13001 gives 3001 > 3000, so the server is
                // removed and reported lost. At exactly 3000 it stays.
                if (now - ((Long) entry.getValue()).longValue() > LOST_AFTER) {
                    it.remove();
                    listener.onServerLost((String) entry.getKey());
                }
            }
        }
    }
}
