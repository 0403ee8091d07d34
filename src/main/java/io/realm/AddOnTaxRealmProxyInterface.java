/*
 * Declares getter and setter pairs for four fields, all of boxed types, so each can hold null.
 */
package io.realm;

public interface AddOnTaxRealmProxyInterface {

    Double realmGet$otherTaxes();

    Long realmGet$paymentTypeId();

    Double realmGet$subtotal();

    Double realmGet$total();

    void realmSet$otherTaxes(Double value);

    void realmSet$paymentTypeId(Long value);

    void realmSet$subtotal(Double value);

    void realmSet$total(Double value);
}
