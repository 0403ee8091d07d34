/*
 * Holds the header and the cancellation body under the AccptrCxlReq element.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cancellation request: header and body.
 */
public class AcceptorCancellationAdviceData {

    /**
     * Header identifying the message function, protocol version and initiating party of the
     * request.
     */
    @XStreamAlias("Hdr")
    public Header header;

    /**
     * Body with the environment and the transaction to cancel; if left null, XStream omits it from
     * the written XML.
     */
    @XStreamAlias("CxlReq")
    public CancellationRequestData cancellationRequest;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CancellationRequestData getCancellationRequest() {
        return cancellationRequest;
    }

    public void setCancellationRequest(CancellationRequestData cancellationRequest) {
        this.cancellationRequest = cancellationRequest;
    }

}
