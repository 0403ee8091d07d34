/*
 * Holds the merchant's identification and an address kept as a single string.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Merchant: identification and the sub-merchant address.
 */
public class MerchantData {

    /**
     * Identification under Id, as a GenericIdentification.
     */
    @XStreamAlias("Id")
    public GenericIdentification identification;

    /**
     * A plain String here, although MerchantParameters maps the same Adr name to the structured
     * MerchantAddress type.
     */
    @XStreamAlias("Adr")
    public String address;

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
