package org.bravitra.remotemycam.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

import org.bravitra.remoteyourcam.util.NetworkUtil;

// ConnectivityReceiver 是 android 的 broadcast receiver 用来监听网络状态变化
final class ConnectivityReceiver extends BroadcastReceiver {

    private MainPresenter presenter;

    ConnectivityReceiver(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each connectivity broadcast starts or stops the discovery made in resume(). A failed
        // start shows the network error.
        if (NetworkUtil.isNetworkConnected(context)) {
            try {
                presenter.discovery.start();
            } catch (IOException e) {
                Log.d(MainPresenter.logTag, e.getMessage());
                presenter.showNetworkError();
            }
        } else {
            presenter.discovery.stop();
        }
    }

}
