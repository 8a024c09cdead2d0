/*
 * Stores the camera state that incoming messages set, field by field, and forwards change notices
 * to one SettingsListener. The setters only store and never notify. A caller sets values first and
 * then calls onPropertyValueChanged, onPropertyOptionsChanged or onLabeledImageReceived, so a
 * listener reading the getters sees the new state. A notice names its setting by an int key that
 * is passed on unchanged.
 */
package org.bravitra.remoteyourcam.camera;

import android.graphics.Bitmap;

import org.bravitra.remoteyourcam.core.SettingsListener;

/**
 * Holds the camera state the received packets carry and tells the listener of its changes. With
 * no listener the state is still stored, and nobody is told.
 */
public final class MessageVisitor {

    /**
     * Null until setListener is called. Every notice checks it, so state can be gathered before a
     * listener is attached or after it is cleared with null.
     */
    private SettingsListener listener;
    private String cameraName;
    private int batteryLevel;
    private int imageQuality;
    private int aeMode;
    private int iso;
    private int afMode;
    private int av;
    private int tv;
    private int exposureCompensation;
    /**
     * The option lists start empty rather than null, so a getter called before any options arrive
     * returns a zero-length array.
     */
    private int[] imageQualityOptions = {};
    private int[] aeModeOptions = {};
    private int[] isoOptions = {};
    private int[] avOptions = {};
    private int[] tvOptions = {};
    private int[] exposureCompensationOptions = {};
    /**
     * Shared by labeled images and live-view frames: whichever was set last is what getImage
     * returns.
     */
    private Bitmap image;
    private String imageInfo;

    public final void setListener(final SettingsListener listener) {
        this.listener = listener;
    }

    public final void setCameraName(final String text) {
        cameraName = text;
    }

    public final void setBatteryLevel(final int value) {
        batteryLevel = value;
    }

    public final void setImageQuality(final int value) {
        imageQuality = value;
    }

    public final void setAeMode(final int value) {
        aeMode = value;
    }

    public final void setIso(final int value) {
        iso = value;
    }

    public final void setAfMode(final int value) {
        afMode = value;
    }

    public final void setAv(final int value) {
        av = value;
    }

    public final void setTv(final int value) {
        tv = value;
    }

    public final void setExposureCompensation(final int value) {
        exposureCompensation = value;
    }

    /**
     * The array is kept as given, not copied, so later changes the caller makes to it show through
     * the matching getter. The same holds for the other option setters.
     */
    public final void setImageQualityOptions(final int[] values) {
        imageQualityOptions = values;
    }

    public final void setAeModeOptions(final int[] values) {
        aeModeOptions = values;
    }

    public final void setIsoOptions(final int[] values) {
        isoOptions = values;
    }

    public final void setAvOptions(final int[] values) {
        avOptions = values;
    }

    public final void setTvOptions(final int[] values) {
        tvOptions = values;
    }

    public final void setExposureCompensationOptions(final int[] values) {
        exposureCompensationOptions = values;
    }

    /**
     * Stores only. onLabeledImageReceived must follow for the listener to hear of the new image.
     */
    public final void setLabeledImage(final Bitmap image) {
        this.image = image;
    }

    public final void setImageLabel(final String label) {
        imageInfo = label;
    }

    /**
     * A live-view frame becomes the current image; nobody is told.
     */
    public final void setLiveViewFrame(final Bitmap frame) {
        image = frame;
    }

    /**
     * Same as fireValueChanged. The key reaches the listener as its settingId.
     */
    public final void onPropertyValueChanged(final int key) {
        fireValueChanged(key);
    }

    public final void onPropertyOptionsChanged(final int key) {
        fireOptionsChanged(key);
    }

    /**
     * The only path to onImageChanged. Frames stored by setLiveViewFrame are never announced
     * through it.
     */
    public final void onLabeledImageReceived() {
        if (listener != null) {
            listener.onImageChanged();
        }
    }

    public final void fireValueChanged(final int key) {
        if (listener != null) {
            listener.onValueChanged(key);
        }
    }

    public final void fireOptionsChanged(final int key) {
        if (listener != null) {
            listener.onOptionsChanged(key);
        }
    }

    /**
     * Each getter returns the last stored value. The int getters read 0 until their setter has
     * run.
     */
    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final int getAeMode() {
        return aeMode;
    }

    public final int getIso() {
        return iso;
    }

    public final int getAfMode() {
        return afMode;
    }

    public final int getTv() {
        return tv;
    }

    public final int[] getAeModeOptions() {
        return aeModeOptions;
    }

    public final int[] getIsoOptions() {
        return isoOptions;
    }

    public final int[] getTvOptions() {
        return tvOptions;
    }

    public final Bitmap getImage() {
        return image;
    }

    /**
     * Null until setImageLabel has been called.
     */
    public final String getImageInfo() {
        return imageInfo;
    }
}
