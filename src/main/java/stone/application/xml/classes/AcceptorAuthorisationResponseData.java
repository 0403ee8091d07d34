/*
 * Holds the header and the body found inside the AccptrAuthstnRspn element of an authorisation
 * reply.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Authorisation response: header and body.
 */
public class AcceptorAuthorisationResponseData {

    /**
     * Same Header type as the other Data wrappers and AcceptorRejection use.
     */
    @XStreamAlias("Hdr")
    public Header header;

    /**
     * The Java name starts with a capital, and the getter and setter follow it; XStream matches on
     * the AuthstnRspn alias, not on the Java name.
     */
    @XStreamAlias("AuthstnRspn")
    public AuthorisationResponseData AuthorisationResponse;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public AuthorisationResponseData getAuthorisationResponse() {
        return AuthorisationResponse;
    }

    public void setAuthorisationResponse(AuthorisationResponseData AuthorisationResponse) {
        this.AuthorisationResponse = AuthorisationResponse;
    }

}
