/*
 * Controls one remote camera session: it owns the CameraClient connection and a MessageVisitor
 * cache of camera state, and it forwards setting changes, images and errors to the SessionView.
 * Network callbacks are posted to the handler, where ResultDeliveryTask feeds packets into
 * statusMonitor and ErrorDisplayTask records failures. setServerAddress must come before the first
 * start, which connects. stop either ends the session or parks it for 4000 ms, so a later start on
 * the same object keeps the connection and replays the cached state.
 */
package org.bravitra.remotemycam.presenter;

import android.os.Handler;

import org.bravitra.remotemycam.RmcApplication;
import org.bravitra.remotemycam.view.SessionView;
import org.bravitra.remoteyourcam.camera.MessageVisitor;
import org.bravitra.remoteyourcam.core.SettingsListener;
import org.bravitra.remoteyourcam.network.CameraClient;
import org.bravitra.remoteyourcam.network.ClientError;
import org.bravitra.remoteyourcam.network.ConnectionFactory;
import org.bravitra.remoteyourcam.network.ConnectionListener;
import org.bravitra.remoteyourcam.network.packet.ErrorPacket;
import org.bravitra.remoteyourcam.network.packet.Packet;
import org.bravitra.remoteyourcam.presenter.BasePresenter;

// 远程相机会话的控制器
public final class RemoteSession extends BasePresenter implements SettingsListener, ConnectionListener {
	// 用于在主线程上执行任务
    private final Handler handler = new Handler();
	// 用于监听从服务端发回的消息
    final MessageVisitor statusMonitor = new MessageVisitor();
	// 与远程相机的socket连接
    private final CameraClient serverConnection = ConnectionFactory.createConnection();
    /**
     * A single instance, so that start can cancel the delayed stop with removeCallbacks.
     */
    private final Runnable stopTask = new StopSessionTask(this);
    private String serverAddress;
	// 表示侦听器是否已经暂停
    private boolean paused;
	// 表示已发生错误
    boolean failed;
	// 表示错误图标
    int errorIcon;
	// 表示错误文本
    int errorText;

    @Override
    public final void init() {}

    @Override
    public final void start() {
        // Cancels a pending stop and clears the parked slot, so a reused session is neither
        // disconnected nor handed out twice.
        handler.removeCallbacks(stopTask);
        RmcApplication.setSession(null);
		// 启动状态监听器
        statusMonitor.setListener(this);
		// 设置消息监听器
        serverConnection.setListener(this);
        // Only stop sets paused, so it is false on the first start and true when the session is
        // reused.
        if (paused) {
            if (!failed) {
                // No image is replayed if none has arrived yet.
                if (statusMonitor.getImage() != null) {
                    ((SessionView) view).showLiveView(statusMonitor.getImageInfo(),
                            statusMonitor.getImage());
                }
		// 重新通知已缓存的设置
                statusMonitor.fireValueChanged(1024);
                statusMonitor.fireValueChanged(1028);
                statusMonitor.fireValueChanged(1030);
                statusMonitor.fireValueChanged(1026);
                statusMonitor.fireValueChanged(8);
                // Options are replayed only for the three ids that onOptionsChanged handles.
                statusMonitor.fireOptionsChanged(1024);
                statusMonitor.fireOptionsChanged(1030);
                statusMonitor.fireOptionsChanged(1026);
            }
			// 错误状态
            else {
                ((SessionView) view).showError(errorIcon, errorText, "");
            }
        }
		// 连接相机
        else {
            // Only the first start connects; a reused session keeps its existing connection.
            serverConnection.connect(serverAddress);
            serverConnection.configureCamera();
        }
    }

    @Override
    public final void resume() {}

    @Override
    public final void pause() {}

    @Override
    public final void stop() {
        // The connection listener stays set, so packets keep being posted into statusMonitor while
        // the view is away; only the status listener is detached.
        paused = true;
		// 停止状态监听器
        statusMonitor.setListener(null);
        // A finishing view ends the session at once; otherwise the session is parked, and stopTask
        // disconnects it after 4000 ms unless start runs first.
        if (((SessionView) view).isFinishing()) {
            stopSession();
        } else {
            RmcApplication.setSession(this);
            handler.postDelayed(stopTask, 4000);
        }
    }

    /**
     * Detaches both listeners before disconnecting and clears the parked slot; stop calls it
     * directly, or StopSessionTask calls it later.
     */
    final void stopSession() {
		// 停止状态监听器
        statusMonitor.setListener(null);
		// 停止消息监听器
        serverConnection.setListener(null);
		// 断开服务器
        serverConnection.disconnect();
        RmcApplication.setSession(null);
    }

    public final void setTv(int tv) {
        // Each setter sends the same setting id that onValueChanged uses to refresh that control.
        serverConnection.setParameter(1030, tv);
    }

    public final void setIso(int iso) {
        serverConnection.setParameter(1026, iso);
    }

    public final void setAeMode(int aeMode) {
        serverConnection.setParameter(1024, aeMode);
    }

    public final void takePicture() {
        serverConnection.sendPing();
    }

    @Override
    public final void onPacket(Packet result) {
        // An error packet disconnects and reports its error, and it is still posted to
        // statusMonitor below like any other packet.
        if (result instanceof ErrorPacket) {
            final ErrorPacket error = (ErrorPacket) result;
            serverConnection.disconnect();
            onErrorMessage(error.getError(), "");
        }
        handler.post(new ResultDeliveryTask(this, result));
    }

    @Override
    public final void onError(ClientError error) {
        // An error that has no text is reported with an empty message.
        onErrorMessage(error, "");
    }

    @Override
    public final void onErrorMessage(ClientError error, String message) {
        // Every error path comes through here, so failed and the error fields are set on
        // the handler thread.
        handler.post(new ErrorDisplayTask(this, error, message));
    }

    @Override
    public final void onValueChanged(int settingId) {
        // Maps each cached setting id to its view setter; ids without a case are ignored.
        switch (settingId) {
        case 1030:
            ((SessionView) view).setTv(statusMonitor.getTv());
            break;
        case 1028:
            ((SessionView) view).setAfMode(statusMonitor.getAfMode());
            break;
        case 1026:
            ((SessionView) view).setIso(statusMonitor.getIso());
            break;
        case 1024:
            ((SessionView) view).setAeMode(statusMonitor.getAeMode());
            break;
        case 8:
            ((SessionView) view).setBatteryLevel(statusMonitor.getBatteryLevel());
            break;
        default:
            return;
        }
    }

    @Override
    public final void onOptionsChanged(int settingId) {
        // Only three ids carry option lists; any other id returns without touching the view.
        switch (settingId) {
        case 1030:
            ((SessionView) view).setTvValues(statusMonitor.getTvOptions());
            break;
        case 1026:
            ((SessionView) view).setIsoValues(statusMonitor.getIsoOptions());
            break;
        case 1024:
            ((SessionView) view).setAeModeValues(statusMonitor.getAeModeOptions());
            break;
        default:
            return;
        }
    }

    /**
     * The phone vibrates before the new image is drawn.
     */
    @Override
    public final void onImageChanged() {
		// 收到新图像后，调用表示层
        ((SessionView) view).vibrate();
        ((SessionView) view).showLiveView(statusMonitor.getImageInfo(), statusMonitor.getImage());
    }

    public final void setServerAddress(String serverAddr) {
        serverAddress = serverAddr;
    }

    public final void takeFocus() {
        serverConnection.startPreview();
    }
}
