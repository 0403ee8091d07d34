package br.com.calnolio.selvetix.datacontainer.api.errorinformation

import java.util.Date

/**
 * An error the SDK recorded: its code, message and when it happened.
 */
data class ErrorInformation(
    val code: String,
    val message: String,
    val dateTime: Date,
    val stoneCode: String? = null,
    val id: Long? = null
)
