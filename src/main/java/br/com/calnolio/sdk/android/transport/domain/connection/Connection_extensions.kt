package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.request.Request

/**
 * A request on this connection carrying body as UTF-8. An empty body adds none, so a GET
 * connection gets a bodiless request.
 */
fun Connection.request(body: String): Request {
    val builder = Request.builder(this)
    if (body.isNotEmpty()) {
        builder.body(body)
    }
    return builder.build()
}
