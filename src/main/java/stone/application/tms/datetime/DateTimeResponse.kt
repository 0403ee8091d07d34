/*
 * Gson-mapped response envelope that pairs a Data payload with a success flag and a list of
 * messages.
 */
package stone.application.tms.datetime

import com.google.gson.annotations.SerializedName

data class DateTimeResponse(
    @SerializedName("Data")
    val `data`: Data,
    @SerializedName("Success")
    val success: Boolean,
    @SerializedName("MessageList")
    val messageList: List<String>
)
