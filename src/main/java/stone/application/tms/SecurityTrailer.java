/*
 * Carries the trailer's content type as CnttTp; TablesDownloader sets it to "DATA".
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Security trailer of a TMS message.
 */
public class SecurityTrailer {

    @XStreamAlias("CnttTp")
    public String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

}
