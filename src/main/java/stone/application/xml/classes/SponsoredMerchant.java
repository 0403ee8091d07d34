/*
 * Describes the sub-merchant as four string elements: city, postal address, registered identifier
 * and tax identification number. Each element is named by its XStream alias. No format or length
 * is checked here, so whatever a caller sets is written as is, and null fields are skipped.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Sub-merchant a sale is made for.
 */
public class SponsoredMerchant {

    @XStreamAlias("City")
    public String city;

    /**
     * The whole address is one string, not a nested structure, so it goes out as a single PstlAdr
     * text element.
     */
    @XStreamAlias("PstlAdr")
    public String postalAddress;

    @XStreamAlias("RegdIdr")
    public String registeredIdentifier;

    @XStreamAlias("TaxIdNb")
    public String taxIdentificationNumber;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getRegisteredIdentifier() {
        return registeredIdentifier;
    }

    public void setRegisteredIdentifier(String registeredIdentifier) {
        this.registeredIdentifier = registeredIdentifier;
    }

    public String getTaxIdentificationNumber() {
        return taxIdentificationNumber;
    }

    public void setTaxIdentificationNumber(String taxIdentificationNumber) {
        this.taxIdentificationNumber = taxIdentificationNumber;
    }

}
