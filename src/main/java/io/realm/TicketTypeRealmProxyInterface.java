/*
 * Declares the get/set pairs Realm uses for a ticket type's id, description, name and a
 * non-nullable available flag.
 */
package io.realm;

public interface TicketTypeRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$available();
    public void realmSet$available(boolean value);
}
