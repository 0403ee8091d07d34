/*
 * Builds a display name for the running device: "Mobile" when isSelveTix is false, a mapped name
 * for known SelveTix model strings, and otherwise a name from device info or Build.
 */
package stone.utils.extensions

import android.content.Context
import android.os.Build
import br.com.calnolio.payment.domain.wrapper.AndroidDeviceInfoWrapper
import stone.utils.getSelveTixDeviceInfo
import stone.utils.isSelveTix

val Context.selveTixModel: String
    get() {
        val androidDeviceInfo = AndroidDeviceInfoWrapper(this)
        // A null model becomes an empty string, which matches no mapped entry and so reaches the
        // default branch.
        return androidDeviceInfo.model.orEmpty()
    }

val Context.fancyAndroidDeviceNameIfNeeded: String
    get() {
        return when {
            !isSelveTix() -> {
                "Mobile"
            }
            else -> {
                when (selveTixModel) {
                    "APOS A8OVS" -> "Ingenico APOS A8"
                    "WPOS-3(4G)" -> "Gertec GPOS 700"
                    "APOS A8" -> "Ingenico APOS A8"
                    "N5" -> "Bematech NexGo N5"
                    "GPOS700" -> "Gertec GPOS 700"
                    else -> {
                        // When getSelveTixDeviceInfo returns null, this falls back to Build
                        // manufacturer and model joined by a space.
                        getSelveTixDeviceInfo()?.fullDeviceName
                            ?: Build.MANUFACTURER + " " + Build.MODEL
                    }
                }
            }
        }
    }
