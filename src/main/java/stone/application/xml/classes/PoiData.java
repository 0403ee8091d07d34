/*
 * Holds the terminal part of an XStream-mapped message: a system name under SysNm and a nested
 * component under Cmpnt.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Point of interaction (the terminal).
 */
public class PoiData {

    @XStreamAlias("SysNm")
    public String systemName;

    /**
     * Starts as a fresh ComponentData, so callers can fill its fields without creating one first.
     */
    @XStreamAlias("Cmpnt")
    public ComponentData component = new ComponentData();

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public ComponentData getComponent() {
        return component;
    }

    public void setComponent(ComponentData component) {
        this.component = component;
    }

}
