/*
 * Holds one transaction as mutable fields with a getter and a setter for each, plus three extra
 * getters that repeat existing values. InternalTransactionDAO turns it into JSON with Gson and
 * back by field name, not through the getters. Renaming a field therefore makes rows stored before
 * the rename lose that value on read. Gson builds objects through the no-argument constructor, so
 * the initial values below survive for any key missing from the stored JSON.
 */
package stone.database.transaction;

import android.graphics.Bitmap;

import java.util.Date;

import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.user.UserModel;

/**
 * One card transaction as the SDK keeps it: what the app asked for (amount in cents, type,
 * instalments, capture), what the card gave, what the authoriser answered, and its status.
 * idFromBase is the id of its stored record (0 until stored).
 */
public class TransactionObject {

    /**
     * Stays 0 until InternalTransactionDAO.save sets it to the new row id. update uses it to find
     * the row, and no row has id 0.
     */
    private int idFromBase;
    private String amount;
    private TypeOfTransactionEnum typeOfTransaction;
    /**
     * Starts as ONE_INSTALMENT. If set to null, Gson leaves it out of the stored JSON and it reads
     * back as ONE_INSTALMENT.
     */
    private InstalmentTransactionEnum instalmentTransaction = InstalmentTransactionEnum.ONE_INSTALMENT;
    private InstalmentTypeEnum instalmentType;
    /**
     * A primitive, so false is written to the JSON just like true, and a key missing from older
     * rows reads as false.
     */
    private boolean capture;
    /**
     * Starts as UNKNOWN. The store keeps its ordinal in the status column for findByFilter. A null
     * status is left out of the JSON, so it reads back as UNKNOWN.
     */
    private TransactionStatusEnum transactionStatus = TransactionStatusEnum.UNKNOWN;
    /**
     * Copied to the itk column so findByFilter can match it. The acquirer key and the
     * authorization code below are copied to atk and authorization_code the same way.
     */
    private String initiatorTransactionKey;
    private String acquirerTransactionKey;
    private String authorizationCode;
    private String actionCode;
    private String commandActionCode;
    private String transactionReference;
    private String date;
    private String time;
    private Date cancellationDate;
    private String timeToPassTransaction;
    /**
     * Starts as UNKNOWN, which is also what a null brand becomes after a save and read, since Gson
     * skips nulls.
     */
    private CardBrandEnum cardBrand = CardBrandEnum.UNKNOWN;
    private String aid;
    private String appLabel;
    private String cardHolderName;
    /**
     * In the stored JSON, a number of 10 or more characters is replaced by CardUtil's formatted
     * form. An object read back holds that form, not the number it was saved with.
     */
    private String cardHolderNumber;
    private String cardExpireDate;
    private String cardSequenceNumber;
    private EntryMode entryMode;
    private String serviceCode;
    private String iccRelatedData;
    private String cvm;
    private String arcq;
    private String cne;
    /**
     * The store's Gson skips any field with this name, so an object read back always has null
     * here.
     */
    private String cvv;
    private String balance;
    private String pinpadUsed;
    /**
     * A primitive, so it is stored even when false and reads back as false for rows written
     * without it.
     */
    private boolean fallbackTransaction;
    /**
     * Copied to the sak column. deleteBySak removes rows by it, but findByFilter cannot filter on
     * it.
     */
    private String saleAffiliationKey;
    private String shortName;
    /**
     * Stored as nested JSON. Any field inside it named cvv or typed Bitmap is also dropped by the
     * store.
     */
    private UserModel userModel;
    private String subMerchantCategoryCode;
    private String subMerchantAddress;
    private String subMerchantCity;
    private String subMerchantPostalAddress;
    private String subMerchantRegisteredIdentifier;
    private String subMerchantTaxIdentificationNumber;
    private TransAppSelectedInfo transAppSelectedInfo;
    /**
     * Bitmap fields are skipped by the store's Gson, so the signature lives only in memory and
     * reads back as null.
     */
    private Bitmap signature;
    private String emailSent;
    private String externalId;

    /**
     * Not written to an index column of its own. save rewrites the JSON after the insert so the
     * stored data carries this id.
     */
    public int getIdFromBase() {
        return idFromBase;
    }

    /**
     * save calls this with the new row id. Setting it by hand points a later update at the row
     * with that id, if there is one.
     */
    public void setIdFromBase(int idFromBase) {
        this.idFromBase = idFromBase;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public TypeOfTransactionEnum getTypeOfTransaction() {
        return typeOfTransaction;
    }

    public void setTypeOfTransaction(TypeOfTransactionEnum typeOfTransaction) {
        this.typeOfTransaction = typeOfTransaction;
    }

    public InstalmentTransactionEnum getInstalmentTransaction() {
        return instalmentTransaction;
    }

    public void setInstalmentTransaction(InstalmentTransactionEnum instalmentTransaction) {
        this.instalmentTransaction = instalmentTransaction;
    }

    public InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    public boolean isCapture() {
        return capture;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    /**
     * Not null right after construction, but null after setTransactionStatus(null) until the
     * object is stored and read again.
     */
    public TransactionStatusEnum getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatusEnum transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getInitiatorTransactionKey() {
        return initiatorTransactionKey;
    }

    public void setInitiatorTransactionKey(String initiatorTransactionKey) {
        this.initiatorTransactionKey = initiatorTransactionKey;
    }

    public String getAcquirerTransactionKey() {
        return acquirerTransactionKey;
    }

    public void setAcquirerTransactionKey(String acquirerTransactionKey) {
        this.acquirerTransactionKey = acquirerTransactionKey;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getCommandActionCode() {
        return commandActionCode;
    }

    public void setCommandActionCode(String commandActionCode) {
        this.commandActionCode = commandActionCode;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Date getCancellationDate() {
        return cancellationDate;
    }

    public void setCancellationDate(Date cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    public String getTimeToPassTransaction() {
        return timeToPassTransaction;
    }

    public void setTimeToPassTransaction(String timeToPassTransaction) {
        this.timeToPassTransaction = timeToPassTransaction;
    }

    public CardBrandEnum getCardBrand() {
        return cardBrand;
    }

    public void setCardBrand(CardBrandEnum cardBrand) {
        this.cardBrand = cardBrand;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * On an object loaded from the store, this is the formatted form whenever the saved number had
     * 10 or more characters.
     */
    public String getCardHolderNumber() {
        return cardHolderNumber;
    }

    /**
     * Keeps the number exactly as given; masking happens only in the JSON the store writes. A
     * number shorter than 10 characters is stored as given.
     */
    public void setCardHolderNumber(String cardHolderNumber) {
        this.cardHolderNumber = cardHolderNumber;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }

    public void setCardExpireDate(String cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }

    public EntryMode getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(EntryMode entryMode) {
        this.entryMode = entryMode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getIccRelatedData() {
        return iccRelatedData;
    }

    public void setIccRelatedData(String iccRelatedData) {
        this.iccRelatedData = iccRelatedData;
    }

    public String getCvm() {
        return cvm;
    }

    public void setCvm(String cvm) {
        this.cvm = cvm;
    }

    public String getArcq() {
        return arcq;
    }

    public void setArcq(String arcq) {
        this.arcq = arcq;
    }

    public String getCne() {
        return cne;
    }

    public void setCne(String cne) {
        this.cne = cne;
    }

    /**
     * Returns null for every object loaded from the store, whatever was set before saving.
     */
    public String getCvv() {
        return cvv;
    }

    /**
     * Kept only on this object; the store neither writes it nor reads it.
     */
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPinpadUsed() {
        return pinpadUsed;
    }

    public void setPinpadUsed(String pinpadUsed) {
        this.pinpadUsed = pinpadUsed;
    }

    public boolean isFallbackTransaction() {
        return fallbackTransaction;
    }

    public void setFallbackTransaction(boolean fallbackTransaction) {
        this.fallbackTransaction = fallbackTransaction;
    }

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }

    /**
     * A null key is stored as NULL, which deleteBySak never matches, not even when it is passed
     * null.
     */
    public void setSaleAffiliationKey(String saleAffiliationKey) {
        this.saleAffiliationKey = saleAffiliationKey;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public String getSubMerchantCategoryCode() {
        return subMerchantCategoryCode;
    }

    public void setSubMerchantCategoryCode(String subMerchantCategoryCode) {
        this.subMerchantCategoryCode = subMerchantCategoryCode;
    }

    public String getSubMerchantAddress() {
        return subMerchantAddress;
    }

    public void setSubMerchantAddress(String subMerchantAddress) {
        this.subMerchantAddress = subMerchantAddress;
    }

    public String getSubMerchantCity() {
        return subMerchantCity;
    }

    public void setSubMerchantCity(String subMerchantCity) {
        this.subMerchantCity = subMerchantCity;
    }

    public String getSubMerchantPostalAddress() {
        return subMerchantPostalAddress;
    }

    public void setSubMerchantPostalAddress(String subMerchantPostalAddress) {
        this.subMerchantPostalAddress = subMerchantPostalAddress;
    }

    public String getSubMerchantRegisteredIdentifier() {
        return subMerchantRegisteredIdentifier;
    }

    public void setSubMerchantRegisteredIdentifier(String subMerchantRegisteredIdentifier) {
        this.subMerchantRegisteredIdentifier = subMerchantRegisteredIdentifier;
    }

    public String getSubMerchantTaxIdentificationNumber() {
        return subMerchantTaxIdentificationNumber;
    }

    public void setSubMerchantTaxIdentificationNumber(String subMerchantTaxIdentificationNumber) {
        this.subMerchantTaxIdentificationNumber = subMerchantTaxIdentificationNumber;
    }

    public TransAppSelectedInfo getTransAppSelectedInfo() {
        return transAppSelectedInfo;
    }

    public void setTransAppSelectedInfo(TransAppSelectedInfo transAppSelectedInfo) {
        this.transAppSelectedInfo = transAppSelectedInfo;
    }

    /**
     * Null for every object loaded from the store.
     */
    public Bitmap getSignature() {
        return signature;
    }

    public void setSignature(Bitmap signature) {
        this.signature = signature;
    }

    public String getEmailSent() {
        return emailSent;
    }

    public void setEmailSent(String emailSent) {
        this.emailSent = emailSent;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Same as {@link #isCapture()}, so Kotlin callers can use the property form.
     */
    public boolean getCapture() {
        return capture;
    }

    /**
     * Same as {@link #isFallbackTransaction()}, so Kotlin callers can use the property form.
     */
    public boolean getFallbackTransaction() {
        return fallbackTransaction;
    }

    /**
     * Same as {@link #getTypeOfTransaction()}.
     */
    public TypeOfTransactionEnum getTypeOfTransactionEnum() {
        return typeOfTransaction;
    }

    @Override
    public String toString() {
        // Prints only the id, amount, type, status, three keys and brand; card data, names and the
        // other fields are left out. Strings are quoted, and a null one prints as 'null', as in
        // amount='null'.
        return "TransactionObject{idFromBase=" + idFromBase + ", amount='" + amount + "', typeOfTransaction=" + typeOfTransaction
                + ", transactionStatus=" + transactionStatus + ", initiatorTransactionKey='" + initiatorTransactionKey
                + "', acquirerTransactionKey='" + acquirerTransactionKey + "', authorizationCode='" + authorizationCode
                + "', cardBrand=" + cardBrand + "}";
    }
}
