package br.com.calnolio.sdk.android.owl.domain.model

/**
 * States of possible results after a print request
 */
sealed class OwlResult {
    object Success : OwlResult() //Print occurred successfully.
    /**
     * Both fields may be null, so callers must handle errors without text.
     */
    data class Error(
        val reason: String?, //Reason for the error that occurred during the print request
        val aditionalInfo: String? //Additional information relevant to the previous failure
    ) : OwlResult()
}
