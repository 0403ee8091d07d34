/*
 * Holds the body of a completion reply, wrapping its transaction part.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Body of a completion advice response.
 */
public class CompletionAdviceResponseData {

    /**
     * Uses CompletionResponseTransactionData, not TransactionData, so only an identification and a
     * response code are read.
     */
    @XStreamAlias("Tx")
    public CompletionResponseTransactionData transaction;

    public CompletionResponseTransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(CompletionResponseTransactionData transaction) {
        this.transaction = transaction;
    }

}
