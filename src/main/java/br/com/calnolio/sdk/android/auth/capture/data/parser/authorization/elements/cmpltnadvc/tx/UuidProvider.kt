/*
 * Returns a random UUID with its four hyphens removed, leaving 32 hexadecimal characters.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import java.util.UUID

internal object UuidProvider : () -> String {
    override fun invoke(): String {
        return  UUID.randomUUID().toString().replace("-", "")
    }

}
