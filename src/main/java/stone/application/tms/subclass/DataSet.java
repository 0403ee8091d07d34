/*
 * Pairs a data set's identification (Id, holding its category) with its content (Cntt). It is used
 * both in the status report the terminal builds and in the data set list of the configuration the
 * TMS returns.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A TMS data set: its kind and content.
 */
public class DataSet {

    @XStreamAlias("Id")
    public DataSetIdentification identification;

    @XStreamAlias("Cntt")
    public DataSetContent content;

    public DataSetIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(DataSetIdentification identification) {
        this.identification = identification;
    }

    public DataSetContent getContent() {
        return content;
    }

    public void setContent(DataSetContent content) {
        this.content = content;
    }

}
