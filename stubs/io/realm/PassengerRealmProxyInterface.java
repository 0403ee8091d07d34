// Stands in for the Realm database (see Realm.java): the accessor interface that the generated
// proxy in src/main/java implements; the first commit does not hold it. Written from the proxy's
// accessors; the stand-in store never uses proxies.
package io.realm;

public interface PassengerRealmProxyInterface {

    Long realmGet$id();

    String realmGet$name();

    String realmGet$document();

    String realmGet$code();

    Long realmGet$origin();

    Long realmGet$destination();

    String realmGet$boardingDateTimeString();

    String realmGet$quickEntry();

    Long realmGet$whoBoardedId();

    boolean realmGet$cancelled();

    boolean realmGet$changed();

    boolean realmGet$boarded();

    boolean realmGet$transmittedBoarded();

    String realmGet$departureDateTime();

    Long realmGet$serviceTravelId();

    Integer realmGet$seatNumber();

    Long realmGet$ticketTypeId();

    String realmGet$ticketType();

    Double realmGet$ticketValue();

    String realmGet$serieFiscal();

    Long realmGet$numberFiscal();

    boolean realmGet$isMarked();

    boolean realmGet$printPending();

    String realmGet$boardingTime();

    void realmSet$id(Long value);

    void realmSet$name(String value);

    void realmSet$document(String value);

    void realmSet$code(String value);

    void realmSet$origin(Long value);

    void realmSet$destination(Long value);

    void realmSet$boardingDateTimeString(String value);

    void realmSet$quickEntry(String value);

    void realmSet$whoBoardedId(Long value);

    void realmSet$cancelled(boolean value);

    void realmSet$changed(boolean value);

    void realmSet$boarded(boolean value);

    void realmSet$transmittedBoarded(boolean value);

    void realmSet$departureDateTime(String value);

    void realmSet$serviceTravelId(Long value);

    void realmSet$seatNumber(Integer value);

    void realmSet$ticketTypeId(Long value);

    void realmSet$ticketType(String value);

    void realmSet$ticketValue(Double value);

    void realmSet$serieFiscal(String value);

    void realmSet$numberFiscal(Long value);

    void realmSet$isMarked(boolean value);

    void realmSet$printPending(boolean value);

    void realmSet$boardingTime(String value);
}
