/*
 * Declares getter and setter pairs for a bus line: id, name, prefix, service type and company id,
 * plus two lists of related ServiceTravel and RoutePrice objects.
 */
package io.realm;

import br.com.fenrelix.guichedriver.model.RoutePrice;
import br.com.fenrelix.guichedriver.model.ServiceTravel;

public interface BusLineRealmProxyInterface {

    public Long realmGet$id();

    public void realmSet$id(Long value);

    public String realmGet$name();

    public void realmSet$name(String value);

    public String realmGet$prefix();

    public void realmSet$prefix(String value);

    public String realmGet$bpeServiceType();

    public void realmSet$bpeServiceType(String value);

    public Long realmGet$companyId();

    public void realmSet$companyId(Long value);

    /**
     * RealmList is Realm's collection type for linking many objects to one record.
     */
    public RealmList<ServiceTravel> realmGet$serviceTravels();

    public void realmSet$serviceTravels(RealmList<ServiceTravel> value);

    public RealmList<RoutePrice> realmGet$prices();

    public void realmSet$prices(RealmList<RoutePrice> value);
}
