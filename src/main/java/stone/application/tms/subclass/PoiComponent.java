/*
 * Describes one party in a status report, written as a POICmpnt element with a kind (Tp) and a
 * generic identification (Id).
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.classes.GenericIdentification;

/**
 * A component of the terminal (the terminal itself, or the merchant it serves).
 */
public class PoiComponent {

    /**
     * Free text: TablesDownloader uses "TERM" for the terminal and the MerchantParameters xmlCode
     * for the merchant.
     */
    @XStreamAlias("Tp")
    public String type;

    @XStreamAlias("Id")
    public GenericIdentification identification;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }

}
