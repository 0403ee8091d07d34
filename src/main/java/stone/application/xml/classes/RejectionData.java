/*
 * Maps the two text elements of a rejection, RjctRsn and AddtlInf, to plain strings. XStream fills
 * the public fields directly, not through the setters, and either field stays null when its
 * element is absent.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Why a message was rejected.
 */
public class RejectionData {

    @XStreamAlias("RjctRsn")
    public String rejectionReason;

    @XStreamAlias("AddtlInf")
    public String additionalInformation;

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

}
