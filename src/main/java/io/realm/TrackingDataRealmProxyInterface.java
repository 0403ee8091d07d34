/*
 * Declares the get/set pairs through which Realm reads and writes one stored tracking sample. A
 * sample holds the trip and stop ids it belongs to, device and GPS timestamps, position, pdop and
 * velocity, plus a type code and a transmitted flag.
 */
package io.realm;

public interface TrackingDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Long realmGet$vehicleId();
    public void realmSet$vehicleId(Long value);
    public Long realmGet$serviceTravelId();
    public void realmSet$serviceTravelId(Long value);
    public Long realmGet$sellerId();
    public void realmSet$sellerId(Long value);
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public String realmGet$travelDate();
    public void realmSet$travelDate(String value);
    public Long realmGet$originLegStopId();
    public void realmSet$originLegStopId(Long value);
    public Long realmGet$destinationLegStopId();
    public void realmSet$destinationLegStopId(Long value);
    public Long realmGet$selectedLegStopId();
    public void realmSet$selectedLegStopId(Long value);
    /**
     * stopType is a nullable Integer, while typeCode below is a primitive int, so only stopType
     * can be absent.
     */
    public Integer realmGet$stopType();
    public void realmSet$stopType(Integer value);
    public Long realmGet$deviceTimestamp();
    public void realmSet$deviceTimestamp(Long value);
    public Long realmGet$gpsTimestamp();
    public void realmSet$gpsTimestamp(Long value);
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Double realmGet$pdop();
    public void realmSet$pdop(Double value);
    public Double realmGet$velocity();
    public void realmSet$velocity(Double value);
    public int realmGet$typeCode();
    public void realmSet$typeCode(int value);
    /**
     * isTransmitted is a primitive boolean, so every sample has a definite value and it is never
     * null.
     */
    public boolean realmGet$isTransmitted();
    public void realmSet$isTransmitted(boolean value);
}
