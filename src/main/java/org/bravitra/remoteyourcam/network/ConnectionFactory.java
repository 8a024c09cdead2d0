/*
 * Hands out a new CameraClientImpl on each call, typed as the CameraClient interface.
 */
package org.bravitra.remoteyourcam.network;

public final class ConnectionFactory {

    private static ConnectionFactory instance = new ConnectionFactory();

    public static CameraClient createConnection() {
        return new CameraClientImpl();
    }
}
