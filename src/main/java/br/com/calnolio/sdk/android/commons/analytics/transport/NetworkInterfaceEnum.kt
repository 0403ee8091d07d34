package br.com.calnolio.sdk.android.commons.analytics.transport

/**
 * Network interface a connection went through; INTERFACE_UNKNOWN until one is detected.
 */
enum class NetworkInterfaceEnum {
    INTERFACE_WIFI,
    INTERFACE_2G,
    INTERFACE_3G,
    INTERFACE_4G,
    INTERFACE_UNKNOWN
}
