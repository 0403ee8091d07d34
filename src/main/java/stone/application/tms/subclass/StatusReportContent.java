/*
 * Body of a status report: the terminal's identity (POIId) and one data set that describes the
 * terminal and names the data it requests.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.tms.PoiIdentification;

/**
 * Content of a status report: the terminal and the data it asks for.
 */
public class StatusReportContent {

    @XStreamAlias("POIId")
    public PoiIdentification poiIdentification;

    /**
     * A single data set, unlike the list in AcceptorConfiguration, so it is written as one plain
     * DataSet child.
     */
    @XStreamAlias("DataSet")
    public DataSet dataSet;

    public PoiIdentification getPoiIdentification() {
        return poiIdentification;
    }

    public void setPoiIdentification(PoiIdentification poiIdentification) {
        this.poiIdentification = poiIdentification;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

}
