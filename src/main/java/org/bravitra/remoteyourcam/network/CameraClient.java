/*
 * Operations for one camera connection; the implementation turns configure, parameter, ping and
 * preview calls into queued packets that a background writer sends.
 */
package org.bravitra.remoteyourcam.network;

public interface CameraClient {

    void connect(String host);

    void configureCamera();

    void disconnect();

    void setListener(ConnectionListener listener);

    void setParameter(int parameter, int value);

    void sendPing();

    void startPreview();
}
