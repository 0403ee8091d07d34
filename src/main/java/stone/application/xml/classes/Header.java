/*
 * Holds the message header shared by the request, reply and rejection wrappers: the message
 * function, protocol version and initiating party.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.MessageFunctionCodeEnum;

/**
 * Message header: function, protocol version and initiating party.
 */
public class Header {

    /**
     * Enum-typed, so the MsgFctn text must match a MessageFunctionCodeEnum constant when read.
     */
    @XStreamAlias("MsgFctn")
    public MessageFunctionCodeEnum messageFunction;

    /**
     * Kept as free text, so no version format is checked here.
     */
    @XStreamAlias("PrtcolVrsn")
    public String protocolVersion;

    /**
     * Party that sent the message, as a GenericIdentification.
     */
    @XStreamAlias("InitgPty")
    public GenericIdentification initiatingParty;

    public MessageFunctionCodeEnum getMessageFunction() {
        return messageFunction;
    }

    public void setMessageFunction(MessageFunctionCodeEnum messageFunction) {
        this.messageFunction = messageFunction;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public GenericIdentification getInitiatingParty() {
        return initiatingParty;
    }

    public void setInitiatingParty(GenericIdentification initiatingParty) {
        this.initiatingParty = initiatingParty;
    }

}
