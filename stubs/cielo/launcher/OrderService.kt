// Stand-in for the order service of the LIO launcher app (see LauncherStandIn): answers the order
// manager's RemoteOrderService calls from the launcher stand-in's order store.
package cielo.launcher

import android.app.Service
import android.content.Intent
import android.os.IBinder
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.RemoteOrderService
import com.google.gson.Gson

class OrderService : Service() {

    private val binder = object : RemoteOrderService.Stub() {
        override fun create(order: ParcelableOrder?): Boolean = order != null && LauncherStandIn.create(order)

        override fun update(order: ParcelableOrder?): Boolean = order != null && LauncherStandIn.update(order)

        override fun get(clientId: String?, accessToken: String?, orderId: String?): ParcelableOrder? =
            if (LauncherStandIn.isValid(clientId, accessToken)) LauncherStandIn.get(clientId, orderId) else null

        override fun list(clientId: String?, accessToken: String?, pageSize: Int, page: Int): List<ParcelableOrder> =
            if (LauncherStandIn.isValid(clientId, accessToken)) LauncherStandIn.list(clientId, pageSize, page) else emptyList()

        override fun getMerchantCode(): String = LauncherStandIn.merchantCode

        override fun getPaymentTypes(): String = Gson().toJson(
            listOf(
                mapOf("id" to "1", "code" to "4", "name" to "DEBITO",
                    "secondaryProducts" to listOf(mapOf("id" to "11", "code" to "1", "name" to "A VISTA"))),
                mapOf("id" to "2", "code" to "1", "name" to "CREDITO",
                    "secondaryProducts" to listOf(
                        mapOf("id" to "21", "code" to "1", "name" to "A VISTA"),
                        mapOf("id" to "22", "code" to "2", "name" to "PARCELADO LOJA"),
                        mapOf("id" to "23", "code" to "3", "name" to "PARCELADO ADM")
                    ))
            )
        )
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
