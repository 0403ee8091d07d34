/*
 * Mutable string fields default to empty, except reconnections, which defaults to "0".
 */
package stone.providers.model.auth.payment

data class NetworkUsage(
    var download:String = "",
    var upload:String = "",
    var reconnections:String = "0",
    var rssi:String = ""
)
