/*
 * The terminal's request under StsRpt in a Document. TablesDownloader builds its three parts
 * together: a header with the exchange id and creation time, the report body, and a security
 * trailer.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.tms.SecurityTrailer;
import stone.application.tms.TmsHeader;

/**
 * Status report the terminal sends to the TMS (asks for its configuration).
 */
public class StatusReport {

    @XStreamAlias("Hdr")
    public TmsHeader header;

    /**
     * This uses the same StsRpt tag as the parent's alias, so the XML nests StsRpt inside StsRpt;
     * renaming either one changes the message format.
     */
    @XStreamAlias("StsRpt")
    public StatusReportContent statusReport;

    @XStreamAlias("SctyTrlr")
    public SecurityTrailer securityTrailer;

    public TmsHeader getHeader() {
        return header;
    }

    public void setHeader(TmsHeader header) {
        this.header = header;
    }

    public StatusReportContent getStatusReport() {
        return statusReport;
    }

    public void setStatusReport(StatusReportContent statusReport) {
        this.statusReport = statusReport;
    }

    public SecurityTrailer getSecurityTrailer() {
        return securityTrailer;
    }

    public void setSecurityTrailer(SecurityTrailer securityTrailer) {
        this.securityTrailer = securityTrailer;
    }

}
