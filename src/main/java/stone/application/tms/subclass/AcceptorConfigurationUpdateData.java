/*
 * The TMS answer under AccptrCfgtnUpd in a Document. It has the same layout as StatusReport: a
 * header, a body and a security trailer, each mapped by XStream to a short tag.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.tms.SecurityTrailer;
import stone.application.tms.TmsHeader;

/**
 * Acceptor configuration update (the activation answer of the TMS).
 */
public class AcceptorConfigurationUpdateData {

    @XStreamAlias("Hdr")
    public TmsHeader header;

    /**
     * The configuration body, a list of data sets whose content can carry MerchantParameters.
     */
    @XStreamAlias("AccptrCfgtn")
    public AcceptorConfiguration acceptorConfiguration;

    @XStreamAlias("SctyTrlr")
    public SecurityTrailer securityTrailer;

    public TmsHeader getHeader() {
        return header;
    }

    public void setHeader(TmsHeader header) {
        this.header = header;
    }

    public AcceptorConfiguration getAcceptorConfiguration() {
        return acceptorConfiguration;
    }

    public void setAcceptorConfiguration(AcceptorConfiguration acceptorConfiguration) {
        this.acceptorConfiguration = acceptorConfiguration;
    }

    public SecurityTrailer getSecurityTrailer() {
        return securityTrailer;
    }

    public void setSecurityTrailer(SecurityTrailer securityTrailer) {
        this.securityTrailer = securityTrailer;
    }

}
