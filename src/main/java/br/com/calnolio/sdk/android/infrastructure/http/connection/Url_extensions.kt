/*
 * Appends URL-encoded query parameters to a URL, starting a new query with ? or extending an
 * existing one with &.
 */
package br.com.calnolio.sdk.android.infrastructure.http.connection

import java.net.URL
import java.net.URLEncoder

fun URL.applyQueryParams(params: Map<String, String>): URL {
    if (params.isEmpty()) {
        return this
    }

    // Only values are encoded and keys go in as given, so {q: "a b"} becomes q=a+b.
    val encodedQueries = params.map {
        "${it.key}=${URLEncoder.encode(it.value, Charsets.UTF_8.name())}"
    }.joinToString("&")

    return with(this.query) {
        if (isNullOrBlank()) {
            URL("${this@applyQueryParams}?$encodedQueries")
        } else {
            URL("${this@applyQueryParams}&$encodedQueries")
        }
    }
}
