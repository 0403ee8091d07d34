/*
 * Gson-mapped payload that carries the date-time text read from the "DateTime" JSON key.
 */
package stone.application.tms.datetime

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("DateTime")
    val dateTime: String
)
