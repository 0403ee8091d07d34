/*
 * Holds how the cardholder was verified, with an online PIN block when one applies.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.AuthenticationMethodCodeEnum;

/**
 * How the cardholder was verified.
 */
public class CardholderAuthenticationData {

    /**
     * Enum-typed, so XStream converts the AuthntcnMtd text to a constant; text that matches no
     * constant fails the conversion.
     */
    @XStreamAlias("AuthntcnMtd")
    public AuthenticationMethodCodeEnum authenticationMethod;

    /**
     * Encrypted PIN for online verification; null when the element is absent, which the type
     * allows for methods without a PIN.
     */
    @XStreamAlias("CrdhldrOnLinePIN")
    public OnLinePinData cardholderOnLinePin;

    public AuthenticationMethodCodeEnum getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(AuthenticationMethodCodeEnum authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public OnLinePinData getCardholderOnLinePin() {
        return cardholderOnLinePin;
    }

    public void setCardholderOnLinePin(OnLinePinData cardholderOnLinePin) {
        this.cardholderOnLinePin = cardholderOnLinePin;
    }

}
