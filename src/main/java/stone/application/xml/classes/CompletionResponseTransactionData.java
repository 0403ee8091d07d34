/*
 * Holds the transaction part of a completion reply: which transaction it was, and the host's
 * response code.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.ResponseCodeEnum;

/**
 * Transaction part of a completion advice response.
 */
public class CompletionResponseTransactionData {

    /**
     * Identifies the completed transaction, read from TxId.
     */
    @XStreamAlias("TxId")
    public TransactionIdentificationData transactionIdentification;

    /**
     * Enum-typed, so the Rspn text must match a ResponseCodeEnum constant for XStream to convert
     * it.
     */
    @XStreamAlias("Rspn")
    public ResponseCodeEnum responseCode;

    public TransactionIdentificationData getTransactionIdentification() {
        return transactionIdentification;
    }

    public void setTransactionIdentification(TransactionIdentificationData transactionIdentification) {
        this.transactionIdentification = transactionIdentification;
    }

    public ResponseCodeEnum getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(ResponseCodeEnum responseCode) {
        this.responseCode = responseCode;
    }

}
