/*
 * Holds card data in clear: PAN, sequence number, expiry and any number of tracks, each kept as
 * text or a TrackData item.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;
import java.util.List;

/**
 * Card data in clear.
 */
public class PlainCardData {

    /**
     * PAN kept as text, so leading zeros and length are kept as read.
     */
    @XStreamAlias("Pan")
    public String pan;

    @XStreamAlias("CardSeqNb")
    public String cardSequenceNumber;

    /**
     * Expiry kept as text; no date parsing happens here.
     */
    @XStreamAlias("XpryDt")
    public String expiryDate;

    /**
     * Implicit list: each TrackData is written as a TrckData element directly inside
     * PlainCardData, with no wrapping list element, so an empty list writes no tracks.
     */
    @XStreamImplicit(itemFieldName = "TrckData")
    public List<TrackData> trackData = new ArrayList<>();

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Returns the live list, so callers can add tracks to it directly.
     */
    public List<TrackData> getTrackData() {
        return trackData;
    }

    /**
     * Replaces the list reference itself rather than copying its items.
     */
    public void setTrackData(List<TrackData> trackData) {
        this.trackData = trackData;
    }

}
