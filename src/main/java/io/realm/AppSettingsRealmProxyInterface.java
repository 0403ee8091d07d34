/*
 * Declares getter and setter pairs for one settings record: an id, printer model and device, an
 * activation code, last selected origin and destination, two device tokens, the current user, an
 * MD5 string for users, a base URL and a location flag.
 */
package io.realm;

import br.com.fenrelix.guichedriver.shared.model.PrinterDevice;

public interface AppSettingsRealmProxyInterface {
    /**
     * id and locationEnabled use primitives, so they can never be null, while the Long and String
     * fields may be.
     */
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$printerModel();

    void realmSet$printerModel(String value);

    String realmGet$hardwareActivationCode();

    void realmSet$hardwareActivationCode(String value);

    /**
     * printerDevice links another model object rather than holding a scalar value.
     */
    PrinterDevice realmGet$printerDevice();

    void realmSet$printerDevice(PrinterDevice value);

    Long realmGet$lastSelectedOriginId();

    void realmSet$lastSelectedOriginId(Long value);

    Long realmGet$lastSelectedDestinationId();

    void realmSet$lastSelectedDestinationId(Long value);

    String realmGet$deviceAuthenticationAccessToken();

    void realmSet$deviceAuthenticationAccessToken(String value);

    String realmGet$deviceAuthenticationRefreshToken();

    void realmSet$deviceAuthenticationRefreshToken(String value);

    Long realmGet$currentLoggedUserId();

    void realmSet$currentLoggedUserId(Long value);

    String realmGet$usersLastUpdatedMd5();

    void realmSet$usersLastUpdatedMd5(String value);

    String realmGet$urlBase();

    void realmSet$urlBase(String value);

    boolean realmGet$locationEnabled();

    void realmSet$locationEnabled(boolean value);
}
