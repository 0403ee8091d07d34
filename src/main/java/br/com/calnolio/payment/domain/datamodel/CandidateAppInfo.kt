package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.enums.TransTypeEnum

/**
 * An application of the card the cardholder can pay with.
 */
data class CandidateAppInfo(
    val appLabel: String,
    val transTypeEnum: TransTypeEnum,
    val isPromptCvv: Boolean = false
)
