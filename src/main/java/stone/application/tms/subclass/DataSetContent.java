/*
 * One content type serves both directions. A request fills poiComponent and dataSetRequired, while
 * merchantParameters holds parameter data. Fields left unset stay null and are not written.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;
import stone.application.xml.classes.MerchantParameters;

/**
 * Content of a data set.
 */
public class DataSetContent {

    /**
     * Implicit, so each component becomes a sibling POICmpnt element in list order, with no
     * enclosing list element.
     */
    @XStreamImplicit(itemFieldName = "POICmpnt")
    public List<PoiComponent> poiComponent;

    @XStreamAlias("DataSetReqrd")
    public DataSetRequired dataSetRequired;

    /**
     * TablesDownloader leaves this null; only parameter-bearing content fills it.
     */
    @XStreamAlias("MrchntParams")
    public MerchantParameters merchantParameters;

    public List<PoiComponent> getPoiComponent() {
        return poiComponent;
    }

    public void setPoiComponent(List<PoiComponent> poiComponent) {
        this.poiComponent = poiComponent;
    }

    public DataSetRequired getDataSetRequired() {
        return dataSetRequired;
    }

    public void setDataSetRequired(DataSetRequired dataSetRequired) {
        this.dataSetRequired = dataSetRequired;
    }

    public MerchantParameters getMerchantParameters() {
        return merchantParameters;
    }

    public void setMerchantParameters(MerchantParameters merchantParameters) {
        this.merchantParameters = merchantParameters;
    }

}
