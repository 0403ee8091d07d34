/*
 * Binds the Document root of a completion advice reply, which carries either a response body or a
 * rejection.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Completion advice response message, or a rejection.
 */
@XStreamAlias("Document")
public class AcceptorCompletionAdviceResponse {

    /**
     * Null when the reply is a rejection, because XStream sets only the fields whose elements
     * appear.
     */
    @XStreamAlias("AccptrCmpltnAdvcRspn")
    public AcceptorCompletionAdviceResponseData data;

    /**
     * Read from AccptrRjctn; a caller checks which of the two fields is non-null to learn the
     * outcome.
     */
    @XStreamAlias("AccptrRjctn")
    public AcceptorRejection acceptorRejection;

    public AcceptorCompletionAdviceResponseData getData() {
        return data;
    }

    public void setData(AcceptorCompletionAdviceResponseData data) {
        this.data = data;
    }

    public AcceptorRejection getAcceptorRejection() {
        return acceptorRejection;
    }

    public void setAcceptorRejection(AcceptorRejection acceptorRejection) {
        this.acceptorRejection = acceptorRejection;
    }

}
