/*
 * Carries instalment terms under XStream aliases: who finances them (InstlmtTp, as an
 * InstalmentTypeEnum) and the total count of payments (TtlNbOfPmts). Both fields are boxed and
 * start null, and XStream skips null fields, so an unset value is left out of the XML rather than
 * written as zero.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import stone.application.xml.enums.InstalmentTypeEnum;

/**
 * Instalments.
 */
public class RecurringTransactionData {

    @XStreamAlias("InstlmtTp")
    public InstalmentTypeEnum instalmentType;

    @XStreamAlias("TtlNbOfPmts")
    public Integer totalNumberOfPayments;

    public InstalmentTypeEnum getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(InstalmentTypeEnum instalmentType) {
        this.instalmentType = instalmentType;
    }

    public Integer getTotalNumberOfPayments() {
        return totalNumberOfPayments;
    }

    public void setTotalNumberOfPayments(Integer totalNumberOfPayments) {
        this.totalNumberOfPayments = totalNumberOfPayments;
    }

}
