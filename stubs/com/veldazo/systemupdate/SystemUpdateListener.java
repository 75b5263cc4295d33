/*
 * Stand-in for the device's system update service: the listener that SystemUpdateManager tells
 * of update info, download progress, status and results.
 */
package com.veldazo.systemupdate;

import java.util.List;

public interface SystemUpdateListener {
    void onReadUpdateInfo(String version, String device, boolean isExistFile, float fileSize);

    void onChangeDownloadProgress(int current, int max);

    void onStatusUpdate(int code, float value);

    void onReadReleaseNote(String versionInfo);

    void onReadVersionList(List<String> deletableVersionList, List<String> rollbackableVersionList);

    void onVerifyProgress(int percentage);

    void onPayloadApplicationComplete(int result);
}
