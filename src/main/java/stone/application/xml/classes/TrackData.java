/*
 * Pairs a magnetic track's number (TrckNb) with its raw value (TrckVal). The number is a boxed
 * Integer, so an unset track number stays null and is not written.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One magnetic track.
 */
public class TrackData {

    @XStreamAlias("TrckNb")
    public Integer trackNumber;

    @XStreamAlias("TrckVal")
    public String trackValue;

    public Integer getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getTrackValue() {
        return trackValue;
    }

    public void setTrackValue(String trackValue) {
        this.trackValue = trackValue;
    }

}
