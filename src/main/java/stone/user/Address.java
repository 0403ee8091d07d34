/*
 * Mutable holder for a merchant's address, with one getter and setter per field. Every field
 * starts null, and nothing is validated on set.
 */
package stone.user;

/**
 * Address of an activated merchant. {@code distric} holds the state (UF).
 */
public class Address {

    /**
     * Holds the state despite its name, and the accessor names follow the field name.
     */
    private String distric;
    private String street;
    private String neighborhood;
    private String city;
    private String doorNumber;

    public String getDistric() {
        return distric;
    }

    public void setDistric(String distric) {
        this.distric = distric;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    /**
     * Unset fields print as the text null, e.g. street='null'.
     */
    @Override
    public String toString() {
        return "Address{street='" + street + "', doorNumber='" + doorNumber + "', neighborhood='" + neighborhood
                + "', city='" + city + "', distric='" + distric + "'}";
    }
}
