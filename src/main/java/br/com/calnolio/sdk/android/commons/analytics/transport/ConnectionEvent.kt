package br.com.calnolio.sdk.android.commons.analytics.transport

/**
 * One connection attempt, filled in by the transport while it tries: when it ran, over which
 * interface and carrier, to which host, and how it ended.
 */
class ConnectionEvent(
    var time: Time = Time(),
    var hasAnAvailableNetworkInterface: Boolean = false,
    var error: Throwable? = null
) {
    /**
     * Set when a manual disconnect interrupted the attempt.
     */
    var aborted: Boolean = false

    val isAborted: Boolean
        get() = aborted

    var host: String = ""

    var networkInterfaceEnum: NetworkInterfaceEnum = NetworkInterfaceEnum.INTERFACE_UNKNOWN

    var carrier: String = ""

    /**
     * Connected: the attempt ended (end stamped) with no error and was not aborted.
     */
    val isSuccessful: Boolean
        get() = error == null && !aborted && time.end > 0

    override fun toString(): String =
        "ConnectionEvent(time=$time, hasAnAvailableNetworkInterface=$hasAnAvailableNetworkInterface, " +
            "aborted=$aborted, host='$host', networkInterfaceEnum=$networkInterfaceEnum, carrier='$carrier', error=$error)"
}
