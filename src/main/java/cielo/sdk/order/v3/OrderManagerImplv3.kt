package cielo.sdk.order.v3

import android.content.Context
import cielo.orders.domain.Credentials
import cielo.orders.domain.ResultOrders
import cielo.sdk.order.v2.OrderManagerImplv2

/**
 * Version 3 of the order manager, for launchers from LauncherVersionCode.getOrdersRelease: adds
 * listing the app's orders.
 */
open class OrderManagerImplv3(credentials: Credentials, context: Context) :
    OrderManagerImplv2(credentials, context) {

    /**
     * One page (from 0) of the app's orders; null when the order service is not bound.
     */
    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        val remote = remoteOrderService ?: return null
        val orders = remote.list(credentials.clientID, credentials.accessToken, pageSize, page).map { toOrder(it) }
        return ResultOrders(orders, page, pageSize)
    }
}
