package br.com.calnolio.sdk.android.transport.domain.model

/**
 * CONNECTION: the host could not be connected to. COMMUNICATION: it was connected but the
 * exchange failed.
 */
enum class PriorityHostFailureTypeEnum {
    CONNECTION,
    COMMUNICATION
}
