/*
 * Writes the POI element for the device, whose only child is a system name that is built from the
 * model and serial number and written by SysNmTag.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.envt

import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.AbstractTag
import br.com.calnolio.sdk.android.auth.cancel.data.parser.elements.SysNmTag
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import org.xmlpull.v1.XmlSerializer

class POITag(
    private val systemName: SysNmTag = SysNmTag()
) : AbstractTag<ApiDeviceInfo>() {

    override fun serialize(xml: XmlSerializer, data: ApiDeviceInfo?) {
        xml.openAndCloseTag(TAG) {
            // A null device gives a null system name, which is still passed to SysNmTag inside the
            // POI element.
            systemName.serialize(xml, getSystemNameFromDeviceInfo(data))
        }
    }

    // System name is sent as "<model> - <serial number>"
    private fun getSystemNameFromDeviceInfo(deviceInfo: ApiDeviceInfo?): String? {
        // For example, model X1 and serial 42 give "X1 - 42".
        return deviceInfo?.let { "${it.model} - ${it.serialNumber}" }
    }

    companion object {

        private const val TAG = "POI"

    }
}
