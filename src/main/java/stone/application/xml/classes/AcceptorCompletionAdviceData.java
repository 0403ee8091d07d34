/*
 * Holds the header and the completion body under the AccptrCmpltnAdvc element.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Completion advice: header and body.
 */
public class AcceptorCompletionAdviceData {

    @XStreamAlias("Hdr")
    public Header header;

    /**
     * Body carrying the environment and the transaction being completed; if null, XStream leaves
     * the CmpltnAdvc element out.
     */
    @XStreamAlias("CmpltnAdvc")
    public CompletionAdviceData completionAdvice;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CompletionAdviceData getCompletionAdvice() {
        return completionAdvice;
    }

    public void setCompletionAdvice(CompletionAdviceData completionAdvice) {
        this.completionAdvice = completionAdvice;
    }

}
