package br.com.calnolio.sdk.android.commons.exceptions.http

import java.io.IOException

/**
 * Wraps whatever failed while opening a connection; the original error is the cause.
 */
class ConnectException(cause: Throwable) : IOException(cause.message, cause)
