/*
 * Produces a random UUID as 32 hex characters with hyphens removed.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.elements.cxlreq.tx

import java.util.UUID

internal object TxIdGenerator : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString().replace("-", "")
}
