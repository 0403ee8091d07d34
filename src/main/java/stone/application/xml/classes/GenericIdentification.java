/*
 * Holds a general identification with four optional text parts, reused for the initiating party,
 * the merchant and terminal components.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Identification of a party or device (Id, short name, provider, serial number).
 */
public class GenericIdentification {

    /**
     * Main identifier, written as Id.
     */
    @XStreamAlias("Id")
    public String identification;

    /**
     * Short name, written as ShrtNm; XStream leaves it out of written XML when null.
     */
    @XStreamAlias("ShrtNm")
    public String shortName;

    /**
     * Provider identifier, written as PrvdrId; null fields are skipped the same way.
     */
    @XStreamAlias("PrvdrId")
    public String providerIdentification;

    /**
     * Serial number, written as SrlNb.
     */
    @XStreamAlias("SrlNb")
    public String serialNumber;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProviderIdentification() {
        return providerIdentification;
    }

    public void setProviderIdentification(String providerIdentification) {
        this.providerIdentification = providerIdentification;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
