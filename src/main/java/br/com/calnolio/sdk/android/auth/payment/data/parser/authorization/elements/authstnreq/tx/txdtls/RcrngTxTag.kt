/*
 * Writes an RcrngTx element holding an instalment type code and the total number of payments, each
 * through its own child tag. The type code depends on the instalment count and on whether the
 * instalment has interest. A null instalment counts as zero payments.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiInstalment
import org.xmlpull.v1.XmlSerializer

internal class RcrngTxTag(
    private val instlmtTpTag: InstlmtTpTag = InstlmtTpTag(),
    private val ttlNbOfPmtsTag: TtlNbOfPmtsTag = TtlNbOfPmtsTag()
) : AbstractTag<ApiInstalment>() {

    override fun serialize(xml: XmlSerializer, data: ApiInstalment?) {
        openAndCloseTag(xml, TAG) {
            instlmtTpTag.serialize(xml, getInstalmentType(data))
            // A null instalment is still written, with the payment count "0".
            ttlNbOfPmtsTag.serialize(xml, getTotalInstalment(data).toString())
        }
    }

    /**
     * Example: a total of 3 with hasInterest() true gives ISSR. A total of 3 with interest false
     * or unknown gives MCHT. A total of 0, or a null instalment, gives NONE.
     */
    private fun getInstalmentType(apiInstalment: ApiInstalment?): String =
        when (getTotalInstalment(apiInstalment) != NO_INSTALLMENTS) {
            true -> when (apiInstalment?.hasInterest()) {
                null, false -> INSTALMENT_TYPE_MERCHANT // Sem juros
                true -> INSTALMENT_TYPE_ISSUER // Com juros
            }
            false -> INSTALMENT_TYPE_NONE
        }

    /**
     * A missing instalment or total defaults to 0, which equals NO_INSTALLMENTS and so selects the
     * NONE type.
     */
    private fun getTotalInstalment(instalment: ApiInstalment?) = instalment?.total ?: 0

    companion object {
        private const val TAG = "RcrngTx"

        private const val INSTALMENT_TYPE_NONE = "NONE"
        private const val INSTALMENT_TYPE_MERCHANT = "MCHT"
        private const val INSTALMENT_TYPE_ISSUER = "ISSR"
        private const val NO_INSTALLMENTS = 0
    }
}
