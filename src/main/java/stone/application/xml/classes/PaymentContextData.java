/*
 * Holds the payment context: the card entry mode and whether the read is a fallback.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.PoiCardDataReadingCodeEnum;

/**
 * Payment context: how the card was read and whether it is a fallback.
 */
public class PaymentContextData {

    /**
     * Enum-typed; the CardDataNtryMd text must match a PoiCardDataReadingCodeEnum constant to be
     * read.
     */
    @XStreamAlias("CardDataNtryMd")
    public PoiCardDataReadingCodeEnum cardDataEntryMode;

    /**
     * A boxed Boolean, so an absent FllbckInd leaves it null, unlike false; unboxing it without a
     * check throws NullPointerException.
     */
    @XStreamAlias("FllbckInd")
    public Boolean fallbackIndicator;

    public PoiCardDataReadingCodeEnum getCardDataEntryMode() {
        return cardDataEntryMode;
    }

    public void setCardDataEntryMode(PoiCardDataReadingCodeEnum cardDataEntryMode) {
        this.cardDataEntryMode = cardDataEntryMode;
    }

    public Boolean getFallbackIndicator() {
        return fallbackIndicator;
    }

    public void setFallbackIndicator(Boolean fallbackIndicator) {
        this.fallbackIndicator = fallbackIndicator;
    }

}
