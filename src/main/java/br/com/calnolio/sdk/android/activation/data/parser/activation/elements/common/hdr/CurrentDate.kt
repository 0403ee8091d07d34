package br.com.calnolio.sdk.android.activation.data.parser.activation.elements.common.hdr

import java.util.Date

/**
 * The header's clock: a new Date() on each call.
 */
internal object CurrentDate : () -> Date {
    override fun invoke(): Date = Date()
}
