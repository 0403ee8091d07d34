package br.com.calnolio.sdk.android.transport.domain.model

/**
 * Servers the transport talks to; id is the last part of the endpoint's configuration key (and of
 * the path under a base URL).
 */
enum class EndpointType(val id: String) {
    PAYMENT("payment"),
    ACTIVATION("activation"),
    POI_REPORT("poi-report"),
    DATETIME("datetime"),
    CANCELLATION("cancellation"),
    CAPTURE("capture"),
    PROBE("probe"),
    PROXY("proxy"),
    INVOICE("invoice")
}
