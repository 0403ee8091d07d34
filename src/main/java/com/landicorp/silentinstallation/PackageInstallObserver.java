package com.landicorp.silentinstallation;

import android.content.Intent;
import android.content.pm.IPackageInstallObserver2;
import android.os.Bundle;
import android.util.Log;

/**
 * Passes the package manager's install result on to an InstallApkObserver. The framework's install
 * observer is IPackageInstallObserver2; its result is handed to packageInstalled.
 */
public class PackageInstallObserver extends IPackageInstallObserver2.Stub
{
    private static final String TAG = PackageInstallObserver.class.getSimpleName();
    private InstallApkObserver listener;

    PackageInstallObserver(InstallApkObserver installApkObserver){
        this.listener = installApkObserver;
    }

    @Override
    public void onPackageInstalled(String basePackageName, int returnCode, String msg, Bundle extras)
    {
        packageInstalled(basePackageName, returnCode);
    }

    /**
     * The package manager waits for the user here; the result still arrives in onPackageInstalled.
     */
    @Override
    public void onUserActionRequired(Intent intent)
    {
        Log.i(TAG, "packageInstall waits for user action");
    }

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
