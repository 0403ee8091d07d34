/*
 * Identifies the terminal in a status report; XStream writes the three strings as Id, Tp and Issr
 * and skips any that are null.
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Identification of the terminal towards the TMS.
 */
public class PoiIdentification {

    /**
     * TablesDownloader sets only type and issuer, so this stays null and no Id element is written.
     */
    @XStreamAlias("Id")
    public String identification;

    @XStreamAlias("Tp")
    public String type;

    @XStreamAlias("Issr")
    public String issuer;

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

}
