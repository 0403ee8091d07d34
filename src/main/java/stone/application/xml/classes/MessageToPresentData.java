/*
 * Holds a message to present: its destination and its content.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Message to show to the operator or cardholder.
 */
public class MessageToPresentData {

    /**
     * Destination kept as free text, so no value is rejected while mapping.
     */
    @XStreamAlias("MsgDstn")
    public String messageDestination;

    /**
     * Text to show, from MsgCntt.
     */
    @XStreamAlias("MsgCntt")
    public String messageContent;

    public String getMessageDestination() {
        return messageDestination;
    }

    public void setMessageDestination(String messageDestination) {
        this.messageDestination = messageDestination;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

}
