/*
 * Holds the body of a cancellation reply: the echoed transaction and the host's response to it.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Body of a cancellation response.
 */
public class CancellationAdviceResponseData {

    /**
     * Transaction echoed under Tx.
     */
    @XStreamAlias("Tx")
    public TransactionData transaction;

    /**
     * Response for the cancellation, read from TxRspn; null when the element is missing.
     */
    @XStreamAlias("TxRspn")
    public TransactionResponseData transactionResponseData;

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }

    public TransactionResponseData getTransactionResponseData() {
        return transactionResponseData;
    }

    public void setTransactionResponseData(TransactionResponseData transactionResponseData) {
        this.transactionResponseData = transactionResponseData;
    }

}
