/*
 * Frames each request with CommandFrame and writes it, then reads one byte as the pinpad's
 * verdict. ACK ends the call, NAK or any other byte sends the same frame again, and end of stream
 * fails at once. After three unacknowledged writes it throws IOException naming the command.
 */
package stone.providers.commands

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Sends commands to the pinpad, repeating a frame the pinpad refuses (NAK) up to three times.
 */
class CommandWriter(var inputStream: InputStream?, var outputStream: OutputStream?) {

    @Throws(IOException::class)
    fun writeRequest(request: CommandRequestAbstract) {
        val output = outputStream ?: throw IOException("Pinpad not connected")
        val input = inputStream ?: throw IOException("Pinpad not connected")
        val frame = CommandFrame.frame(request.serialize())
        repeat(MAX_TRIES) {
            output.write(frame)
            output.flush()
            when (input.read()) {
                CommandFrame.ACK -> return
                CommandFrame.NAK -> Unit
                -1 -> throw IOException("Broken pipe: pinpad closed the connection")
                else -> Unit
            }
        }
        throw IOException("Pinpad refused ${request.commandId}")
    }

    companion object {
        private const val MAX_TRIES = 3
    }
}
