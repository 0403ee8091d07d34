/*
 * Holds the data sets of a TMS configuration. Because the list is implicit, each DataSet element
 * sits directly under AccptrCfgtn, with no wrapping list element.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

/**
 * Configuration the TMS sends for the terminal.
 */
public class AcceptorConfiguration {

    @XStreamImplicit(itemFieldName = "DataSet")
    public List<DataSet> dataSet;

    public List<DataSet> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<DataSet> dataSet) {
        this.dataSet = dataSet;
    }

}
