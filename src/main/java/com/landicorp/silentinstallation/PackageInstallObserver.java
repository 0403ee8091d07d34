package com.landicorp.silentinstallation;

import android.content.pm.IPackageInstallObserver;
import android.util.Log;

/**
 * Passes the package manager's install result on to an InstallApkObserver.
 */
public class PackageInstallObserver extends IPackageInstallObserver.Stub
{
    private static final String TAG = PackageInstallObserver.class.getSimpleName();
    private InstallApkObserver listener;

    PackageInstallObserver(InstallApkObserver installApkObserver){
        this.listener = installApkObserver;
    }

    @Override
    public void packageInstalled(String packageName, int returnCode)
    {
        Log.i(TAG, "packageInstalled " + packageName + ",returnCode=" + returnCode);
        // Only returnCode 1 reaches onInstallFinished; every other value, including zero and
        // negatives, goes to onInstallError with the code.
        if (returnCode == 1){
            Log.i(TAG, "packageInstalled success");
            listener.onInstallFinished(packageName);
        }else {
            Log.i(TAG, "packageInstalled fail "+returnCode);
            listener.onInstallError(returnCode,packageName);
        }
    }
}
