/*
 * Holds the header and the cancellation response body under the AccptrCxlRspn element.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cancellation response: header and body.
 */
public class AcceptorCancellationAdviceResponseData {

    /**
     * Reply header, read into the shared Header type.
     */
    @XStreamAlias("Hdr")
    public Header header;

    /**
     * The Java name says advice, but the element it maps is CxlRspn; the body pairs the echoed
     * transaction with the transaction response.
     */
    @XStreamAlias("CxlRspn")
    public CancellationAdviceResponseData cancellationAdviceResponse;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CancellationAdviceResponseData getCancellationAdviceResponse() {
        return cancellationAdviceResponse;
    }

    public void setCancellationAdviceResponse(CancellationAdviceResponseData cancellationAdviceResponse) {
        this.cancellationAdviceResponse = cancellationAdviceResponse;
    }

}
