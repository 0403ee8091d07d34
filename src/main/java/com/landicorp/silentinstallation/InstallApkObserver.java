package com.landicorp.silentinstallation;

/**
 * Hears how a silent APK install ended.
 */
public interface InstallApkObserver {

    void onInstallFinished(String packageName);

    /**
     * @param returnCode the package manager's result code (anything but 1, which is success)
     */
    void onInstallError(int returnCode, String packageName);
}
