/*
 * Drives the server list screen: it merges saved addresses with servers found by network discovery
 * and shows the EULA, changelog and upgrade dialogs. Discovery callbacks are posted to a handler
 * as AddServerTask, RemoveServerTask or ShowMessageTask, so serverNames and the view change on the
 * handler's thread. init must run first because it creates usageCounter and addresses. resume and
 * pause must pair, since resume creates discovery and registers the receiver that pause
 * unregisters, and stop writes addresses back to the store.
 */
package org.bravitra.remotemycam.presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bravitra.remotemycam.R;
import org.bravitra.remotemycam.UsageCounter;
import org.bravitra.remotemycam.dialog.UpgradeDialog;
import org.bravitra.remotemycam.view.ServerListView;
import org.bravitra.remotemycam.view.impl.SessionActivity;
import org.bravitra.remoteyourcam.core.DiscoveryListener;
import org.bravitra.remoteyourcam.core.ServerAddressStore;
import org.bravitra.remoteyourcam.core.ServiceDiscovery;
import org.bravitra.remoteyourcam.presenter.BasePresenter;
import org.bravitra.remoteyourcam.util.ChangelogDialog;
import org.bravitra.remoteyourcam.util.EulaDialog;
import org.bravitra.remoteyourcam.util.NetworkUtil;
import org.bravitra.remoteyourcam.util.VersionInfo;

public class MainPresenter extends BasePresenter implements DiscoveryListener {

    static String logTag = MainPresenter.class.getName();
    // 用于在主线程上执行任务的 handler
    private final Handler handler = new Handler();
    /**
     * Saved addresses, loaded in init and written back in stop; addServer and removeServer edit
     * this list in place.
     */
    private List addresses;
    // 用来跟踪应用程序的使用情况。
    UsageCounter usageCounter;
    // 服务发现对象
    ServiceDiscovery discovery;
    // 用于保存服务器地址的对象
    private ServerAddressStore addressStore;
    // 用于监听网络变化的 receiver
    private ConnectivityReceiver connectivityReceiver;
    // 用于存放搜索到的服务名称
    final List serverNames = new ArrayList();

    @Override
    public final void onServerFound(String address) {
        handler.post(new AddServerTask(this, address));
    }

    @Override
    public final void onServerLost(String address) {
        handler.post(new RemoveServerTask(this, address));
    }

    @Override
    public final void onDiscoveryError(int messageResource) {
        // Discovery stops at once. The message is shown on the handler thread; resume and
        // openSession pass the no-network message.
        discovery.stop();
        handler.post(new ShowMessageTask(this, messageResource));
    }

    @Override
    public final void init() {
        usageCounter = new UsageCounter(context);
        addressStore = new ServerAddressStore(context);
        addresses = addressStore.load();
        ((ServerListView) view).setServers(addresses);
        ((ServerListView) view).setAutoDetected(serverNames);
        // 显示 Eula对话框
        AlertDialog.Builder eulaBuilder = EulaDialog.createEulaDialog(context, view);
        // When the builder is null, checkVersion runs at once; otherwise the dismiss listener is
        // attached before the EULA is shown.
        if (eulaBuilder != null) {
            AlertDialog eulaDialog = eulaBuilder.create();
            eulaDialog.setOnDismissListener(new CheckVersionOnDismiss(this));
            eulaDialog.show();
        } else {
            checkVersion();
        }
        // The help panel stays visible only while no version code has been saved.
        if (usageCounter.getSavedVersionCode() != 0) {
            ((ServerListView) view).hideHelpPanel();
        }
        // The counter grows on each init, so counts 7, 14, 21 and so on show the upgrade prompt.
        if (usageCounter.incrementCounter() % 7 == 0) {
            UpgradeDialog.createUpgradeDialog(context).show();
        }
    }

    /**
     * Compares the running version code with the saved one. A saved 0 stores the current code
     * silently, a different positive value shows the changelog and passes the new code to its
     * dismiss listener, and an equal value does nothing; for example, saved 12 with current 13
     * shows the changelog.
     */
    final void checkVersion() {
        final int versionCode = VersionInfo.getVersionCode(context);
        final int savedVersionCode = usageCounter.getSavedVersionCode();
        if (savedVersionCode > 0 && versionCode != savedVersionCode) {
            AlertDialog dialog = ChangelogDialog.createChangelogDialog(context);
            dialog.setOnDismissListener(new SaveVersionOnDismiss(this, versionCode));
            dialog.show();
        } else {
            if (savedVersionCode == 0) {
                usageCounter.setSavedVersionCode(versionCode);
            }
        }
    }

    @Override
    public final void resume() {
        // A new ServiceDiscovery on each resume, together with clearing serverNames, means names
        // from before the pause are dropped and must be found again.
        discovery = new ServiceDiscovery();
        discovery.setListener(this);
        serverNames.clear();
        ((ServerListView) view).setAutoDetected(serverNames);
        connectivityReceiver = new ConnectivityReceiver(this);
		// 以编程方式注册BroadcastReceiver引收到网络变化广播
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context; pause must unregister it from the same context.
        context.getApplicationContext().registerReceiver(connectivityReceiver, filter);
        if (NetworkUtil.isNetworkConnected(context)) {
            try {
				// 开始服务发现
                discovery.start();
            } catch (IOException e) {
                Log.d(logTag, e.getMessage());
                // If discovery fails to start, the network error is shown instead.
                showNetworkError();
            }
        } else {
            // With no network, discovery is not started and the no-network message is posted
            // instead.
            onDiscoveryError(R.string.info_network_not_available);
        }
    }

    @Override
    public final void pause() {
		// 反注册 BroadcastReceiver
        context.getApplicationContext().unregisterReceiver(connectivityReceiver);
		// 暂停服务发现
        discovery.stop();
    }

    @Override
    public final void stop() {
		// 保存 ServerAddress
        addressStore.save(addresses);
    }

    /**
     * Starts SessionActivity with the address under the server_address extra, or posts the
     * no-network message when offline.
     */
    public final void openSession(String server) {
        if (NetworkUtil.isNetworkConnected(context)) {
            Intent intent = new Intent(context, SessionActivity.class);
			// 发送要连接到的服务地址
            intent.putExtra("server_address", server);
            context.startActivity(intent);
        } else {
            onDiscoveryError(R.string.info_network_not_available);
        }
    }

    public final void showNetworkError() {
        ((ServerListView) view).showNetworkError();
    }

    public final void addServer(String server) {
        // A duplicate is ignored and leaves the view untouched.
        if (!addresses.contains(server)) {
            addresses.add(server);
            ((ServerListView) view).setServers(addresses);
        }
    }

    /**
     * Takes a list position, not a name; -1 means nothing is selected and is ignored, while any
     * other value must be a valid index into addresses.
     */
    public final void removeServer(int selectedIndex) {
        if (selectedIndex != -1) {
            addresses.remove(selectedIndex);
            ((ServerListView) view).setServers(addresses);
        }
    }

}
