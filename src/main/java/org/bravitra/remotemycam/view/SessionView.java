/*
 * Display contract for a camera session screen: battery level, errors, live-view frames with file
 * names, vibration, and the Tv, ISO, AE-mode and AF-mode values and their choice lists.
 */
package org.bravitra.remotemycam.view;

import android.graphics.Bitmap;

import org.bravitra.remoteyourcam.view.ActivityView;

public interface SessionView extends ActivityView {

    void setBatteryLevel(int percent);

    void showError(int image, int title, String details);

    void showLiveView(String imageName, Bitmap picture);

    void setTvValues(int tvValues[]);

    void vibrate();

    void setTv(int tv);

    void setIsoValues(int isoValues[]);

    void setIso(int iso);

    void setAeModeValues(int aeModeValues[]);

    void setAfMode(int afMode);

    void setAeMode(int aeMode);
}
