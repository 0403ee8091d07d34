package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.elements.cmpltnadvc.tx

import java.util.Date

/**
 * The message clock: a new Date() on each call.
 */
internal object DateProvider : () -> Date {
    override fun invoke(): Date = Date()
}
