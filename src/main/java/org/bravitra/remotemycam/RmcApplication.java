/*
 * Initialises ACRA crash reporting at app start and keeps one static RemoteSession slot, which
 * RemoteSession.stop fills when its screen closes without finishing and which start or stopSession
 * clear.
 */
package org.bravitra.remotemycam;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.bravitra.remotemycam.presenter.RemoteSession;

// No report destination: crash reports stay on the phone.
@ReportsCrashes(formKey = "")
public class RmcApplication extends Application {

    /**
     * Null means no session is parked for reuse.
     */
    private static RemoteSession session;

    @Override
    public void onCreate() {
        try {
            ACRA.init(this);
        } catch (Throwable e) {
            // 崩溃报告初始化失败时忽略
        }
        super.onCreate();
    }

    public static RemoteSession getSession() {
        return session;
    }

    public static void setSession(RemoteSession session) {
        RmcApplication.session = session;
    }
}
