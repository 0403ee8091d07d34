package br.com.calnolio.sdk.android.commons.analytics.transport

/**
 * One send of a request, with the connection attempts it needed.
 */
class SendEvent {

    var connectionEventList: List<ConnectionEvent> = emptyList()

    var time: Time = Time()

    var hasAnAvailableNetworkInterface: Boolean = false

    var error: Throwable? = null

    /**
     * Sent and answered: the send started and ended with no error.
     */
    val isSuccessful: Boolean
        get() = error == null && time.begin > 0 && time.end >= time.begin

    override fun toString(): String =
        "SendEvent(time=$time, hasAnAvailableNetworkInterface=$hasAnAvailableNetworkInterface, error=$error, " +
            "connectionEventList=$connectionEventList)"
}
