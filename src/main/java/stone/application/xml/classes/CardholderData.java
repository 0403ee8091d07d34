/*
 * Holds the cardholder's name and authentication data.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cardholder of the payment.
 */
public class CardholderData {

    /**
     * Plain text from Nm.
     */
    @XStreamAlias("Nm")
    public String name;

    /**
     * Verification data, read from Authntcn; null if that element is absent.
     */
    @XStreamAlias("Authntcn")
    public CardholderAuthenticationData authentication;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CardholderAuthenticationData getAuthentication() {
        return authentication;
    }

    public void setAuthentication(CardholderAuthenticationData authentication) {
        this.authentication = authentication;
    }

}
