/*
 * Binds the Document root of an authorisation reply, which carries either a response body or a
 * rejection; the root name alone does not tell it apart from the other message classes that also
 * use Document.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Authorisation response message, or a rejection.
 */
@XStreamAlias("Document")
public class AcceptorAuthorisationResponse {

    /**
     * Stays null when the reply is a rejection, because XStream sets only the fields whose
     * elements appear.
     */
    @XStreamAlias("AccptrAuthstnRspn")
    public AcceptorAuthorisationResponseData data;

    /**
     * Set instead of data when the reply holds an AccptrRjctn element, so a null check on each
     * field shows the outcome.
     */
    @XStreamAlias("AccptrRjctn")
    public AcceptorRejection acceptorRejection;

    public AcceptorAuthorisationResponseData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationResponseData data) {
        this.data = data;
    }

    public AcceptorRejection getAcceptorRejection() {
        return acceptorRejection;
    }

    public void setAcceptorRejection(AcceptorRejection acceptorRejection) {
        this.acceptorRejection = acceptorRejection;
    }

}
