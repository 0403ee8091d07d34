/*
 * Tags a data set with its category, written as Tp. The field name is capitalised, so Kotlin code
 * assigns Type directly while Java code uses getType and setType.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.DataSetCategoryCodeEnum;

/**
 * Identification of a data set.
 */
public class DataSetIdentification {

    @XStreamAlias("Tp")
    public DataSetCategoryCodeEnum Type;

    public DataSetCategoryCodeEnum getType() {
        return Type;
    }

    public void setType(DataSetCategoryCodeEnum Type) {
        this.Type = Type;
    }

}
