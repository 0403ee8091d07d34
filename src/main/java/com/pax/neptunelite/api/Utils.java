package com.pax.neptunelite.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pax.dal.IDAL;

/**
 * What DALProxyClient needs from the terminal: a check that the NeptuneLite service is installed,
 * and the DAL it serves.
 */
final class Utils {

    /** Package of the NeptuneLite service app on a PAX terminal. */
    static final String NEPTUNE_LITE_SERVICE_PACKAGE = "com.pax.neptunelite.service";

    private Utils() {
    }

    /**
     * @throws Exception when the NeptuneLite service is not installed on this device
     */
    static void checkNeptuneLiteService(Context context) throws Exception {
        try {
            context.getPackageManager().getPackageInfo(NEPTUNE_LITE_SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Exception("NeptuneLite service (" + NEPTUNE_LITE_SERVICE_PACKAGE + ") is not installed", e);
        }
    }

    /**
     * Loads the DAL that the NeptuneLite service provides.
     */
    static IDAL loadDalDex(Context context) throws Exception {
        return NeptuneLiteUser.getInstance().getDal(context);
    }
}
