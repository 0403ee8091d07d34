/*
 * Root XML element of a TMS exchange as XStream maps it: the aliases give each field its short
 * tag, and xmlns is written on the element. It holds three optional children, and TablesDownloader
 * fills only statusReport, so the other two stay null and XStream leaves them out.
 */
package stone.application.tms;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import stone.application.tms.subclass.AcceptorConfigurationUpdateData;
import stone.application.tms.subclass.StatusReport;

/**
 * TMS message: a status report (request), or an acceptor configuration update or a rejection (response).
 */
@XStreamAlias("Document")
public class Document {

    /**
     * Written as an attribute of the Document element, not as a child. The default names the
     * status report schema, and nothing in this class changes it for the other two children.
     */
    @XStreamAsAttribute
    public String xmlns = "urn:StatusReportV02.1";

    @XStreamAlias("StsRpt")
    public StatusReport statusReport;

    @XStreamAlias("AccptrCfgtnUpd")
    public AcceptorConfigurationUpdateData acceptorConfigurationUpdateData;

    /**
     * Filled when the TMS rejects the exchange instead of answering with a configuration update.
     */
    @XStreamAlias("TermnlMgmtRjctn")
    public TerminalManagementRejection terminalManagementRejection;

    public StatusReport getStatusReport() {
        return statusReport;
    }

    public void setStatusReport(StatusReport statusReport) {
        this.statusReport = statusReport;
    }

    public AcceptorConfigurationUpdateData getAcceptorConfigurationUpdateData() {
        return acceptorConfigurationUpdateData;
    }

    public void setAcceptorConfigurationUpdateData(AcceptorConfigurationUpdateData acceptorConfigurationUpdateData) {
        this.acceptorConfigurationUpdateData = acceptorConfigurationUpdateData;
    }

    public TerminalManagementRejection getTerminalManagementRejection() {
        return terminalManagementRejection;
    }

    public void setTerminalManagementRejection(TerminalManagementRejection terminalManagementRejection) {
        this.terminalManagementRejection = terminalManagementRejection;
    }

}
