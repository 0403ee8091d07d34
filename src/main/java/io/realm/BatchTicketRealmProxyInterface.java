/*
 * Declares getter and setter pairs for one ticket record: its id, line and stop references,
 * customer details, boarding and transmission state, a locator, an inactive id and a status
 * string.
 */
package io.realm;

public interface BatchTicketRealmProxyInterface {

    public Long realmGet$id();

    public void realmSet$id(Long value);

    /**
     * Date-times are held as strings here and in boardedDateTimeString, so parsing and format are
     * left to the code that reads or writes them.
     */
    public String realmGet$expirationDateTimeString();

    public void realmSet$expirationDateTimeString(String value);

    /**
     * isTransmitted and isBoarded are primitive booleans, so unlike the Long references they
     * always hold a value.
     */
    public boolean realmGet$isTransmitted();

    public void realmSet$isTransmitted(boolean value);

    public Long realmGet$busLineId();

    public void realmSet$busLineId(Long value);

    public Long realmGet$originLegStopId();

    public void realmSet$originLegStopId(Long value);

    public Long realmGet$destinationLegStopId();

    public void realmSet$destinationLegStopId(Long value);

    public String realmGet$customerName();

    public void realmSet$customerName(String value);

    public String realmGet$customerDocument();

    public void realmSet$customerDocument(String value);

    public String realmGet$customerDocumentType();

    public void realmSet$customerDocumentType(String value);

    public String realmGet$customerBpeLink();

    public void realmSet$customerBpeLink(String value);

    public boolean realmGet$isBoarded();

    public void realmSet$isBoarded(boolean value);

    public String realmGet$locator();

    public void realmSet$locator(String value);

    public Long realmGet$inactiveId();

    public void realmSet$inactiveId(Long value);

    public String realmGet$boardedDateTimeString();

    public void realmSet$boardedDateTimeString(String value);

    /**
     * whoBoardedId is a boxed Long, so it can be null, just as boardedDateTimeString can.
     */
    public Long realmGet$whoBoardedId();

    public void realmSet$whoBoardedId(Long value);

    public String realmGet$customerCardNumber();

    public void realmSet$customerCardNumber(String value);

    /**
     * status is a free String, not an enum, so this interface places no limit on its values.
     */
    public String realmGet$status();

    public void realmSet$status(String value);
}
