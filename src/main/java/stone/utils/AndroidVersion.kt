package stone.utils

import android.os.Build

/**
 * True on Android 6.0 (API 23) and later, where the Android KeyStore holds symmetric keys.
 */
fun hasMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
