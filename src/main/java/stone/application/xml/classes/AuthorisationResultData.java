/*
 * Holds the result of an authorisation: the authorisation code, the response to it and whether a
 * completion must follow.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Result of an authorisation.
 */
public class AuthorisationResultData {

    /**
     * The Java name starts with a capital, and its getter and setter follow it; XStream maps it to
     * AuthstnCd.
     */
    @XStreamAlias("AuthstnCd")
    public String AuthorisationCode;

    /**
     * Response details for the authorisation, read from RspnToAuthstn.
     */
    @XStreamAlias("RspnToAuthstn")
    public ResponseToAuthorisationData responseToAuthorisation;

    /**
     * A boxed Boolean, so an absent CmpltnReqrd element leaves it null rather than false; unboxing
     * it without a null check throws NullPointerException.
     */
    @XStreamAlias("CmpltnReqrd")
    public Boolean completionRequired;

    public String getAuthorisationCode() {
        return AuthorisationCode;
    }

    public void setAuthorisationCode(String AuthorisationCode) {
        this.AuthorisationCode = AuthorisationCode;
    }

    public ResponseToAuthorisationData getResponseToAuthorisation() {
        return responseToAuthorisation;
    }

    public void setResponseToAuthorisation(ResponseToAuthorisationData responseToAuthorisation) {
        this.responseToAuthorisation = responseToAuthorisation;
    }

    public Boolean getCompletionRequired() {
        return completionRequired;
    }

    public void setCompletionRequired(Boolean completionRequired) {
        this.completionRequired = completionRequired;
    }

}
