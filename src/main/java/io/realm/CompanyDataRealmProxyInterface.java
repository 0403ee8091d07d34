/*
 * Declares getter and setter pairs for company data: a name and codes kept as strings, feature
 * flags, a transport mode, a card-number prefix, a certificate password, and lists of ticket
 * information and subsidiaries.
 */
package io.realm;

import br.com.fenrelix.guichedriver.model.ElectronicTicketInformation;
import br.com.fenrelix.guichedriver.model.Subsidiary;

public interface CompanyDataRealmProxyInterface {

    public Long realmGet$id();

    public void realmSet$id(Long value);

    public String realmGet$name();

    public void realmSet$name(String value);

    /**
     * cnpj, crt, cnae and tar are kept as String, so their text is stored as given rather than
     * parsed as numbers.
     */
    public String realmGet$cnpj();

    public void realmSet$cnpj(String value);

    public String realmGet$crt();

    public void realmSet$crt(String value);

    public String realmGet$cnae();

    public void realmSet$cnae(String value);

    public String realmGet$tar();

    public void realmSet$tar(String value);

    public boolean realmGet$enableVehicleInfo();

    public void realmSet$enableVehicleInfo(boolean value);

    /**
     * fiscal is the only flag here of boxed Boolean type, so it alone among the flags may be null
     * and must be checked before unboxing.
     */
    public Boolean realmGet$fiscal();

    public void realmSet$fiscal(Boolean value);

    public String realmGet$transportMode();

    public void realmSet$transportMode(String value);

    public boolean realmGet$enablePrintDriverCopy();

    public void realmSet$enablePrintDriverCopy(boolean value);

    /**
     * bpe returns a RealmList of ElectronicTicketInformation, and subsidiaries a RealmList of
     * Subsidiary.
     */
    public RealmList<ElectronicTicketInformation> realmGet$bpe();

    public void realmSet$bpe(RealmList<ElectronicTicketInformation> value);

    public RealmList<Subsidiary> realmGet$subsidiaries();

    public void realmSet$subsidiaries(RealmList<Subsidiary> value);

    public boolean realmGet$mandatoryGeolocation();

    public void realmSet$mandatoryGeolocation(boolean value);

    public String realmGet$customerCardNumberPrefix();

    public void realmSet$customerCardNumberPrefix(String value);

    public String realmGet$certificatePassword();

    public void realmSet$certificatePassword(String value);

    public boolean realmGet$enableRetroactiveSale();

    public void realmSet$enableRetroactiveSale(boolean value);

    public boolean realmGet$enableMultipleTravels();

    public void realmSet$enableMultipleTravels(boolean value);

}
