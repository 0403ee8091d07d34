/*
 * Holds a TMS rejection read from the TermnlMgmtRjctn element of a Document: a header (Hdr) and
 * the rejection details (Rjct).
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.classes.RejectionData;

/**
 * Rejection by the TMS.
 */
public class TerminalManagementRejection {

    @XStreamAlias("Hdr")
    public TmsHeader header;

    @XStreamAlias("Rjct")
    public RejectionData rejection;

    public TmsHeader getHeader() {
        return header;
    }

    public void setHeader(TmsHeader header) {
        this.header = header;
    }

    public RejectionData getRejection() {
        return rejection;
    }

    public void setRejection(RejectionData rejection) {
        this.rejection = rejection;
    }

}
