package br.com.fenrelix.guichedriver.shared.database;

import br.com.fenrelix.guichedriver.model.AppSettings;
import br.com.fenrelix.guichedriver.printing.Printer;
import io.realm.Realm;

/**
 * Reads and writes the single AppSettings record (primary key 1).
 *
 * Written in Java so that callers can use both the property form (appSettings) and the
 * getAppSettings()/setAppSettings() form. Each call takes the default Realm of the calling thread,
 * so one instance may be used from any thread.
 */
public class AppSettingsDataManager {

    /**
     * An unmanaged copy of the stored settings, which may be changed freely and saved back with
     * setAppSettings; a new, empty AppSettings when none is stored yet.
     */
    public AppSettings getAppSettings() {
        AppSettings appSettings = new AppSettingsRepository(Realm.getDefaultInstance()).findSettings();
        return appSettings != null ? appSettings : new AppSettings();
    }

    /**
     * Stores the given settings as the single record, replacing the stored one.
     */
    public void setAppSettings(AppSettings appSettings) {
        new AppSettingsRepository(Realm.getDefaultInstance()).save(appSettings);
    }

    public boolean hasCompanyUrlBase() {
        String urlBase = getAppSettings().getUrlBase();
        return urlBase != null && !urlBase.trim().isEmpty();
    }

    /**
     * A printer is configured when a device is stored together with a model name that PrinterFactory
     * can build a printer for.
     */
    public boolean hasPrinterConfigured() {
        AppSettings appSettings = getAppSettings();
        return appSettings.getPrinterDevice() != null
                && Printer.Model.Companion.findByName(appSettings.getPrinterModel()) != null;
    }

    public void updateUsersLastUpdateMd5(String md5) {
        AppSettings appSettings = getAppSettings();
        appSettings.setUsersLastUpdatedMd5(md5);
        setAppSettings(appSettings);
    }
}
