/*
 * Writes an Envt element whose only child is the merchant subtree. A null request or a null
 * merchantInfo passes null on to MrchntTag, which is still called.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.envt

import br.com.calnolio.sdk.android.auth.capture.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest

import org.xmlpull.v1.XmlSerializer

class EnvtTag(
    private val mrchntTag: MrchntTag = MrchntTag()
) : AbstractTag<ApiCaptureRequest>() {

    companion object {
        private const val TAG = "Envt"
    }

    override fun serialize(xml: XmlSerializer, data: ApiCaptureRequest?) {
        xml.openAndCloseTag(TAG) {
            mrchntTag.serialize(xml, data?.merchantInfo)
        }
    }

}
