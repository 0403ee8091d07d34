// Stands in for the Realm database (see Realm.java): the accessor interface that the generated
// proxy in src/main/java implements; the first commit does not hold it. Written from the proxy's
// accessors; the stand-in store never uses proxies.
package io.realm;

import br.com.fenrelix.guichedriver.model.AddOnTax;
import br.com.fenrelix.guichedriver.model.Icms;

public interface RoutePriceRealmProxyInterface {

    String realmGet$id();

    Long realmGet$legStopOriginId();

    Long realmGet$legStopDestinationId();

    Long realmGet$legStopOriginTicketId();

    Long realmGet$legStopDestinationTicketId();

    Long realmGet$ticketTypeId();

    Long realmGet$seatTypeId();

    Boolean realmGet$isNominalSale();

    Double realmGet$base();

    Double realmGet$tax();

    Double realmGet$boardTax();

    Double realmGet$toll();

    Double realmGet$discount();

    String realmGet$discountDescription();

    String realmGet$bpeDiscountType();

    Double realmGet$insurance();

    Double realmGet$ferry();

    Double realmGet$subtotal();

    Double realmGet$total();

    Icms realmGet$icms();

    boolean realmGet$temporaryId();

    boolean realmGet$fromSync();

    RealmList<AddOnTax> realmGet$addOnTaxes();

    void realmSet$id(String value);

    void realmSet$legStopOriginId(Long value);

    void realmSet$legStopDestinationId(Long value);

    void realmSet$legStopOriginTicketId(Long value);

    void realmSet$legStopDestinationTicketId(Long value);

    void realmSet$ticketTypeId(Long value);

    void realmSet$seatTypeId(Long value);

    void realmSet$isNominalSale(Boolean value);

    void realmSet$base(Double value);

    void realmSet$tax(Double value);

    void realmSet$boardTax(Double value);

    void realmSet$toll(Double value);

    void realmSet$discount(Double value);

    void realmSet$discountDescription(String value);

    void realmSet$bpeDiscountType(String value);

    void realmSet$insurance(Double value);

    void realmSet$ferry(Double value);

    void realmSet$subtotal(Double value);

    void realmSet$total(Double value);

    void realmSet$icms(Icms value);

    void realmSet$temporaryId(boolean value);

    void realmSet$fromSync(boolean value);

    void realmSet$addOnTaxes(RealmList<AddOnTax> value);
}
