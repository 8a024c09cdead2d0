package org.bravitra.remoteyourcam.camera;

import android.graphics.Bitmap;

import org.bravitra.remoteyourcam.core.SettingsListener;

/**
 * Holds the camera state the received packets carry and tells the listener of its changes. With
 * no listener the state is still stored, and nobody is told.
 */
public final class MessageVisitor {

    private SettingsListener listener;
    private String property1Text;
    private int setting8;
    private int setting256;
    private int setting1024;
    private int setting1026;
    private int setting1028;
    private int setting1029;
    private int setting1030;
    private int setting1031;
    private int[] options256 = {};
    private int[] options1024 = {};
    private int[] options1026 = {};
    private int[] options1029 = {};
    private int[] options1030 = {};
    private int[] options1031 = {};
    private Bitmap image;
    private String imageInfo;

    public final void setListener(final SettingsListener listener) {
        this.listener = listener;
    }

    public final void setProperty1Text(final String text) {
        property1Text = text;
    }

    public final void setProperty8Value(final int value) {
        setting8 = value;
    }

    public final void setProperty256Value(final int value) {
        setting256 = value;
    }

    public final void setProperty1024Value(final int value) {
        setting1024 = value;
    }

    public final void setProperty1026Value(final int value) {
        setting1026 = value;
    }

    public final void setProperty1028Value(final int value) {
        setting1028 = value;
    }

    public final void setProperty1029Value(final int value) {
        setting1029 = value;
    }

    public final void setProperty1030Value(final int value) {
        setting1030 = value;
    }

    public final void setProperty1031Value(final int value) {
        setting1031 = value;
    }

    public final void setProperty256Options(final int[] values) {
        options256 = values;
    }

    public final void setProperty1024Options(final int[] values) {
        options1024 = values;
    }

    public final void setProperty1026Options(final int[] values) {
        options1026 = values;
    }

    public final void setProperty1029Options(final int[] values) {
        options1029 = values;
    }

    public final void setProperty1030Options(final int[] values) {
        options1030 = values;
    }

    public final void setProperty1031Options(final int[] values) {
        options1031 = values;
    }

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

    public final void onPropertyValueChanged(final int key) {
        fireValueChanged(key);
    }

    public final void onPropertyOptionsChanged(final int key) {
        fireOptionsChanged(key);
    }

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

    public final int getSetting8() {
        return setting8;
    }

    public final int getSetting1024() {
        return setting1024;
    }

    public final int getSetting1026() {
        return setting1026;
    }

    public final int getSetting1028() {
        return setting1028;
    }

    public final int getSetting1030() {
        return setting1030;
    }

    public final int[] getOptions1024() {
        return options1024;
    }

    public final int[] getOptions1026() {
        return options1026;
    }

    public final int[] getOptions1030() {
        return options1030;
    }

    public final Bitmap getImage() {
        return image;
    }

    public final String getImageInfo() {
        return imageInfo;
    }
}
