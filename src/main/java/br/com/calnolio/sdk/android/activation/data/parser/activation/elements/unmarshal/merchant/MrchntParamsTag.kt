/*
 * Builds a Merchant from an MrchntParams element by reading its children in any order and setting
 * the matching property as each one is met. Each known child has its own tag reader, injected
 * through the constructor. Unknown children are skipped, so the loop keeps advancing until the
 * element ends.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant

import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.SkippingTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant.address.AdrTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.elements.unmarshal.merchant.contact.CntctTag
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Merchant
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.TaxIdentification
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.TaxIdentificationType
import org.xmlpull.v1.XmlPullParser

internal class MrchntParamsTag(
    private val sakTag: SakTag = SakTag(),
    private val adrTag: AdrTag = AdrTag(),
    private val cpnyNmTag: CpnyNmTag = CpnyNmTag(),
    private val idCdTag: IdCdTag = IdCdTag(),
    private val mccTag: MccTag = MccTag(),
    private val cntctTag: CntctTag = CntctTag()
) : AbstractTag<Merchant>() {
    override val tag: String = "MrchntParams"

    override fun deserialize(xml: XmlPullParser): Merchant {
        // One mutable Merchant is filled in place. Properties whose child is absent keep whatever
        // Merchant() starts with, and a repeated child overwrites the earlier value whenever its
        // reader returns non-null.
        val merchant = Merchant()
        readAndPassTag(xml, tag) {
            while (!hasEnded(xml)) {
                when (xml.name) {
                    sakTag.tag -> sakTag.deserialize(xml)?.let { merchant.merchantId = it }
                    adrTag.tag -> adrTag.deserialize(xml)?.let { merchant.addressInfo = it }
                    cpnyNmTag.tag -> cpnyNmTag.deserialize(xml)?.let { merchant.name = it }
                    idCdTag.tag -> idCdTag.deserialize(xml)?.let {
                        // A '/' in the document number marks a CNPJ, otherwise it is a CPF
                        if (it.contains('/')) {
                            merchant.taxIdentification = TaxIdentification(TaxIdentificationType.CNPJ, it)
                        } else {
                            merchant.taxIdentification = TaxIdentification(TaxIdentificationType.CPF, it)
                        }
                    }
                    mccTag.tag -> mccTag.deserialize(xml)?.let { merchant.mcc = it }
                    // Assigned directly, without the null check the other children use, so
                    // whatever CntctTag returns always replaces the contact.
                    cntctTag.tag -> merchant.contact = cntctTag.deserialize(xml)
                    else -> SkippingTag(xml.name).deserialize(xml)
                }
            }
        }

        return merchant
    }
}
