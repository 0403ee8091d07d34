/*
 * Receives framed answers from the pinpad over the given streams. getResponse loops on readFrame,
 * skips NTM notifications and hands the text to toResponse, which picks the response class from
 * the command id. readFrame runs the link protocol: it hunts for SYN, collects bytes up to ETB,
 * checks the CRC with CommandFrame.crc16 and replies NAK or ACK. Both streams must be set before a
 * read, and the deadline of timeoutSeconds starts afresh for each frame.
 */
package stone.providers.commands

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import stone.providers.GenericCommandResponseReader
import stone.providers.commands.cke.CkeResponseCommand
import stone.providers.commands.fnc.FncResponseCommand
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.gdu.GduResponseCommand
import stone.providers.commands.gen.GenResponseCommand
import stone.providers.commands.gin.GinResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnResponseCommand

/**
 * Reads the pinpad's answers: waits for a frame, checks its CRC (asking for it again with NAK when
 * it is wrong), acknowledges it and builds the response of its command. Notifications the pinpad
 * sends while waiting for a PIN ("NTM") go to the password listener.
 */
class CommandReader(var inputStream: InputStream?, var outputStream: OutputStream?) {

    /**
     * Seconds to wait for an answer.
     */
    var timeoutSeconds: Int = DEFAULT_TIMEOUT_SECONDS

    /**
     * Drops whatever the pinpad sent and nobody read (e.g. the tail of an aborted answer).
     */
    fun abort() {
        val input = inputStream ?: return
        try {
            // Reads until available() reports nothing; bytes still in transit after that are not
            // dropped.
            while (input.available() > 0) input.read()
        } catch (e: IOException) {
            // nothing pending
        }
    }

    @Throws(IOException::class)
    fun getResponse(passwordListener: PasswordListenerInterface?): CommandResponseAbstract? {
        while (true) {
            val text = readFrame()
            // readFrame has already acknowledged a notification like any other frame. It only
            // triggers showProgress, and the loop waits for the real answer with a new deadline.
            if (text.startsWith(NOTIFICATION)) {
                passwordListener?.showProgress()
                continue
            }
            return toResponse(text)
        }
    }

    /**
     * An unknown id still yields a generic CommandResponseAbstract rather than an error.
     */
    private fun toResponse(text: String): CommandResponseAbstract = when (GenericCommandResponseReader.id(text)) {
        "GCR" -> GcrResponseCommand(text)
        "GOC" -> GocResponseCommand(text)
        "GPN" -> GpnResponseCommand(text)
        "FNC" -> FncResponseCommand(text)
        "GDU" -> GduResponseCommand(text)
        "GIN" -> GinResponseCommand(text)
        "CKE" -> CkeResponseCommand(text)
        "GEN" -> GenResponseCommand(text)
        else -> CommandResponseAbstract(text)
    }

    private fun readFrame(): String {
        val input = inputStream ?: throw IOException("Pinpad not connected")
        val output = outputStream ?: throw IOException("Pinpad not connected")
        // The deadline is set once per frame and covers both the hunt for SYN and the whole body;
        // 60 seconds gives 60000 ms.
        val deadline = System.currentTimeMillis() + timeoutSeconds * 1000L
        while (true) {
            val first = readByte(input, deadline)
            // Bytes before SYN are skipped.
            if (first != CommandFrame.SYN) continue
            val body = java.io.ByteArrayOutputStream()
            while (true) {
                val b = readByte(input, deadline)
                body.write(b)
                if (b == CommandFrame.ETB) break
            }
            // The CRC is two bytes, high byte first, matching CommandFrame.frame.
            val crc = (readByte(input, deadline) shl 8) or readByte(input, deadline)
            val bytes = body.toByteArray()
            if (CommandFrame.crc16(bytes) != crc) {
                output.write(CommandFrame.NAK)
                output.flush()
                // After a NAK the loop hunts for a new SYN, still bound by the same deadline.
                continue
            }
            output.write(CommandFrame.ACK)
            output.flush()
            // ETB is covered by the CRC but dropped from the returned text.
            return String(bytes, 0, bytes.size - 1, Charsets.ISO_8859_1)
        }
    }

    private fun readByte(input: InputStream, deadline: Long): Int {
        while (input.available() <= 0) {
            // Polls available() every POLL_MS so the deadline is checked between bytes instead of
            // blocking in read().
            if (System.currentTimeMillis() > deadline) throw IOException("Timeout waiting for the pinpad")
            Thread.sleep(POLL_MS)
        }
        val b = input.read()
        if (b < 0) throw IOException("Broken pipe: pinpad closed the connection")
        return b
    }

    companion object {
        private const val NOTIFICATION = "NTM"
        private const val DEFAULT_TIMEOUT_SECONDS = 60
        private const val POLL_MS = 10L
    }
}
