package br.com.calnolio.sdk.android.infrastructure.http.connection

/**
 * HTTP methods; the names are the request-method strings of HttpURLConnection.
 */
enum class Method {
    GET,
    POST,
    PUT,
    DELETE
}
