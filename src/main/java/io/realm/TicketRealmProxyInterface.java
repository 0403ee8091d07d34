/*
 * Declares the get/set pairs through which Realm reads and writes every stored field of a sold
 * ticket: identity and passenger data, price, sync and print flags, GPS position, leg stops and
 * the bpe-prefixed fields. The price breakdown is a link to a separate TicketPriceInformation
 * object rather than flat columns, so reading it returns another Realm-backed object. Fields typed
 * boolean are primitives and cannot be null, while every boxed field can.
 */
package io.realm;

import br.com.fenrelix.guichedriver.model.TicketPriceInformation;

public interface TicketRealmProxyInterface {
    public Long realmGet$number();
    public void realmSet$number(Long value);
    public String realmGet$serie();
    public void realmSet$serie(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$document();
    public void realmSet$document(String value);
    public Long realmGet$paymentTypeId();
    public void realmSet$paymentTypeId(Long value);
    public String realmGet$sellDateTimeString();
    public void realmSet$sellDateTimeString(String value);
    /**
     * Link to a single TicketPriceInformation object; null means no price record is attached to
     * this ticket.
     */
    public TicketPriceInformation realmGet$priceInformation();
    public void realmSet$priceInformation(TicketPriceInformation value);
    /**
     * transmitted, printed, canSync and soldInOlderVersion use primitive boolean, so they always
     * hold true or false and never null.
     */
    public boolean realmGet$transmitted();
    public void realmSet$transmitted(boolean value);
    public boolean realmGet$printed();
    public void realmSet$printed(boolean value);
    public Long realmGet$serviceTravelId();
    public void realmSet$serviceTravelId(Long value);
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public String realmGet$ticketCode();
    public void realmSet$ticketCode(String value);
    public String realmGet$qrCodeUrl();
    public void realmSet$qrCodeUrl(String value);
    public String realmGet$publicSearchUrl();
    public void realmSet$publicSearchUrl(String value);
    public String realmGet$locator();
    public void realmSet$locator(String value);
    public boolean realmGet$canSync();
    public void realmSet$canSync(boolean value);
    /**
     * printCoverOpenCount is a nullable Integer, so code that increments it must check for null
     * first, because unboxing null throws NullPointerException.
     */
    public Integer realmGet$printCoverOpenCount();
    public void realmSet$printCoverOpenCount(Integer value);
    public Long realmGet$seatTypeId();
    public void realmSet$seatTypeId(Long value);
    public Long realmGet$ticketTypeId();
    public void realmSet$ticketTypeId(Long value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Long realmGet$gpsTimestamp();
    public void realmSet$gpsTimestamp(Long value);
    public boolean realmGet$soldInOlderVersion();
    public void realmSet$soldInOlderVersion(boolean value);
    public Long realmGet$originLegStopId();
    public void realmSet$originLegStopId(Long value);
    public Long realmGet$destinationLegStopId();
    public void realmSet$destinationLegStopId(Long value);
    public Long realmGet$originLegStopTicketId();
    public void realmSet$originLegStopTicketId(Long value);
    public Long realmGet$destinationLegStopTicketId();
    public void realmSet$destinationLegStopTicketId(Long value);
    public Long realmGet$companyId();
    public void realmSet$companyId(Long value);
    public Long realmGet$sellerId();
    public void realmSet$sellerId(Long value);
    public String realmGet$departureDateTimeString();
    public void realmSet$departureDateTimeString(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * insurance here is a Boolean, while both price classes store an insurance amount as a Double
     * under the same name.
     */
    public Boolean realmGet$insurance();
    public void realmSet$insurance(Boolean value);
    public Long realmGet$expirationTimestamp();
    public void realmSet$expirationTimestamp(Long value);
    /**
     * The sell time is kept both as a timestamp and as a date-time string in separate columns;
     * nothing here keeps the two in step.
     */
    public Long realmGet$sellTimestamp();
    public void realmSet$sellTimestamp(Long value);
    public String realmGet$bpeKey();
    public void realmSet$bpeKey(String value);
    public String realmGet$bpeXmlBase64();
    public void realmSet$bpeXmlBase64(String value);
}
