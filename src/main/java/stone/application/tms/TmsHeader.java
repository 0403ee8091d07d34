/*
 * Header shared by the TMS status report, the configuration update and the rejection. XStream maps
 * each field to a short tag, and the boxed types let an unset field stay null so that it is left
 * out.
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Header of a TMS message.
 */
public class TmsHeader {

    /**
     * TablesDownloader sends false here in its status report.
     */
    @XStreamAlias("DwnldTrf")
    public Boolean downloadTransfer;

    @XStreamAlias("FrmtVrsn")
    public String formatVersion;

    @XStreamAlias("XchgId")
    public Integer exchangeIdentification;

    /**
     * Kept as text; TablesDownloader writes it with the pattern yyyy-MM-dd'T'HH:mm:ss, without a
     * zone.
     */
    @XStreamAlias("CreDtTm")
    public String creationDateTime;

    public Boolean getDownloadTransfer() {
        return downloadTransfer;
    }

    public void setDownloadTransfer(Boolean downloadTransfer) {
        this.downloadTransfer = downloadTransfer;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public Integer getExchangeIdentification() {
        return exchangeIdentification;
    }

    public void setExchangeIdentification(Integer exchangeIdentification) {
        this.exchangeIdentification = exchangeIdentification;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

}
