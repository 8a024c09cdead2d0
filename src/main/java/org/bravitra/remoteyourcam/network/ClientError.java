/*
 * Error kinds passed to listeners; ErrorPacket maps server codes onto the last five.
 */
package org.bravitra.remoteyourcam.network;

public enum ClientError {
    ConnectionSetupError,
    SendError,
    ReceiveError,
    NoCameraAttached,
    CameraHasShutdown,
    ServerHasShutdown,
    InternalServerError,
    VersionConflict,
}
