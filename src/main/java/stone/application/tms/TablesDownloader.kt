/*
 * Builds the XML object tree the terminal sends to the TMS to ask for a merchant's parameters.
 * activeApplication creates two PoiComponents, the terminal (manufacturer, device name, serial
 * number) and the merchant (stone code), and places them in a data set typed as a status report
 * that names MerchantParameters as the required data. It then wraps that data set with a header
 * and a security trailer in a Document. The method only builds objects and does no I/O.
 */
package stone.application.tms

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import stone.application.tms.subclass.DataSet
import stone.application.tms.subclass.DataSetContent
import stone.application.tms.subclass.DataSetIdentification
import stone.application.tms.subclass.DataSetRequired
import stone.application.tms.subclass.PoiComponent
import stone.application.tms.subclass.StatusReport
import stone.application.tms.subclass.StatusReportContent
import stone.application.xml.classes.GenericIdentification
import stone.application.xml.enums.DataSetCategoryCodeEnum
import stone.utils.extensions.fancyAndroidDeviceNameIfNeeded
import stone.utils.selveTixSerialNumber

/**
 * Builds the TMS status report that asks for a merchant's parameters (the activation request of
 * the legacy TMS flow).
 */
class TablesDownloader(private val context: Context) {

    /**
     * Each call returns a new Document stamped with the current time; stoneCode is copied
     * unchanged into the merchant's identification.
     */
    fun activeApplication(stoneCode: String): Document {
        val terminal = PoiComponent().apply {
            type = "TERM"
            identification = GenericIdentification().apply {
                providerIdentification = Build.MANUFACTURER
                identification = context.fancyAndroidDeviceNameIfNeeded
                serialNumber = selveTixSerialNumber
            }
        }
        val merchant = PoiComponent().apply {
            type = DataSetCategoryCodeEnum.MerchantParameters.xmlCode
            identification = GenericIdentification().apply {
                providerIdentification = "STONECODE"
                identification = stoneCode
            }
        }
        val dataSet = DataSet().apply {
            // The data set itself is typed as a status report; the DataSetRequired below names the
            // data actually requested.
            identification = DataSetIdentification().apply { Type = DataSetCategoryCodeEnum.StatusReport }
            content = DataSetContent().apply {
                // The list order sets the XML order: the implicit list writes each item as a
                // POICmpnt element, so the terminal comes before the merchant.
                poiComponent = arrayListOf(terminal, merchant)
                dataSetRequired = DataSetRequired().apply {
                    identification = DataSetIdentification().apply { Type = DataSetCategoryCodeEnum.MerchantParameters }
                }
            }
        }
        return Document().apply {
            statusReport = StatusReport().apply {
                header = TmsHeader().apply {
                    downloadTransfer = false
                    formatVersion = "2.0"
                    exchangeIdentification = STATUS_REPORT_EXCHANGE_ID
                    // Locale.US keeps the digits ASCII whatever the device locale; no zone suffix
                    // is written, so the value is the device's local time.
                    creationDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
                }
                statusReport = StatusReportContent().apply {
                    poiIdentification = PoiIdentification().apply {
                        type = "OPOI"
                        issuer = "TMGT"
                    }
                    this.dataSet = dataSet
                }
                securityTrailer = SecurityTrailer().apply { contentType = "DATA" }
            }
        }
    }

    companion object {
        /**
         * Sent as XchgId in the header of every report this class builds.
         */
        private const val STATUS_REPORT_EXCHANGE_ID = 550
    }
}
