package br.com.calnolio.sdk.android.infrastructure.http.request

/**
 * Raw bytes of a request body.
 */
open class Body {
    var content: ByteArray = ByteArray(0)
}
