/*
 * Declares the get/set pairs through which Realm reads and writes each stored field of a ticket's
 * price breakdown: amounts, discount labels and the icms-prefixed group. Every field is a boxed
 * type, so any of them may be null, and a setter accepts null to clear it.
 */
package io.realm;

public interface TicketPriceInformationRealmProxyInterface {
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
    /**
     * total, base and subtotal are independent columns. Nothing in this interface derives one from
     * another, so code that sets the amounts must keep them consistent.
     */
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
    public Double realmGet$otherTaxes();
    public void realmSet$otherTaxes(Double value);
    public String realmGet$icmsTaxClassification();
    public void realmSet$icmsTaxClassification(String value);
    public String realmGet$icmsTagName();
    public void realmSet$icmsTagName(String value);
    /**
     * icmsId is a Long, unlike the Double amounts around it, so it holds whole numbers exactly.
     */
    public Long realmGet$icmsId();
    public void realmSet$icmsId(Long value);
    public Double realmGet$icmsPcReductionCalculationBase();
    public void realmSet$icmsPcReductionCalculationBase(Double value);
    public Double realmGet$icmsVlCalculateBase();
    public void realmSet$icmsVlCalculateBase(Double value);
    public Double realmGet$icmsPercentTax();
    public void realmSet$icmsPercentTax(Double value);
    public Double realmGet$icmsVlTax();
    public void realmSet$icmsVlTax(Double value);
}
