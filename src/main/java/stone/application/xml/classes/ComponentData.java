/*
 * Holds one terminal component, its identification and its version status.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A component of the point of interaction (the terminal).
 */
public class ComponentData {

    /**
     * Created at construction, so callers can fill it through the getter without a null check; if
     * left empty, it is still written as an empty Id element.
     */
    @XStreamAlias("Id")
    public GenericIdentification identification = new GenericIdentification();

    /**
     * Also created at construction, so getStatus().setStatus works on a new instance.
     */
    @XStreamAlias("Sts")
    public ComponentStatusData status = new ComponentStatusData();

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }

    public ComponentStatusData getStatus() {
        return status;
    }

    public void setStatus(ComponentStatusData status) {
        this.status = status;
    }

}
