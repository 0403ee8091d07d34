/*
 * Writes the DataSetId element from constants only: a type child, then a version child, then a
 * name child, each handed to its own tag writer. The order of the three serialize calls sets the
 * order of the children in the output, and the data argument is never read.
 */
package br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.marshal

import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.AbstractTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.NmTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.TpTag
import br.com.calnolio.sdk.android.activation.data.parser.confirmation.elements.common.VrsnTag
import org.xmlpull.v1.XmlSerializer

/**
 * The default child writers can be replaced through the constructor.
 */
internal class DataSetIdTag(
    private val tpTag: TpTag = TpTag(),
    private val vrsnTag: VrsnTag = VrsnTag(),
    private val nmTag: NmTag = NmTag()
) : AbstractTag<Nothing?>() {

    override val tag: String = "DataSetId"

    override fun serialize(xml: XmlSerializer, data: Nothing?) {
        xml.openAndCloseTag(tag) {
            tpTag.serialize(xml, TAG_TP_VALUE)
            vrsnTag.serialize(xml, TAG_VRSN_VALUE)
            nmTag.serialize(xml, TAG_NM_VALUE)

        }
    }

    companion object {
        private const val TAG_TP_VALUE = "MRPR"
        private const val TAG_VRSN_VALUE = "1.1"
        private const val TAG_NM_VALUE = "ACTIVATION"
    }
}
