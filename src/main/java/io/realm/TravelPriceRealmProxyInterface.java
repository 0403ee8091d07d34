/*
 * Declares the get/set pairs through which Realm reads and writes one stored price entry of a
 * travel. It holds the same amount and discount columns as the ticket price breakdown, plus a link
 * to one Icms object, a list of AddOnTax objects, leg stop and type ids, and string ids. Only
 * temporaryId and fromSync are primitive booleans; every other field is boxed and may be null.
 */
package io.realm;

import br.com.fenrelix.guichedriver.model.AddOnTax;
import br.com.fenrelix.guichedriver.model.Icms;

public interface TravelPriceRealmProxyInterface {
    public Double realmGet$toll();
    public void realmSet$toll(Double value);
    public Double realmGet$tax();
    public void realmSet$tax(Double value);
    public Double realmGet$boardTax();
    public void realmSet$boardTax(Double value);
    public Double realmGet$insurance();
    public void realmSet$insurance(Double value);
    public Double realmGet$ferry();
    public void realmSet$ferry(Double value);
    public Double realmGet$discount();
    public void realmSet$discount(Double value);
    public Double realmGet$total();
    public void realmSet$total(Double value);
    public Double realmGet$base();
    public void realmSet$base(Double value);
    public Double realmGet$subtotal();
    public void realmSet$subtotal(Double value);
    public String realmGet$bpeDiscountType();
    public void realmSet$bpeDiscountType(String value);
    public String realmGet$discountDescription();
    public void realmSet$discountDescription(String value);
    /**
     * Unlike the ticket price breakdown, which stores icms values as flat columns, this entry
     * reaches them through one linked Icms object.
     */
    public Icms realmGet$icms();
    public void realmSet$icms(Icms value);
    /**
     * A to-many relation: the getter returns a RealmList, and the setter takes a whole list in one
     * call.
     */
    public RealmList<AddOnTax> realmGet$addOnTaxes();
    public void realmSet$addOnTaxes(RealmList<AddOnTax> value);
    public Boolean realmGet$isNominalSale();
    public void realmSet$isNominalSale(Boolean value);
    public Long realmGet$legStopOriginId();
    public void realmSet$legStopOriginId(Long value);
    public Long realmGet$legStopDestinationId();
    public void realmSet$legStopDestinationId(Long value);
    public Long realmGet$legStopOriginTicketId();
    public void realmSet$legStopOriginTicketId(Long value);
    public Long realmGet$legStopDestinationTicketId();
    public void realmSet$legStopDestinationTicketId(Long value);
    public Long realmGet$ticketTypeId();
    public void realmSet$ticketTypeId(Long value);
    public Long realmGet$seatTypeId();
    public void realmSet$seatTypeId(Long value);
    /**
     * id and travelId are strings, not Long like the other ids in this entry.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$travelId();
    public void realmSet$travelId(String value);
    public boolean realmGet$temporaryId();
    public void realmSet$temporaryId(boolean value);
    public boolean realmGet$fromSync();
    public void realmSet$fromSync(boolean value);
}
