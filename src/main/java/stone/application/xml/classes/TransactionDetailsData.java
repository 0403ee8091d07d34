/*
 * Holds a transaction's money and card details under XStream aliases: currency, total amount in
 * cents, account type, chip data, instalments and a cancellation reason. A message fills only the
 * parts it needs; the rest stay null and are omitted.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.enums.CancellationReasonEnum;
import stone.application.xml.enums.AccountTypeEnum;

/**
 * Amount and details of a transaction. Amounts are in cents.
 */
public class TransactionDetailsData {

    /**
     * A numeric currency code, not letters. CaptureController always writes 986 here.
     */
    @XStreamAlias("Ccy")
    public Integer currency;

    /**
     * Cents as a Long, so 15.00 is 1500. A null amount drops the TtlAmt element.
     */
    @XStreamAlias("TtlAmt")
    public Long totalAmount;

    @XStreamAlias("AcctTp")
    public AccountTypeEnum accountType;

    /**
     * Chip data kept as one opaque string and passed through without parsing.
     */
    @XStreamAlias("ICCRltdData")
    public String iccRelatedData;

    @XStreamAlias("RcrngTx")
    public RecurringTransactionData recurringTransaction;

    /**
     * CancellationReasonConverter handles this enum type by its code. On reading it trims the
     * text, and it turns null into an empty string before the lookup.
     */
    @XStreamAlias("Rsn")
    public CancellationReasonEnum reason;

    public Integer getCurrency() {
        return currency;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public AccountTypeEnum getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountTypeEnum accountType) {
        this.accountType = accountType;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public RecurringTransactionData getRecurringTransaction() {
        return recurringTransaction;
    }

    public void setRecurringTransaction(RecurringTransactionData recurringTransaction) {
        this.recurringTransaction = recurringTransaction;
    }

    public CancellationReasonEnum getReason() {
        return reason;
    }

    public void setReason(CancellationReasonEnum reason) {
        this.reason = reason;
    }

}
