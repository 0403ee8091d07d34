/*
 * Lists connection types; Gson serializes the mobile ones as GPRS, 3G and 4G.
 */
package stone.providers.model.auth.payment

import com.google.gson.annotations.SerializedName

enum class ConnectionTypeEnum {
    WIFI,

    @SerializedName("GPRS")
    MOBILE_GPRS,

    @SerializedName("3G")
    MOBILE_3G,

    @SerializedName("4G")
    MOBILE_4G,
    LAN,
    NONE;

    /**
     * True only for the three MOBILE_ values.
     */
    fun isMobile(): Boolean = when (this) {
        MOBILE_GPRS, MOBILE_3G, MOBILE_4G -> true
        else -> false
    }
}
