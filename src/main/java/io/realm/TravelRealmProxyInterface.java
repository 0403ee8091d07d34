/*
 * Declares the get/set pairs through which Realm reads and writes one stored travel. It holds
 * vehicle, bus line, service and stop ids, timing fields, and four to-many relations for its
 * passengers, tickets, batch tickets and prices. Each relation is a RealmList of another model
 * class, so a travel reaches its tickets and prices through these lists.
 */
package io.realm;

import br.com.fenrelix.guichedriver.model.BatchTicket;
import br.com.fenrelix.guichedriver.model.Passenger;
import br.com.fenrelix.guichedriver.model.Ticket;
import br.com.fenrelix.guichedriver.model.TravelPrice;

public interface TravelRealmProxyInterface {
    public Long realmGet$vehicleId();
    public void realmSet$vehicleId(Long value);
    public Long realmGet$busLineId();
    public void realmSet$busLineId(Long value);
    public Long realmGet$serviceTravelId();
    public void realmSet$serviceTravelId(Long value);
    public String realmGet$dateTimeString();
    public void realmSet$dateTimeString(String value);
    public Long realmGet$originLegStopId();
    public void realmSet$originLegStopId(Long value);
    public Long realmGet$destinationLegStopId();
    public void realmSet$destinationLegStopId(Long value);
    public Long realmGet$selectedLegStopId();
    public void realmSet$selectedLegStopId(Long value);
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public boolean realmGet$quickEntryEnabled();
    public void realmSet$quickEntryEnabled(boolean value);
    public Long realmGet$openedTimestamp();
    public void realmSet$openedTimestamp(Long value);
    public Long realmGet$syncTimestamp();
    public void realmSet$syncTimestamp(Long value);
    /**
     * Each of the four list fields is read back as a RealmList of linked objects and set as a
     * whole RealmList.
     */
    public RealmList<Passenger> realmGet$passengers();
    public void realmSet$passengers(RealmList<Passenger> value);
    public RealmList<Ticket> realmGet$tickets();
    public void realmSet$tickets(RealmList<Ticket> value);
    public RealmList<BatchTicket> realmGet$batchTickets();
    public void realmSet$batchTickets(RealmList<BatchTicket> value);
    public RealmList<TravelPrice> realmGet$prices();
    public void realmSet$prices(RealmList<TravelPrice> value);
    public Long realmGet$driverId();
    public void realmSet$driverId(Long value);
    /**
     * fiscal is a nullable Boolean, so a travel can leave it unset, unlike quickEntryEnabled,
     * which is a primitive boolean.
     */
    public Boolean realmGet$fiscal();
    public void realmSet$fiscal(Boolean value);
    public String realmGet$lastPassengersUpdatedMd5();
    public void realmSet$lastPassengersUpdatedMd5(String value);
    public String realmGet$departureDateTimeString();
    public void realmSet$departureDateTimeString(String value);
}
