/*
 * Binds the Document root of a cancellation reply, which carries either a response body or a
 * rejection.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cancellation response message, or a rejection.
 */
@XStreamAlias("Document")
public class AcceptorCancellationAdviceResponse {

    /**
     * Null when the host answered with a rejection, since only elements present in the XML are
     * set.
     */
    @XStreamAlias("AccptrCxlRspn")
    public AcceptorCancellationAdviceResponseData data;

    /**
     * Filled from AccptrRjctn instead of data; callers tell the two outcomes apart by which field
     * is non-null.
     */
    @XStreamAlias("AccptrRjctn")
    public AcceptorRejection acceptorRejection;

    public AcceptorCancellationAdviceResponseData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceResponseData data) {
        this.data = data;
    }

    public AcceptorRejection getAcceptorRejection() {
        return acceptorRejection;
    }

    public void setAcceptorRejection(AcceptorRejection acceptorRejection) {
        this.acceptorRejection = acceptorRejection;
    }

}
