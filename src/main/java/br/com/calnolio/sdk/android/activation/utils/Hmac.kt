package br.com.calnolio.sdk.android.activation.utils

/**
 * Computes the Authorization header that signs a request to the activation server.
 */
interface Hmac {
    fun calculate(
        serialNumber: String,
        model: String,
        httpMethod: String,
        endpoint: String,
        message: String,
        serverDateTime: String,
        stoneCode: String,
        clientSalt: String,
        clientKey: String
    ): String
}
