/*
 * Holds the references to an earlier transaction: the acquirer's key and the initiator's
 * identifier.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The transaction a cancellation or completion refers to.
 */
public class OriginalTransactionData {

    /**
     * Named acquirerTransactionKey but mapped to RcptTxId.
     */
    @XStreamAlias("RcptTxId")
    public String acquirerTransactionKey;

    /**
     * Initiator's identifier for the same transaction, from InitrTxId.
     */
    @XStreamAlias("InitrTxId")
    public String initiatorTransactionIdentification;

    public String getAcquirerTransactionKey() {
        return acquirerTransactionKey;
    }

    public void setAcquirerTransactionKey(String acquirerTransactionKey) {
        this.acquirerTransactionKey = acquirerTransactionKey;
    }

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }

}
