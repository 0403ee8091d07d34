/*
 * Describes one email attachment for SendGrid's JSON; the defaults make it an inline PNG
 * referenced by content ID.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

import com.google.gson.annotations.SerializedName

data class Attachment(
    val content: String,
    val type: String = "image/png",
    val filename: String = "image.png",
    val disposition: String = "inline",
    @SerializedName("content_id")
    val contentId: String = "signature-receipt"
)
