/*
 * Encodes bytes as Base64 text on one line, without line breaks.
 */
package stone.utils.extensions

import android.util.Base64

internal fun ByteArray.toBase64String(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}
