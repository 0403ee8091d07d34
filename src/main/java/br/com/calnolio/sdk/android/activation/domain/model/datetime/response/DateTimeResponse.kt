package br.com.calnolio.sdk.android.activation.domain.model.datetime.response

import com.google.gson.annotations.SerializedName

/**
 * The date-time server's JSON answer: {"Data":{"DateTime":"..."},"Success":true,"MessageList":[]}.
 */
data class DateTimeResponse(
    @SerializedName("Data")
    val data: Data?,
    @SerializedName("Success")
    val success: Boolean,
    @SerializedName("MessageList")
    val messageList: List<String>?
) {
    /**
     * dateTime is kept as the server sent it; it is signed as text.
     */
    data class Data(
        @SerializedName("DateTime")
        val dateTime: String?
    )
}
