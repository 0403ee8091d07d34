/*
 * Holds an action from the authoriser: its type and an optional message to show.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Action asked by the authoriser.
 */
public class ActionData {

    /**
     * Kept as a free String rather than an enum, so any value in ActnTp is read without a
     * conversion error.
     */
    @XStreamAlias("ActnTp")
    public String actionType;

    /**
     * Null when the action carries no MsgToPres element.
     */
    @XStreamAlias("MsgToPres")
    public MessageToPresentData messageToPresent;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public MessageToPresentData getMessageToPresent() {
        return messageToPresent;
    }

    public void setMessageToPresent(MessageToPresentData messageToPresent) {
        this.messageToPresent = messageToPresent;
    }

}
