/*
 * Turns one stored transaction into receipt bitmaps for either the merchant or the client copy.
 * The constructor reads the card-holder verification result and copies amounts, labels, user data
 * and device identity out of the transaction into fields. buildReceipt then picks the payment or
 * cancellation path by transaction status, sets the receipt date, and hands those shared fields to
 * a newly built payment or cancellation builder. The resulting print model goes to the receipt
 * manager, which renders it into bitmaps.
 */
package stone.receipt.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt;
import br.com.selvetix.receiptgenerator.usecase.ReceiptManagerContract;
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.ReceiptType;
import stone.application.enums.TransactionStatusEnum;
import stone.database.transaction.TransactionObject;
import stone.exception.InvalidTransactionStatusException;
import stone.receipt.builder.cancellation.CancellationReceiptBuilder;
import stone.receipt.builder.payment.PaymentReceiptBuilder;
import stone.user.UserModel;
import stone.utils.BuilderUtil;
import stone.utils.DateUtils;
import stone.utils.LogUtils;
import stone.utils.Stone;
import stone.utils.card.CardHolderVerification;
import stone.utils.card.CardVerificationFactory;

public class ReceiptBuilder {

    private final TransactionObject transaction;
    /**
     * Cached once in the constructor from the verifier the factory picks for this transaction;
     * only the payment receipt uses it and isSignatureNeeded.
     */
    private final boolean wasApprovedWithPin;
    private final boolean isSignatureNeeded;
    private final Bitmap companyLogo;
    private final Context context;
    private String typeOfTransaction;
    private String installmentText;
    private int balance;
    private int amount;
    /**
     * Null after construction; buildReceipt assigns it before either builder is created, so the
     * builders receive the date that matches the status being printed.
     */
    private Date transactionDate;
    private UserModel user;
    /**
     * Holds the last print model built; each buildReceipt call overwrites it.
     */
    private PrintTypeReceipt printTypeReceipt;
    private Device device;
    private String arqc;
    private int installmentValue;
    /**
     * Filled only for TICKET card brands, like stoneCode; for other brands both stay null and are
     * passed as null to the payment builder.
     */
    private String cne;
    private String stoneCode;

    private static final String TAG = ReceiptType.class.getName();


    public ReceiptBuilder(Context context, TransactionObject transactionObject, Bitmap companyLogo) {
        this.context = context;
        this.transaction = transactionObject;
        this.companyLogo = companyLogo;

        CardHolderVerification cardHolderVerification = CardVerificationFactory.getCardVerificationInstance(transactionObject);
        this.wasApprovedWithPin = cardHolderVerification.wasApprovedWithPin();
        this.isSignatureNeeded = cardHolderVerification.isSignatureNeeded();

        // Runs after the verification flags are set; it parses the amount strings, so a
        // non-numeric amount makes the constructor throw NumberFormatException.
        populateVariables();
    }

    /**
     * Only APPROVED, PARTIAL_APPROVED and CANCELLED produce a receipt; any other status throws
     * InvalidTransactionStatusException before anything is built.
     */
    public List<Bitmap> buildReceipt(ReceiptType receiptType) throws InvalidTransactionStatusException {
        LogUtils.logdInternal(TAG, "BuildReceipt");
        TransactionStatusEnum transactionStatusEnum = transaction.getTransactionStatus();
        LogUtils.logdInternal(TAG, "Transaction Status -> " + transactionStatusEnum);
        switch (transactionStatusEnum) {
            case APPROVED:
            case PARTIAL_APPROVED:
                // Must come before the builder is made, because the factory methods read
                // transactionDate when constructing it.
                transactionDate = parseDate(true);
                return this.paymentReceipt(receiptType);
            case CANCELLED:
                transactionDate = parseDate(false);
                return this.cancellationReceipt(receiptType);
            default:
                throw new InvalidTransactionStatusException("Transaction status is not valid!");
        }
    }

    private void populateVariables() {
        device = new Device(Build.SERIAL, Stone.getSdkVersion());
        typeOfTransaction = BuilderUtil.getTypeOfTransaction(transaction.getTypeOfTransactionEnum());
        installmentText = BuilderUtil.getTypeOfInstallment(transaction.getInstalmentTransaction());
        // A missing balance counts as 0 instead of failing the parse.
        balance = transaction.getBalance() != null ? Integer.parseInt(transaction.getBalance()) : 0;
        amount = Integer.parseInt(transaction.getAmount());
        // Integer division drops the remainder: an amount of 1000 over 3 installments gives 333
        // per installment.
        installmentValue = Integer.parseInt(transaction.getAmount()) / transaction.getInstalmentTransaction().count;
        user = transaction.getUserModel();
        // Writes the placeholder back onto the caller's transaction object, so the change outlives
        // this builder and is what the receipt builders read.
        transaction.setAuthorizationCode(transaction.getAuthorizationCode() == null ? "N/A" : transaction.getAuthorizationCode());
        arqc = transaction.getArcq();
        if (transaction.getCardBrand() == CardBrandEnum.TICKET) {
            cne = transaction.getCne();
            stoneCode = user.getStoneCode();
        }
    }

    /**
     * Approved transactions join the stored date and time with a space and parse them as
     * yyyy-MM-dd HH:mm:ss; cancellations use the stored cancellation date as is. A parse failure
     * is logged and the current time is used, so the receipt still prints.
     */
    private Date parseDate(boolean isApproved) {
        try {
            if (isApproved) {
                DateUtils dateUtils = new DateUtils("yyyy-MM-dd HH:mm:ss");
                return dateUtils.fromDate(this.transaction.getDate() + " " + this.transaction.getTime());
            } else
                return this.transaction.getCancellationDate();
        } catch (ParseException e) {
            LogUtils.loge(TAG, "error on parseDate", e);
        }
        return new Date();
    }

    private List<Bitmap> paymentReceipt(ReceiptType receiptType) {
        // Any value other than MERCHANT, including null, yields the client copy.
        if (receiptType == ReceiptType.MERCHANT)
            this.printTypeReceipt = getPaymentReceiptBuilderInstance().buildPaymentMerchantReceipt();
        else
            this.printTypeReceipt = getPaymentReceiptBuilderInstance().buildPaymentClientReceipt();

        // The receipt manager, obtained with the context, renders the print model into a list of
        // bitmaps.
        return ReceiptManagerContract.INSTANCE.getReceipt(context).run(printTypeReceipt);
    }

    private List<Bitmap> cancellationReceipt(ReceiptType receiptType) {
        if (receiptType == ReceiptType.MERCHANT)
            this.printTypeReceipt = getCancellationReceiptBuilderInstance().buildCancellationMerchantReceipt();
        else
            this.printTypeReceipt = getCancellationReceiptBuilderInstance().buildCancellationClientReceipt();

        return ReceiptManagerContract.INSTANCE.getReceipt(context).run(printTypeReceipt);
    }

    /**
     * A new builder is made on each call from the current field values; unlike the payment builder
     * it receives no installment, PIN, signature, ARQC or TICKET data.
     */
    private CancellationReceiptBuilder getCancellationReceiptBuilderInstance() {
        return new CancellationReceiptBuilder(
                transaction,
                user,
                amount,
                typeOfTransaction,
                device,
                transactionDate,
                companyLogo,
                balance
        );
    }

    private PaymentReceiptBuilder getPaymentReceiptBuilderInstance() {
        return new PaymentReceiptBuilder(
                transaction,
                user,
                amount,
                typeOfTransaction,
                device,
                transactionDate,
                companyLogo,
                balance,
                cne,
                stoneCode,
                wasApprovedWithPin,
                installmentText,
                arqc,
                isSignatureNeeded,
                installmentValue
        );
    }

}
