/*
 * Holds the body of an authorisation reply, pairing the echoed environment and transaction with
 * the host's transaction response.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Body of an authorisation response.
 */
public class AuthorisationResponseData {

    /**
     * Environment echoed back under Envt, in the same Enviroment type the request uses.
     */
    @XStreamAlias("Envt")
    public Enviroment environment;

    /**
     * Transaction echoed under Tx, in the same TransactionData type the request uses.
     */
    @XStreamAlias("Tx")
    public TransactionData transaction;

    /**
     * Host's verdict on the transaction, read from TxRspn; null if that element is absent.
     */
    @XStreamAlias("TxRspn")
    public TransactionResponseData transactionResponse;

    public Enviroment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Enviroment environment) {
        this.environment = environment;
    }

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }

    public TransactionResponseData getTransactionResponse() {
        return transactionResponse;
    }

    public void setTransactionResponse(TransactionResponseData transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

}
