/*
 * Root of an authorisation request: a Document element carrying its own xmlns attribute, with the
 * request under AccptrAuthstnReq.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Authorisation request message.
 */
@XStreamAlias("Document")
public class AcceptorAuthorisationRequest {

    /**
     * Shares the Document root name with the TMS Document class, so this namespace and the child
     * tag tell the two messages apart.
     */
    @XStreamAsAttribute
    public String xmlns = "urn:AcceptorAuthorisationRequestV02.1";

    @XStreamAlias("AccptrAuthstnReq")
    public AcceptorAuthorisationRequestData data;

    public AcceptorAuthorisationRequestData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationRequestData data) {
        this.data = data;
    }

}
