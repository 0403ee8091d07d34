package com.landicorp.silentinstallation;

/**
 * Hears how a silent APK uninstall ended.
 */
public interface DeleteApkObserver {

    void onUnInstallFinished(String packageName);

    /**
     * @param returnCode the package manager's result code (anything but 1, which is success)
     */
    void onUnInstallError(int returnCode, String packageName);
}
