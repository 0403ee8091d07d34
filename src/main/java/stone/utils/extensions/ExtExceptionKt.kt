/*
 * Classifies exceptions by a substring of their message, and gives false when the message is null.
 */
@file:JvmName("ExtExceptionKt")

package stone.utils.extensions

internal fun Exception.isBrokenPipe(): Boolean {
    return this.message?.contains("Broken pipe") ?: false
}

internal fun Exception.isTimeout(): Boolean {
    return this.message?.contains("Timeout") ?: false
}
