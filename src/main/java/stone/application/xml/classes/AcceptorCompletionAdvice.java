/*
 * Binds the Document root of an outgoing completion advice, with a namespace attribute and the
 * advice data.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Completion advice message (captures an authorised transaction).
 */
@XStreamAlias("Document")
public class AcceptorCompletionAdvice {

    /**
     * Written as an attribute of Document; its default is assigned at construction, so a new
     * instance needs no extra step to carry it.
     */
    @XStreamAsAttribute
    public String xmlns = "urn:AcceptorCompletionAdviceV02.1";

    @XStreamAlias("AccptrCmpltnAdvc")
    public AcceptorCompletionAdviceData data;

    public AcceptorCompletionAdviceData getData() {
        return data;
    }

    public void setData(AcceptorCompletionAdviceData data) {
        this.data = data;
    }

}
