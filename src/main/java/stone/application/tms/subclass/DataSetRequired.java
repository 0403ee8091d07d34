/*
 * Names, through its Tp category, the data set the terminal asks the TMS to send; TablesDownloader
 * sets it to MerchantParameters.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A data set the terminal asks for.
 */
public class DataSetRequired {

    @XStreamAlias("Id")
    public DataSetIdentification identification;

    public DataSetIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(DataSetIdentification identification) {
        this.identification = identification;
    }

}
