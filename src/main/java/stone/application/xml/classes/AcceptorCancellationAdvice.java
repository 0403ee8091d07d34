/*
 * Binds the Document root of an outgoing cancellation request, adding a namespace attribute and
 * wrapping the request data.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Cancellation request message.
 */
@XStreamAlias("Document")
public class AcceptorCancellationAdvice {

    /**
     * Written as an xmlns attribute on Document rather than as a child element; the default is set
     * at construction, so new instances carry it without a setter.
     */
    @XStreamAsAttribute
    public String xmlns = "urn:AcceptorCancellationRequestV02.1";

    @XStreamAlias("AccptrCxlReq")
    public AcceptorCancellationAdviceData data;

    public AcceptorCancellationAdviceData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceData data) {
        this.data = data;
    }

}
