/*
 * Holds one payment's data as plain properties and builds lists of them from the payments
 * provider's cursor. Payment$$Parcelable copies every property in declaration order, and PaymentV2
 * reuses them when reading a JSON response. fromCursor fills the properties column by column
 * through getString, getLong and getDate. These helpers turn a column that is absent, or holds SQL
 * NULL, into null. A property the source lacks therefore stays null on every path rather than
 * getting a default.
 */
package br.com.garrizo.android.payments.api;

import android.database.Cursor;

import br.com.garrizo.android.payments.api.exception.ClientException;
import br.com.garrizo.android.payments.api.provider.PaymentContract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * A payment as the payments app reports it: the answer to a start or confirmation, and a row of
 * its payments provider. BEAN serialization: Parceler goes through the getters and setters.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Payment {

    /**
     * The parcel layout in Payment$$Parcelable follows this order, so adding, removing or moving a
     * property means changing its write and read together.
     */
    private String paymentId;
    private BigDecimal value;
    private PaymentType paymentType;
    /**
     * The type is Integer rather than int so that an unknown count stays null, and the parcel and
     * cursor paths both keep that null.
     */
    private Integer installments;
    private String acquirerId;
    private String acquirerName;
    private String acquirerResponseCode;
    private Date acquirerResponseDate;
    private String acquirerAuthorizationNumber;
    private String cardBrand;
    private String cardBin;
    private String cardPanLast4Digits;
    private String captureType;
    /**
     * This is null when neither receipt column of a provider row has text.
     */
    private Receipt receipt;
    private Date paymentDate;
    private PaymentStatus paymentStatus;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getInstallments() {
        return installments;
    }

    public void setInstallments(Integer installments) {
        this.installments = installments;
    }

    public String getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    public void setAcquirerName(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    public String getAcquirerResponseCode() {
        return acquirerResponseCode;
    }

    public void setAcquirerResponseCode(String acquirerResponseCode) {
        this.acquirerResponseCode = acquirerResponseCode;
    }

    public Date getAcquirerResponseDate() {
        return acquirerResponseDate;
    }

    public void setAcquirerResponseDate(Date acquirerResponseDate) {
        this.acquirerResponseDate = acquirerResponseDate;
    }

    public String getAcquirerAuthorizationNumber() {
        return acquirerAuthorizationNumber;
    }

    public void setAcquirerAuthorizationNumber(String acquirerAuthorizationNumber) {
        this.acquirerAuthorizationNumber = acquirerAuthorizationNumber;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public String getCardPanLast4Digits() {
        return cardPanLast4Digits;
    }

    public void setCardPanLast4Digits(String cardPanLast4Digits) {
        this.cardPanLast4Digits = cardPanLast4Digits;
    }

    public String getCaptureType() {
        return captureType;
    }

    public void setCaptureType(String captureType) {
        this.captureType = captureType;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Reads every row of a payments-provider cursor (columns of {@link PaymentContract.column}) and
     * closes it. Columns left out of the projection stay null. Values are decimal strings, dates
     * epoch milliseconds, the status its id and the payment type its name.
     *
     * @throws ClientException when the provider is not there (null cursor)
     */
    public static List<Payment> fromCursor(Cursor cursor) throws ClientException {
        // The check comes before the try, so there is nothing to close when the cursor is missing.
        if (cursor == null) {
            throw new ClientException("The payments provider is not available.");
        }
        // getCount only sizes the list; the rows are still read one at a time below.
        List<Payment> payments = new ArrayList<>(cursor.getCount());
        try {
            // moveToNext starts from the cursor's current position. A fresh cursor sits before the
            // first row, so every row is read, while a cursor already moved on skips the rows
            // before it.
            while (cursor.moveToNext()) {
                Payment payment = new Payment();
                payment.setPaymentId(getString(cursor, PaymentContract.column.ID));
                String value = getString(cursor, PaymentContract.column.VALUE);
                // new BigDecimal keeps the text's scale, so "12.50" stays 12.50 rather than 12.5.
                // Text that is not a decimal throws NumberFormatException, which ends the whole
                // read.
                payment.setValue(value == null ? null : new BigDecimal(value));
                String type = getString(cursor, PaymentContract.column.PAYMENT_TYPE);
                // valueOf throws IllegalArgumentException for a name PaymentType does not declare,
                // which also ends the read.
                payment.setPaymentType(type == null ? null : PaymentType.valueOf(type));
                Long installments = getLong(cursor, PaymentContract.column.INSTALLMENTS);
                // intValue keeps only the low 32 bits, so 3 stays 3, but a value past the int
                // range wraps around.
                payment.setInstallments(installments == null ? null : installments.intValue());
                payment.setAcquirerId(getString(cursor, PaymentContract.column.ACQUIRER_ID));
                payment.setAcquirerName(getString(cursor, PaymentContract.column.ACQUIRER_NAME));
                payment.setAcquirerResponseCode(getString(cursor, PaymentContract.column.ACQUIRER_RESPONSE_CODE));
                payment.setAcquirerResponseDate(getDate(cursor, PaymentContract.column.ACQUIRER_RESPONSE_DATE));
                payment.setAcquirerAuthorizationNumber(getString(cursor, PaymentContract.column.ACQUIRER_AUTHORIZATION_NUMBER));
                payment.setCardBrand(getString(cursor, PaymentContract.column.CARD_BRAND));
                payment.setCardBin(getString(cursor, PaymentContract.column.CARD_BIN));
                payment.setCardPanLast4Digits(getString(cursor, PaymentContract.column.CARD_PAN_LAST_4_DIGITS));
                payment.setCaptureType(getString(cursor, PaymentContract.column.CAPTURE_TYPE));
                String clientVia = getString(cursor, PaymentContract.column.RECEIPT_CLIENT);
                String merchantVia = getString(cursor, PaymentContract.column.RECEIPT_MERCHANT);
                // When both vias are null, the payment gets no Receipt at all. When only one is
                // present, the Receipt's other via is null.
                if (clientVia != null || merchantVia != null) {
                    Receipt receipt = new Receipt();
                    receipt.setClientVia(clientVia);
                    receipt.setMerchantVia(merchantVia);
                    payment.setReceipt(receipt);
                }
                payment.setPaymentDate(getDate(cursor, PaymentContract.column.PAYMENT_DATE));
                Long status = getLong(cursor, PaymentContract.column.PAYMENT_STATUS);
                // The status is read as a long and narrowed to int before the lookup.
                payment.setPaymentStatus(status == null ? null : PaymentStatus.fromId(status.intValue()));
                payments.add(payment);
            }
        } finally {
            // Closing in finally releases the cursor even when a row fails to convert, so the
            // caller cannot read from it afterwards.
            cursor.close();
        }
        // An empty cursor gives an empty list, never null.
        return payments;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for a column missing from the projection. The isNull test comes
        // before getString, so a SQL NULL never reaches it.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // This applies the same index and null checks as getString but reads the column as a
        // 64-bit integer.
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Date getDate(Cursor cursor, String column) {
        Long millis = getLong(cursor, column);
        // The value counts milliseconds since the epoch, so 1000 becomes one second after it.
        return millis == null ? null : new Date(millis);
    }
}
