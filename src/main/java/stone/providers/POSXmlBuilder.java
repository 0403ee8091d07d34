/*
 * Turns a card payment and its stored transaction record into an AcceptorAuthorisationRequest
 * object graph for an authorisation message. createAuthorisationRequest fills the header, the
 * context, the environment (card, cardholder, merchant and point of interaction) and the
 * transaction sections in turn. Card data comes from PaymentInfo, while merchant, capture and
 * fallback data come from TransactionObject. Private helpers map payment-domain enums and strings
 * onto the message enums and reformat the card expiry date. Inherited XmlBuilder helpers supply
 * cardholder identification, track data, sequence number validation and the system name. Each call
 * builds a new request, and the class itself holds only the short-name length limit.
 */
package stone.providers;

import android.os.Build;

import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import stone.application.xml.classes.AcceptorAuthorisationRequest;
import stone.application.xml.classes.AcceptorAuthorisationRequestData;
import stone.application.xml.classes.AuthorisationRequestData;
import stone.application.xml.classes.CardData;
import stone.application.xml.classes.ContextData;
import stone.application.xml.classes.Enviroment;
import stone.application.xml.classes.GenericIdentification;
import stone.application.xml.classes.Header;
import stone.application.xml.classes.MerchantData;
import stone.application.xml.classes.PaymentContextData;
import stone.application.xml.classes.PlainCardData;
import stone.application.xml.classes.PoiData;
import stone.application.xml.classes.RecurringTransactionData;
import stone.application.xml.classes.SaleContextData;
import stone.application.xml.classes.SponsoredMerchant;
import stone.application.xml.classes.TransactionData;
import stone.application.xml.classes.TransactionDetailsData;
import stone.application.xml.classes.TransactionIdentificationData;
import stone.application.xml.enums.AccountTypeEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.application.xml.enums.MessageFunctionCodeEnum;
import stone.application.xml.enums.PoiCardDataReadingCodeEnum;
import stone.controllers.ContactlessSwitchInterfaceController;
import stone.database.transaction.TransactionObject;
import stone.utils.SelveTixDeviceKt;
import stone.utils.Stone;
import stone.utils.pal.PalTransactionParser;

public class POSXmlBuilder extends XmlBuilder {

    /**
     * The maximum size of the initiating party short name.
     */
    static final int MAX_SHORTNAME_SIZE = 35;

    /**
     * Builds the authorisation request from the payment and the stored transaction data.
     *
     * @param functionName         Used as the initiating party short name (truncated to MAX_SHORTNAME_SIZE)
     * @param TID                  Initiating party identification
     * @param paymentInfo          PaymentInfo for authorisation
     * @param transactionExtension Stored transaction data
     *
     * @return AcceptorAuthorisationRequest filled object
     */

    public AcceptorAuthorisationRequest createAuthorisationRequest(String functionName,
                                                                   String TID,
                                                                   PaymentInfo paymentInfo,
                                                                   TransactionObject transactionExtension) {


        AcceptorAuthorisationRequest request = new AcceptorAuthorisationRequest();
        // Builds the fallback expiry format as year-month in the default locale; it is used only
        // when the payment carries no expiry date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        request.setData(new AcceptorAuthorisationRequestData());



        GenericIdentification initiatingParty = new GenericIdentification();

        // Keeps at most the first 35 characters, so a 50-character name is cut to its first 35 and
        // a 10-character name is kept whole; a null functionName throws NullPointerException here.
        initiatingParty.setShortName(functionName.substring(0, Math.min(MAX_SHORTNAME_SIZE, functionName.length())));
        initiatingParty.setIdentification(TID);


        request.getData().setHeader(new Header());
        request.getData().getHeader().setMessageFunction(MessageFunctionCodeEnum.AuthorisationRequest);
        request.getData().getHeader().setProtocolVersion("2.0");
        request.getData().getHeader().setInitiatingParty(initiatingParty);

        request.getData().setAuthorisationRequest(new AuthorisationRequestData());

        request.getData().getAuthorisationRequest().setContext(new ContextData());
        request.getData().getAuthorisationRequest().getContextData().setPaymentContext(new PaymentContextData());
        // getEntryMode returns null for capture modes it does not map, so the entry mode can be
        // left unset.
        request.getData().getAuthorisationRequest().getContextData().getPaymentContext().setCardDataEntryMode(getEntryMode(paymentInfo.getCardEntryMode()));

        //transactions qualifying for the contactless switch interface are flagged as fallback
        if (ContactlessSwitchInterfaceController.INSTANCE.shouldNotifySwitchInterfaceToAuthoriser(transactionExtension.getAmount())) {
            request.getData().getAuthorisationRequest().getContextData().getPaymentContext().setFallbackIndicator(true);
        } else {
            // Otherwise the stored record's own fallback flag is copied.
            request.getData().getAuthorisationRequest().getContextData().getPaymentContext().setFallbackIndicator(transactionExtension.isFallbackTransaction());
        }

        // Sub-merchant fields are assigned straight from the stored record, so null values are
        // carried over as they are.
        SaleContextData saleContextData = new SaleContextData();
        saleContextData.sponsoredMerchant = new SponsoredMerchant();
        saleContextData.sponsoredMerchant.city = transactionExtension.getSubMerchantCity();
        saleContextData.sponsoredMerchant.postalAddress = transactionExtension.getSubMerchantPostalAddress();
        saleContextData.sponsoredMerchant.registeredIdentifier = transactionExtension.getSubMerchantRegisteredIdentifier();
        saleContextData.sponsoredMerchant.taxIdentificationNumber = transactionExtension.getSubMerchantTaxIdentificationNumber();
        request.getData().getAuthorisationRequest().getContextData().setSaleContext(saleContextData);
        Enviroment enviroment = new Enviroment();
        enviroment.setCard(new CardData());
        PlainCardData plainCardData = new PlainCardData();
        plainCardData.setPan(paymentInfo.getCardPan());
        plainCardData.setCardSequenceNumber(validateSequenceNumber(paymentInfo.getCardSequenceNumber()));

        if (paymentInfo.getCardExpireDate() != null) {
            // formatExpDate expects YYMM, so "2712" becomes "2027-12". Without an expiry date, the
            // current year and month are sent in the same yyyy-MM shape.
            plainCardData.setExpiryDate(formatExpDate(paymentInfo.getCardExpireDate()));
        } else {
            plainCardData.setExpiryDate(sdf.format(new Date()));
        }

        // Track data is added only when the track-2 string has non-blank content. It is trimmed
        // both for the test and for the stored value, so "  ;123= " is sent as ";123=".
        if (paymentInfo.getCardTrack2Data() != null && !paymentInfo.getCardTrack2Data().trim().equals("")) {
            plainCardData.getTrackData().add(createTrackData(02, paymentInfo.getCardTrack2Data().trim()));
        }

        enviroment.getCard().setPlainCardData(plainCardData);
        // Cardholder identification combines the encrypted PIN and KSN with the authentication
        // method that PalTransactionParser converts from the payment's auth method enum.
        enviroment.setCardholderIdentification(generateCardholderIdentificationData(paymentInfo.getEncryptedPin(), paymentInfo.getKsn(), PalTransactionParser.INSTANCE.parsePalAuthMethodToAuthenticationMethodCodeEnum(paymentInfo.getAuthMethodEnum())));

        enviroment.setMerchant(new MerchantData());
        enviroment.getMerchant().setIdentification(new GenericIdentification());
        enviroment.getMerchant().address = transactionExtension.getSubMerchantAddress();
        // The sale affiliation key becomes the merchant identification, and the merchant address
        // is the sub-merchant address.
        enviroment.getMerchant().getIdentification().setIdentification(transactionExtension.getSaleAffiliationKey());

        //the merchant short name is only sent when present
        if (transactionExtension.getShortName() != null) {
            enviroment.getMerchant().getIdentification().setShortName(transactionExtension.getShortName());
        }

        PoiData poiData = new PoiData();
        // The point-of-interaction identity comes from the device info helpers. The status is
        // "SO-" followed by the Android release string, for example "SO-13".
        poiData.getComponent().getIdentification().setIdentification(SelveTixDeviceKt.getSelveTixDeviceInfo().getFullDeviceName());
        poiData.getComponent().getIdentification().setProviderIdentification(SelveTixDeviceKt.getSelveTixDeviceInfo().getManufacturerName());
        poiData.getComponent().getIdentification().setSerialNumber(SelveTixDeviceKt.getSelveTixSerialNumber());
        poiData.getComponent().getStatus().setStatus("SO-" + Build.VERSION.RELEASE);
        poiData.setSystemName(getSystemName());

        // The environment must be set before the POI is attached, because the POI is reached
        // through getEnvironment().
        request.getData().getAuthorisationRequest().setEnvironment(enviroment);
        request.getData().getAuthorisationRequest().getEnvironment().setPoi(poiData);

        request.getData().getAuthorisationRequest().setTransaction(new TransactionData());
        request.getData().getAuthorisationRequest().getTransaction().setTransactionCapture(transactionExtension.isCapture());


        request.getData().getAuthorisationRequest().getTransaction().setMerchantCategoryCode(transactionExtension.getSubMerchantCategoryCode());

        //Initiator Transaction ID, generated when the transaction has none.
        String initTxId = (transactionExtension.getInitiatorTransactionKey() != null && transactionExtension.getInitiatorTransactionKey().length() != 0)
                ? transactionExtension.getInitiatorTransactionKey()
                : XmlBuilder.Companion.initrTxIdGenerator();

        request.getData().getAuthorisationRequest().getTransaction().setInitiatorTransactionIdentification(initTxId);

        TransactionDetailsData transactionDetailsData = new TransactionDetailsData();
        // getAccountType throws RuntimeException for any transaction type other than CREDIT, DEBIT
        // or VOUCHER, which aborts the whole build.
        transactionDetailsData.setAccountType(getAccountType(paymentInfo.getTransactionType()));
        transactionDetailsData.setCurrency(986);
        transactionDetailsData.setIccRelatedData(paymentInfo.getIccRelatedData());
        transactionDetailsData.setTotalAmount(paymentInfo.getAmount());
        RecurringTransactionData recurringTransactionData = new RecurringTransactionData();
        // Only "NONE" and "MCHT" have their own instalment types; any other value becomes Issuer.
        recurringTransactionData.setInstalmentType(getTypeOfInstallment(paymentInfo.getInstallmentsType()));
        recurringTransactionData.setTotalNumberOfPayments(paymentInfo.getInstallmentsCount());
        transactionDetailsData.setRecurringTransaction(recurringTransactionData);

        request.getData().getAuthorisationRequest().getTransaction().setTransactionDetails(transactionDetailsData);

        request.getData().getAuthorisationRequest().getTransaction().setTransactionIdentification(new TransactionIdentificationData());

        // The date part and the time part are formatted with Stone's formats and joined with a "T"
        // separator.
        String transactionDateTime = stone.utils.Stone.FORMAT_DATE.format(new Date()) + "T" + stone.utils.Stone.FORMAT_HOUR.format(new Date());
        request.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification().setTransactionDateTime(transactionDateTime);

        // A random UUID with its hyphens removed gives a 32-character hexadecimal reference that
        // is new on every call.
        request.getData().getAuthorisationRequest().getTransaction().getTransactionIdentification()
                .setTransactionReference(UUID.randomUUID().toString().replace("-", ""));

        return request;
    }

    /**
     * Assumes at least four characters in YYMM order and always prefixes "20" to the year; shorter
     * input throws StringIndexOutOfBoundsException.
     */
    private String formatExpDate(String expDate) {
        return "20" + expDate.substring(0, 2) + "-" + expDate.substring(2, 4);
    }


    private InstalmentTypeEnum getTypeOfInstallment(String installmentsType) {

        // A null installmentsType throws NullPointerException, because a switch on a null String
        // does.
        switch (installmentsType) {
            case "NONE":
                return InstalmentTypeEnum.None;
            case "MCHT":
                return InstalmentTypeEnum.Merchant;
            default:
                return InstalmentTypeEnum.Issuer;
        }
    }

    private PoiCardDataReadingCodeEnum getEntryMode(CardInfo.CaptureModeEnum cardEntryMode) {
        PoiCardDataReadingCodeEnum poiCardDataReadingCodeEnum = null;
        // A null mode throws NullPointerException, and any constant not listed leaves the result
        // null. PICC_MAG maps to Contactless, while PICC maps to EMVContactless.
        switch (cardEntryMode) {
            case ICC:
                poiCardDataReadingCodeEnum = PoiCardDataReadingCodeEnum.ICC;
                break;
            case MAG:
                poiCardDataReadingCodeEnum = PoiCardDataReadingCodeEnum.MagneticStripe;
                break;
            case PICC_MAG:
                poiCardDataReadingCodeEnum = PoiCardDataReadingCodeEnum.Contactless;
                break;
            case PICC:
                poiCardDataReadingCodeEnum = PoiCardDataReadingCodeEnum.EMVContactless;
                break;
        }
        return poiCardDataReadingCodeEnum;
    }

    private AccountTypeEnum getAccountType(TransTypeEnum transTypeEnum) {
        // DEBIT and VOUCHER both map to the Checking account type.
        switch (transTypeEnum) {
            case CREDIT:
                return AccountTypeEnum.CreditCard;
            case DEBIT:
            case VOUCHER:
                return AccountTypeEnum.Checking;
            default:
                throw new RuntimeException("Unknown AccountType: " + transTypeEnum);
        }
    }

    private String getAndroidBuildValues() {
        return getAndroidBuildValues(null);
    }

}
