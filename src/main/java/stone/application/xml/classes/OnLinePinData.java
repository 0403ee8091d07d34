/*
 * Holds an online PIN: its format and the encrypted block.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * PIN to be verified online.
 */
public class OnLinePinData {

    /**
     * Format kept as text from PINFrmt.
     */
    @XStreamAlias("PINFrmt")
    public String pinFormat;

    /**
     * Encrypted block with its key identifier; null if the NcrptdPINBlck element is missing.
     */
    @XStreamAlias("NcrptdPINBlck")
    public EncryptedPinBlockData encryptedPinBlock;

    public String getPinFormat() {
        return pinFormat;
    }

    public void setPinFormat(String pinFormat) {
        this.pinFormat = pinFormat;
    }

    public EncryptedPinBlockData getEncryptedPinBlock() {
        return encryptedPinBlock;
    }

    public void setEncryptedPinBlock(EncryptedPinBlockData encryptedPinBlock) {
        this.encryptedPinBlock = encryptedPinBlock;
    }

}
