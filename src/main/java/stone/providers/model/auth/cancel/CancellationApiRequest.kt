/*
 * Merges three separate data holders into one object that satisfies the cancellation request
 * contract and its device, merchant and transaction sub-contracts. Each sub-object property
 * returns this, so a caller reading request.deviceInfo or request.merchantInfo gets the same
 * instance back, and its getters forward to the matching holder.
 */
package stone.providers.model.auth.cancel

import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import java.util.Date

// currency is left to ApiTransactionInfo's default implementation
data class CancellationApiRequest(
    val deviceInfoData: DeviceInfo,
    val merchantInfoData: MerchantInfo,
    val transactionInfoData: TransactionInfo
): ApiCancellationRequest, ApiDeviceInfo, ApiMerchantInfo, ApiTransactionInfo {
    /**
     * Returning this keeps a single instance rather than building wrappers, and every forwarded
     * getter below reads its data field at call time.
     */
    override val transactionInfo: ApiTransactionInfo
        get() = this
    override val merchantInfo: ApiMerchantInfo
        get() = this
    override val deviceInfo: ApiDeviceInfo
        get() = this

    override val serialNumber: String
        get() = deviceInfoData.serialNumber
    override val manufacturer: String
        get() = deviceInfoData.manufacturer
    override val model: String
        get() = deviceInfoData.model

    override val id: String
        get() = merchantInfoData.id

    override val transactionKey: String
        get() = transactionInfoData.transactionKey
    override val isCapture: Boolean
        get() = transactionInfoData.isCapture
    override val amount: String
        get() = transactionInfoData.amount
    override val transactionDateTime: Date
        get() = transactionInfoData.transactionDateTime
}
