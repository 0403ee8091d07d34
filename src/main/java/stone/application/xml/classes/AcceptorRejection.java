/*
 * Holds a rejection from the acceptor host: a header plus the rejection details, shared by every
 * reply wrapper as its AccptrRjctn field.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Rejection of a message by the acceptor host.
 */
public class AcceptorRejection {

    @XStreamAlias("Hdr")
    public Header header;

    /**
     * Details of why the message was rejected, read from the Rjct element.
     */
    @XStreamAlias("Rjct")
    public RejectionData rejection;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public RejectionData getRejection() {
        return rejection;
    }

    public void setRejection(RejectionData rejection) {
        this.rejection = rejection;
    }

}
