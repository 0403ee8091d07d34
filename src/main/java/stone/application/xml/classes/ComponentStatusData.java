/*
 * Holds the version of a terminal component.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Version of a POI component.
 */
public class ComponentStatusData {

    /**
     * Named status but mapped to VrsnNb, so it carries the version text.
     */
    @XStreamAlias("VrsnNb")
    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
