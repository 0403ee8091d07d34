/*
 * Converts an ASCII status code into a PinpadFeedback value.
 */
@file:JvmName("ExtStatusCommandKt")

package stone.utils.extensions

import stone.application.enums.PinpadFeedback

internal fun Int.toPinpadFeedback(): PinpadFeedback {
    return when (this) {
        // 'C'
        0x43 -> PinpadFeedback.CARD_INVALIDATED
        // 'O'
        0x4F -> PinpadFeedback.CARD_BLOCKED
        else -> {
            // Any other code throws a plain Exception with no message, so callers must catch it.
            throw Exception()
        }
    }
}
