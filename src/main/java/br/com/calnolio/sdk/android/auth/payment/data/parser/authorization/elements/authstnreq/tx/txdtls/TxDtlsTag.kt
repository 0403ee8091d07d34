/*
 * Writes the TxDtls element. It pulls currency, amount, account type, chip data and instalment
 * details from one request and passes each to its child tag inside one enclosing element.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.tx.txdtls

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import org.xmlpull.v1.XmlSerializer

internal class TxDtlsTag(
    private val ccyTag: CcyTag = CcyTag(),
    private val ttlAmtTag: TtlAmtTag = TtlAmtTag(),
    private val acctTpTag: AcctTpTag = AcctTpTag(),
    private val iccRltdDataTag: ICCRltdDataTag = ICCRltdDataTag(),
    private val rcrngTxTag: RcrngTxTag = RcrngTxTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        // The serializer writes the child elements in the order of these calls.
        openAndCloseTag(xml, TAG) {
            // When the request or its transaction is null, every child tag is still called, with
            // null values.
            val transaction = data?.transaction
            ccyTag.serialize(xml)
            ttlAmtTag.serialize(xml, transaction?.amount)
            acctTpTag.serialize(xml, transaction?.transactionType?.value)
            // This tag takes the whole request rather than the transaction because it reads the
            // card's entry mode and EMV data.
            iccRltdDataTag.serialize(xml, data)
            rcrngTxTag.serialize(xml, transaction?.installment)
        }
    }

    companion object {
        private const val TAG = "TxDtls"
    }
}
