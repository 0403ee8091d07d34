/*
 * Carries the transaction block that requests and responses share, mapped by XStream aliases. A
 * request fills the identification (date-time and reference), the original transaction it refers
 * to, and details such as the amount. A response can carry the acquirer's key under RcptTxId.
 * Fields a message does not use stay null and are dropped from the XML. The completion advice in
 * CaptureController sets only identification, original transaction and details.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Transaction of a request, or of a response (acquirer key).
 */
public class TransactionData {

    /**
     * Boxed Boolean: null leaves the capture flag out of the message, which differs from an
     * explicit false.
     */
    @XStreamAlias("TxCaptr")
    public Boolean transactionCapture;

    @XStreamAlias("TxId")
    public TransactionIdentificationData transactionIdentification;

    @XStreamAlias("InitrTxId")
    public String initiatorTransactionIdentification;

    /**
     * The Java name differs from the element name. RcptTxId is read into acquirerTransactionKey,
     * so code looking for that key must use this field or its getter.
     */
    @XStreamAlias("RcptTxId")
    public String acquirerTransactionKey;

    @XStreamAlias("MrchntCtgyCd")
    public String merchantCategoryCode;

    /**
     * The earlier transaction that a completion refers to. CaptureController puts the stored
     * acquirer key there, or the initiator key when there is none.
     */
    @XStreamAlias("OrgnlTx")
    public OriginalTransactionData originalTransaction;

    /**
     * Amount, currency and chip data sit one level down in TransactionDetailsData, not on this
     * object.
     */
    @XStreamAlias("TxDtls")
    public TransactionDetailsData transactionDetails;

    public Boolean getTransactionCapture() {
        return transactionCapture;
    }

    public void setTransactionCapture(Boolean transactionCapture) {
        this.transactionCapture = transactionCapture;
    }

    public TransactionIdentificationData getTransactionIdentification() {
        return transactionIdentification;
    }

    public void setTransactionIdentification(TransactionIdentificationData transactionIdentification) {
        this.transactionIdentification = transactionIdentification;
    }

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }

    public String getAcquirerTransactionKey() {
        return acquirerTransactionKey;
    }

    public void setAcquirerTransactionKey(String acquirerTransactionKey) {
        this.acquirerTransactionKey = acquirerTransactionKey;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public OriginalTransactionData getOriginalTransaction() {
        return originalTransaction;
    }

    public void setOriginalTransaction(OriginalTransactionData originalTransaction) {
        this.originalTransaction = originalTransaction;
    }

    public TransactionDetailsData getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(TransactionDetailsData transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

}
