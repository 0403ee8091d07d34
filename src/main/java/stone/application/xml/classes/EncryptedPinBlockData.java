/*
 * Holds an encrypted PIN block with its content type, a key identifier and the encrypted data.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.ContentTypeEnum;

/**
 * PIN block encrypted by the terminal, with the key serial number (KSN) it was encrypted under.
 */
public class EncryptedPinBlockData {

    /**
     * Enum-typed; the CnttTp text must match a ContentTypeEnum constant.
     */
    @XStreamAlias("CnttTp")
    public ContentTypeEnum contentType;

    /**
     * Named keySerialNumber but mapped to the KEKId element; the XML uses that name whatever the
     * Java name says.
     */
    @XStreamAlias("KEKId")
    public String keySerialNumber;

    /**
     * Encrypted data kept as text, exactly as read from NcrptdData, with no decoding here.
     */
    @XStreamAlias("NcrptdData")
    public String encryptedData;

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public void setKeySerialNumber(String keySerialNumber) {
        this.keySerialNumber = keySerialNumber;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

}
