package br.com.calnolio.payment.domain.wrapper

import android.content.Context
import android.os.Build

/**
 * Platform facts about the device.
 */
class AndroidDeviceInfoWrapper(private val context: Context) {
    val model: String?
        get() = Build.MODEL
}
