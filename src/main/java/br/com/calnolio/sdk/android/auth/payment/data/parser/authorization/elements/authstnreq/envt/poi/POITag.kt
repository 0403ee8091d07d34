/*
 * Builds the POI element of a request by passing the platform name to the SysNm child first and
 * then the pin pad info to CmpntTag, in that order.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.elements.authstnreq.envt.poi

import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.payment.data.parser.elements.SysNmTag
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest

import org.xmlpull.v1.XmlSerializer

internal class POITag(
    private val systemName: SysNmTag = SysNmTag(),
    private val component: CmpntTag = CmpntTag()
) : AbstractTag<ApiRequest>() {

    override fun serialize(xml: XmlSerializer, data: ApiRequest?) {
        xml.apply {
            openAndCloseTag(TAG) {
                systemName.serialize(xml, data?.platformName)
                // A null request still writes the POI wrapper and both children, and each child
                // receives null.
                component.serialize(xml, data?.pinPadInfo)
            }
        }
    }

    companion object {
        private const val TAG = "POI"
    }
}
