package stone.utils

import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.TypeOfTransactionEnum

/**
 * Texts printed on receipts.
 */
object BuilderUtil {

    @JvmStatic
    fun getTypeOfTransaction(typeOfTransactionEnum: TypeOfTransactionEnum?): String = when (typeOfTransactionEnum) {
        TypeOfTransactionEnum.CREDIT -> "CREDITO"
        TypeOfTransactionEnum.DEBIT -> "DEBITO"
        TypeOfTransactionEnum.VOUCHER -> "VOUCHER"
        TypeOfTransactionEnum.INSTANT_PAYMENT -> "PIX"
        null -> ""
    }

    /**
     * "A VISTA" for one instalment; otherwise the count and who finances it, e.g. "PARCELADO
     * LOJA 3X" (merchant, no interest) or "PARCELADO EMISSOR 3X" (issuer, with interest).
     */
    @JvmStatic
    fun getTypeOfInstallment(instalmentTransactionEnum: InstalmentTransactionEnum?): String? {
        if (instalmentTransactionEnum == null) return null
        if (instalmentTransactionEnum == InstalmentTransactionEnum.ONE_INSTALMENT) return "A VISTA"
        val financedBy = if (instalmentTransactionEnum.interest) "EMISSOR" else "LOJA"
        return "PARCELADO $financedBy ${instalmentTransactionEnum.count}X"
    }
}
