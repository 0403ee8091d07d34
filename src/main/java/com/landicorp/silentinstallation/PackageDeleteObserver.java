/*
 * Relays the package manager's uninstall result, received through the IPackageDeleteObserver
 * binder stub, to a DeleteApkObserver, logging each result.
 */
package com.landicorp.silentinstallation;

import android.content.pm.IPackageDeleteObserver;
import android.util.Log;

public class PackageDeleteObserver extends IPackageDeleteObserver.Stub
{
    private static final String TAG = PackageDeleteObserver.class.getSimpleName();
    private DeleteApkObserver listener;

    PackageDeleteObserver(DeleteApkObserver uninstallApkObserver)
    {
        this.listener = uninstallApkObserver;
    }

    @Override
    public void packageDeleted(String packageName, int returnCode)
    {
        Log.i(TAG, "packageDeleted " + packageName + ",returnCode=" + returnCode);
        // Only return code 1 counts as success; any other value reaches onUnInstallError, with the
        // code passed before the package name.
        if (returnCode == 1)
        {
            Log.i(TAG, "packageDeleted success");
            listener.onUnInstallFinished(packageName);
        } else
        {
            Log.i(TAG, "packageDeleted fail " + returnCode);
            listener.onUnInstallError(returnCode, packageName);
        }
    }
}
