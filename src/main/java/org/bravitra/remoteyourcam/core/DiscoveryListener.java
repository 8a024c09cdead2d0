/*
 * Callbacks through which ServiceDiscovery reports servers appearing and disappearing by host
 * address, and a failure of its socket.
 */
package org.bravitra.remoteyourcam.core;

/**
 * Callbacks arrive on the discovery thread.
 */
public interface DiscoveryListener {

    void onServerFound(String address);

    void onServerLost(String address);

    /**
     * messageResource is a string resource id.
     */
    void onDiscoveryError(int messageResource);
}
