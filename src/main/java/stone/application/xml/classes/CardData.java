/*
 * Holds the card of a payment, wrapping its clear data.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Card of the payment.
 */
public class CardData {

    /**
     * Null unless the PlainCardData element is present or set.
     */
    @XStreamAlias("PlainCardData")
    public PlainCardData plainCardData;

    public PlainCardData getPlainCardData() {
        return plainCardData;
    }

    public void setPlainCardData(PlainCardData plainCardData) {
        this.plainCardData = plainCardData;
    }

}
