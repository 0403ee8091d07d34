package br.com.calnolio.sdk.android.commons.exceptions.http

import java.io.IOException

/**
 * No network interface was available (or came back) for the request.
 */
class NoNetworkException(message: String) : IOException(message)
