/*
 * Holds the header and the completion response body under the AccptrCmpltnAdvcRspn element.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Completion advice response: header and body.
 */
public class AcceptorCompletionAdviceResponseData {

    @XStreamAlias("Hdr")
    public Header header;

    /**
     * Maps CmpltnAdvcRspn, whose transaction part has its own type,
     * CompletionResponseTransactionData, rather than the TransactionData used by the other bodies.
     */
    @XStreamAlias("CmpltnAdvcRspn")
    public CompletionAdviceResponseData responseData;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CompletionAdviceResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(CompletionAdviceResponseData responseData) {
        this.responseData = responseData;
    }

}
