/*
 * Notices carry only an id, not the new value, which stays in MessageVisitor's getters.
 */
package org.bravitra.remoteyourcam.core;

/**
 * Told by the MessageVisitor when the camera state it holds changes.
 */
public interface SettingsListener {

    void onValueChanged(int settingId);

    void onOptionsChanged(int settingId);

    void onImageChanged();
}
