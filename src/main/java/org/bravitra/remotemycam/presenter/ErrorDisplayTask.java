/*
 * Translates a ClientError into icon and text resources stored on the RemoteSession, marks the
 * session failed, and shows the error if a view is attached. RemoteSession.onErrorMessage posts
 * it, and the stored fields let a later start show the same error again with an empty message.
 */
package org.bravitra.remotemycam.presenter;

import org.bravitra.remotemycam.R;
import org.bravitra.remotemycam.view.SessionView;
import org.bravitra.remoteyourcam.network.ClientError;

final class ErrorDisplayTask implements Runnable {

    private RemoteSession session;
	// 错误码
    private final ClientError error;
	// 错误信息
    private final String message;

    ErrorDisplayTask(RemoteSession session, final ClientError error, final String message) {
        this.session = session;
        this.error = error;
        this.message = message;
    }

    @Override
    public final void run() {
        // Set first so that a start after a pause sees the failure even if no view is attached
        // now.
        session.failed = true;
        // Default icon for connection errors; only the two camera cases below replace it.
        session.errorIcon = R.drawable.server_connection_failed;
        switch (error) {
        case ConnectionSetupError:
            session.errorText = R.string.error_connection_setup_failed;
            break;
        case SendError:
        case ReceiveError:
            session.errorText = R.string.error_connection_to_server_failed;
            break;
        case NoCameraAttached:
            session.errorIcon = R.drawable.no_camera;
            session.errorText = R.string.error_no_camera_attached;
            break;
        case CameraHasShutdown:
            session.errorIcon = R.drawable.no_camera;
            session.errorText = R.string.error_camera_has_shutdown;
            break;
        case ServerHasShutdown:
            session.errorText = R.string.error_server_has_shutdown;
            break;
        case InternalServerError:
            session.errorText = R.string.error_internal_server_error;
            break;
        case VersionConflict:
            session.errorText = R.string.error_incompatible_versions;
            break;
        // Any ClientError value without its own case gets the unknown-error text with the
        // connection icon.
        default:
            session.errorText = R.string.error_unknown_error;
            break;
        }
		// 调用View层显示错误
        if (session.view != null) {
            ((SessionView) session.view).showError(session.errorIcon,
                    session.errorText, message);
        }
    }
}
