/*
 * Identifies one message by a date-time string (TxDtTm) and a reference (TxRef). CaptureController
 * builds the date-time from two formatters joined by "T", and the reference from a UUID without
 * dashes.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Date-time and reference of one message.
 */
public class TransactionIdentificationData {

    @XStreamAlias("TxDtTm")
    public String transactionDateTime;

    @XStreamAlias("TxRef")
    public String transactionReference;

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

}
