/*
 * Holds a transaction's environment: merchant, terminal, card and cardholder, shared by the
 * request and reply bodies.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Environment of a transaction: merchant, terminal, card and cardholder.
 */
public class Enviroment {

    /**
     * Merchant identification and address, from Mrchnt.
     */
    @XStreamAlias("Mrchnt")
    public MerchantData merchant;

    /**
     * Terminal data, from POI.
     */
    @XStreamAlias("POI")
    public PoiData poi;

    /**
     * Card data, from Card; null when that element is absent.
     */
    @XStreamAlias("Card")
    public CardData card;

    /**
     * Named cardholderIdentification but holds the full CardholderData, including authentication,
     * from Crdhldr.
     */
    @XStreamAlias("Crdhldr")
    public CardholderData cardholderIdentification;

    public MerchantData getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantData merchant) {
        this.merchant = merchant;
    }

    public PoiData getPoi() {
        return poi;
    }

    public void setPoi(PoiData poi) {
        this.poi = poi;
    }

    public CardData getCard() {
        return card;
    }

    public void setCard(CardData card) {
        this.card = card;
    }

    public CardholderData getCardholderIdentification() {
        return cardholderIdentification;
    }

    public void setCardholderIdentification(CardholderData cardholderIdentification) {
        this.cardholderIdentification = cardholderIdentification;
    }

}
