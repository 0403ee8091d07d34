/*
 * Splits an authorisation request into a header (Hdr) and a request body (AuthstnReq), both read
 * and written under AccptrAuthstnReq.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Authorisation request: header and body.
 */
public class AcceptorAuthorisationRequestData {

    @XStreamAlias("Hdr")
    public Header header;

    /**
     * The capitalised field name does not affect the XML: the tag comes from the alias, and the
     * accessors remain getAuthorisationRequest and setAuthorisationRequest.
     */
    @XStreamAlias("AuthstnReq")
    public AuthorisationRequestData AuthorisationRequest;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public AuthorisationRequestData getAuthorisationRequest() {
        return AuthorisationRequest;
    }

    public void setAuthorisationRequest(AuthorisationRequestData AuthorisationRequest) {
        this.AuthorisationRequest = AuthorisationRequest;
    }

}
