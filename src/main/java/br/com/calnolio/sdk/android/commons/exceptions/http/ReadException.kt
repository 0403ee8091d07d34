package br.com.calnolio.sdk.android.commons.exceptions.http

import java.io.IOException

/**
 * Wraps whatever failed while sending a request or reading its response; the original error is
 * the cause.
 */
class ReadException(cause: Throwable) : IOException(cause.message, cause)
