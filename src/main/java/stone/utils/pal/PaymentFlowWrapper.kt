/*
 * Maps a card to its brand and the transaction types it offers. A chip AID prefix wins when it
 * matches; otherwise the PAN's leading digits decide. The brand name then selects the candidate
 * applications. A single shared instance serves all callers and holds no mutable state.
 */
package stone.utils.pal

import br.com.calnolio.payment.domain.datamodel.BrandData
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum

/**
 * Card brand lookup for the Bluetooth pinpad flow: by the AID the chip selected (its registered
 * application provider id) or by the PAN's BIN, with the applications each brand offers.
 */
class PaymentFlowWrapper private constructor() {

    fun getCardBrand(aid: String?, pan: String): BrandData {
        // The AID is upper-cased before prefix matching, so an AID beginning "a000000004" matches
        // the second entry; a null or unmatched AID falls through to the PAN.
        val byAid = aid?.uppercase()?.let { a -> AID_BRANDS.entries.firstOrNull { a.startsWith(it.key) }?.value }
        return brandData(byAid ?: brandOfPan(pan))
    }

    fun getCardBrandByPan(pan: String): BrandData = brandData(brandOfPan(pan))

    private fun brandData(brand: String): BrandData {
        val types = when (brand) {
            "TICKET", "ALELO", "SODEXO", "VR", "VERDECARD" -> listOf(TransTypeEnum.VOUCHER)
            "AMEX", "DINERS_CLUB", "HIPERCARD", "HIPER", "EN_ROUTE" -> listOf(TransTypeEnum.CREDIT)
            else -> listOf(TransTypeEnum.CREDIT, TransTypeEnum.DEBIT)
        }
        // Each candidate is labelled with the brand and the type name; a brand in neither list,
        // including "UNKNOWN", gets two candidates, one ending in CREDIT and one in DEBIT.
        return BrandData(brand, types.map { CandidateAppInfo("$brand ${it.name}", it) })
    }

    private fun brandOfPan(pan: String): String = when {
        // Branch order settles overlapping prefixes: the ELO_BINS list is tried before the lone
        // "4" test, so a PAN starting 438935 returns "ELO", not "VISA".
        ELO_BINS.any { pan.startsWith(it) } -> "ELO"
        pan.startsWith("606282") || pan.startsWith("3841") -> "HIPERCARD"
        pan.startsWith("637095") || pan.startsWith("637612") || pan.startsWith("637568") -> "HIPER"
        pan.startsWith("4") -> "VISA"
        pan.startsWith("34") || pan.startsWith("37") -> "AMEX"
        pan.startsWith("36") || pan.startsWith("38") -> "DINERS_CLUB"
        // The length checks and toIntOrNull keep short or non-digit prefixes out of these ranges,
        // so "5" alone gives "UNKNOWN" while a PAN starting "2300" falls in 2221..2720.
        pan.length >= 2 && pan.substring(0, 2).toIntOrNull() in 51..55 -> "MASTERCARD"
        pan.length >= 4 && pan.substring(0, 4).toIntOrNull() in 2221..2720 -> "MASTERCARD"
        else -> "UNKNOWN"
    }

    companion object {
        /**
         * A linked map keeps insertion order, so firstOrNull tries the prefixes in the order
         * listed.
         */
        private val AID_BRANDS = linkedMapOf(
            "A000000003" to "VISA",
            "A000000004" to "MASTERCARD",
            "A000000025" to "AMEX",
            "A000000494" to "ELO",
            "A000000152" to "DINERS_CLUB"
        )
        private val ELO_BINS = listOf("636368", "438935", "504175", "451416", "636297", "5067", "4576", "4011")

        private val instance = PaymentFlowWrapper()

        @JvmStatic
        fun getInstance(): PaymentFlowWrapper = instance
    }
}
