/*
 * Declares the get/set pairs through which Realm reads and writes each stored field of a
 * subsidiary record, with one realmGet$ and one realmSet$ per field. A model class implementing it
 * exposes every column through these methods. All eighteen fields are object types, so any getter
 * may return null and any setter accepts null.
 */
package io.realm;

public interface SubsidiaryRealmProxyInterface {
    public String realmGet$cnpj();
    public void realmSet$cnpj(String value);
    /**
     * isEnabled is a boxed Boolean, so null is a possible third state; using it directly as a
     * boolean condition throws NullPointerException when it is unset.
     */
    public Boolean realmGet$isEnabled();
    public void realmSet$isEnabled(Boolean value);
    public Long realmGet$environmentType();
    public void realmSet$environmentType(Long value);
    public String realmGet$socialName();
    public void realmSet$socialName(String value);
    public String realmGet$tradeName();
    public void realmSet$tradeName(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$addressNumber();
    public void realmSet$addressNumber(String value);
    public String realmGet$district();
    public void realmSet$district(String value);
    public String realmGet$cityCode();
    public void realmSet$cityCode(String value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    public String realmGet$uf();
    public void realmSet$uf(String value);
    public String realmGet$cep();
    public void realmSet$cep(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$sacPhone();
    public void realmSet$sacPhone(String value);
    public String realmGet$sacPhoneHearingLoss();
    public void realmSet$sacPhoneHearingLoss(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$ie();
    public void realmSet$ie(String value);
    public String realmGet$im();
    public void realmSet$im(String value);
}
