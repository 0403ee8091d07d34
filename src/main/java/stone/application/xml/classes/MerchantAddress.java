/*
 * Holds a merchant's structured address, each part stored as text.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Address of a merchant as the TMS sends it.
 */
public class MerchantAddress {

    /**
     * Java field names start with a capital, and their getters and setters follow them.
     */
    @XStreamAlias("StrtNm")
    public String Street;

    @XStreamAlias("BldgNb")
    public String DoorNumber;

    /**
     * Named Neighborhood but mapped to DstrctNm.
     */
    @XStreamAlias("DstrctNm")
    public String Neighborhood;

    /**
     * City, mapped to TwnNm.
     */
    @XStreamAlias("TwnNm")
    public String City;

    /**
     * Named District but mapped to CtrySubDvsn, so the mapping follows the alias rather than the
     * Java name.
     */
    @XStreamAlias("CtrySubDvsn")
    public String District;

    public String getStreet() {
        return Street;
    }

    public void setStreet(String Street) {
        this.Street = Street;
    }

    public String getDoorNumber() {
        return DoorNumber;
    }

    public void setDoorNumber(String DoorNumber) {
        this.DoorNumber = DoorNumber;
    }

    public String getNeighborhood() {
        return Neighborhood;
    }

    public void setNeighborhood(String Neighborhood) {
        this.Neighborhood = Neighborhood;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

}
