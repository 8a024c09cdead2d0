package org.bravitra.remotemycam.view;

import android.graphics.Bitmap;

import org.bravitra.remoteyourcam.view.ActivityView;

public interface SessionView extends ActivityView {

    void setBatteryLevel(int percent);

    /**
     * image and title are resource ids; details may be null or empty and is then left out.
     */
    void showError(int image, int title, String details);

    void showLiveView(String imageName, Bitmap picture);

    void setTvValues(int tvValues[]);

    void vibrate();

    void setTv(int index);

    void setIsoValues(int isoValues[]);

    void setIso(int index);

    void setAeModeValues(int aeModeValues[]);

    /**
     * The index arguments are raw camera values, not list positions.
     */
    void setAfMode(int index);

    void setAeMode(int index);
}
