/*
 * Holds process-wide static SDK settings: the payment environment, the app name, and the paths and
 * hashes of the AID and CAPK resource tables. While either of two feature toggles is on, the
 * environment comes from a shared environment repository and setEnvironment throws; otherwise it
 * comes from a static field that setEnvironment changes. The AID and CAPK hashes and the tables
 * version derived from them are each computed on first request and then cached, so the file paths
 * in effect at that first call fix them for later calls. It also looks up users by sale
 * affiliation key and delegates initialization checks to StoneStart.
 */
package stone.utils;

import android.content.Context;

import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum;
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent;

import stone.application.StoneStart;
import stone.environment.Environment;
import stone.user.UserModel;

public class Stone extends GlobalInformations {

    /**
     * Defaults to PRODUCTION until setEnvironment changes it, and is bypassed by getEnvironment
     * while the toggles are on.
     */
    private static Environment environment = Environment.PRODUCTION;
    private static String appName;
    private static String tablesVersion;
    private static String aidHash;
    private static String capkHash;
    private static String aidFilePath = "aids.json";
    private static String capkFilePath = "capks.json";

    private static String getAidCapkHashs(Context context){
        // The two hex hashes are joined and hashed again, so a change to either table file changes
        // the resulting tables version.
        String aidCapkHashs = String.format("%s%s", getAidHash(context), getCapkHash(context));

        return HashCalculator.calculateHashCode(aidCapkHashs.getBytes());
    }

    private static String getHashsSubstring(Context context){
        return HashCalculator.sanitizeHashToTableVersion(getAidCapkHashs(context));
    }

    public static Environment getEnvironment() {

        // The repository value is converted with fromCommonsEnvToSdkEnv, so an unmapped repository
        // value makes this call throw.
        if (shouldUseDatacontainerEnvironment())
            return fromCommonsEnvToSdkEnv(EnvironmentComponent.INSTANCE.getEnvironmentRepository().getEnvironment());

        return environment;
    }

    @Deprecated
    public static void setEnvironment(Environment environment) {

        if (shouldUseDatacontainerEnvironment())
            throw new UnsupportedOperationException("Calling setEnvironment is not supported anymore!!\n" +
                    "Consider using envconfig module and setting the environment manually from the activity by adb shell");

        Stone.environment = environment;

        // Both branches assign the paths, so leaving certification restores the default files;
        // cached hashes and tables version are not cleared here.
        if (isCertificationEnvironment()) {
            aidFilePath = "aids_certification.json";
            capkFilePath = "capks_certification.json";
        } else {
            aidFilePath = "aids.json";
            capkFilePath = "capks.json";
        }
    }

    private static boolean shouldUseDatacontainerEnvironment() {
        return FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-auth-module")
                || FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-activation-module");
    }

    public static boolean hasUserModel() {
        // False when there is no session, no list, or an empty list.
        return sessionApplication != null && sessionApplication.getUserModelList() != null && sessionApplication.getUserModelList().size() > 0;
    }

    public static String getTablesVersion(Context context) {
    // An empty string is treated like null and triggers recomputation.
    if (tablesVersion == null || tablesVersion.equals(""))
        tablesVersion = getHashsSubstring(context);

    return tablesVersion;
}

    private static String getAidHash(Context context) {
        if (aidHash == null || aidHash.equals("")) {
            // The resource is loaded relative to Stone's class, using the current AID path, so the
            // certification file is hashed when that environment is active.
            aidHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(
                    Stone.class, getAidFilePath()));
        }

        return aidHash;
    }

    private static String getCapkHash(Context context) {
        if (capkHash == null || capkHash.equals("")) {
            capkHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(
                    Stone.class, getCapkFilePath()));
        }

        return capkHash;
    }

    public static UserModel getUserBySak(String sak) {
        UserModel userModel = null;
        // The loop does not stop at a match, so with duplicate keys the last matching user is
        // returned; null is returned when none match, and sessionApplication must be non-null.
        for (UserModel model : sessionApplication.getUserModelList()) {
            if (model.getSaleAffiliationKey().equals(sak))
                userModel = model;
        }
        return userModel;
    }

    public static String getAidFilePath() {
        // Only switches to the certification file; returning to the default file is left to
        // setEnvironment.
        if (isCertificationEnvironment()) {
            aidFilePath = "aids_certification.json";
        }
        return aidFilePath;
    }

    public static String getCapkFilePath() {
        if (isCertificationEnvironment()) {
            capkFilePath = "capks_certification.json";
        }
        return capkFilePath;
    }

    private static Boolean isCertificationEnvironment() {
        // Reads the static field rather than getEnvironment, so repository-provided environments
        // are not consulted here.
        return environment.name().equals("BRAND_CERTIFICATION");
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String name) {
        appName = name;
    }


    /**
     * This function will check if STONE SDK is initialized.
     */
    public static boolean isInitialized(){
        return StoneStart.INSTANCE.getSDKInitialized();
    }

    /**
     * This function will set listener to receive the STONE SDK is initialized result.
     */
    public static void setOnInitializeListener(StoneStart.OnInitializeListener listener){
        StoneStart.INSTANCE.setSDKStartupListener(listener);
    }

    private static Environment fromCommonsEnvToSdkEnv(EnvironmentEnum environmentEnum){
        // The commons CERTIFICATION value maps to BRAND_CERTIFICATION; any other unmapped value
        // raises IllegalStateException.
        switch (environmentEnum){
            case SANDBOX:
                return Environment.SANDBOX;
            case STAGING:
                return Environment.STAGING;
            case PRODUCTION:
                return Environment.PRODUCTION;
            case CERTIFICATION:
                return Environment.BRAND_CERTIFICATION;
            case INTERNAL_HOMOLOG:
                return Environment.INTERNAL_HOMOLOG;

            default:
                throw new IllegalStateException(
                        environmentEnum.toString() + " type is not supported in the mapping method"
                );
        }
    }

    /**
     * This function will show the SDK version.
     */
    public static String getSdkVersion(){
        return "3.14.13";
    }

}
