package br.com.calnolio.selvetix.phc.client.model

/**
 * Why the hosts of a service are asked for again.
 */
enum class RequestReasonEnum {
    CONNECTION_FAILURE,
    COMMUNICATION_FAILURE
}
