package stone.application.xml.enums

/**
 * Kinds of TMS data sets (DataSet Id Tp).
 */
enum class DataSetCategoryCodeEnum(override val xmlCode: String) : XmlCodedEnum {
    MerchantParameters("MRPR"),
    TerminalParameters("TRPR"),
    AcquirerParameters("AQPR"),
    StatusReport("STRP"),
    ManagementPlan("MGTP")
}
