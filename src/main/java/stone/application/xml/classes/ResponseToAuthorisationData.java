/*
 * Holds the authoriser's answer: the outcome under Rspn as a ResponseCodeEnum and a free-text
 * reason under RspnRsn.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.ResponseCodeEnum;

/**
 * Outcome of an authorisation and its reason (action code).
 */
public class ResponseToAuthorisationData {

    @XStreamAlias("Rspn")
    public ResponseCodeEnum response;

    /**
     * XStream binds the element through the alias, so the element name RspnRsn counts, not this
     * field's capitalised name.
     */
    @XStreamAlias("RspnRsn")
    public String ResponseReason;

    public ResponseCodeEnum getResponse() {
        return response;
    }

    public void setResponse(ResponseCodeEnum response) {
        this.response = response;
    }

    public String getResponseReason() {
        return ResponseReason;
    }

    public void setResponseReason(String ResponseReason) {
        this.ResponseReason = ResponseReason;
    }

}
