/*
 * Holds the request payload bytes and writes them to a stream. Its Builder fills a single instance
 * from a UTF-8 string or from raw bytes.
 */
package br.com.calnolio.sdk.android.infrastructure.http.request.impl

import br.com.calnolio.sdk.android.infrastructure.http.request.Body
import java.io.IOException
import java.io.OutputStream

class RequestBody : Body() {

    @Throws(IOException::class)
    fun write(outputStream: OutputStream) {
        outputStream.write(content)
        outputStream.flush()
        // Closing ends the stream, which finishes a gzip wrapper; the stream cannot be written
        // again afterwards.
        outputStream.close()
    }

    class Builder {

        /**
         * This one instance is mutated and returned as is, so a later content() call overwrites
         * earlier content.
         */
        private var requestBody: RequestBody = RequestBody()

        fun content(content: String): Builder {
            requestBody.content = content.toByteArray(Charsets.UTF_8)
            return this
        }

        fun content(content: ByteArray): Builder {
            requestBody.content = content
            return this
        }

        fun build(): RequestBody {
            return requestBody
        }
    }
}
