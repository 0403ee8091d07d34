package br.com.calnolio.selvetix.hal.serial.bc.comm

import java.io.IOException

/**
 * A byte link to the pinpad.
 */
interface Comm {

    /**
     * Opens the link; the parameters name the device (e.g. its address).
     */
    @Throws(IOException::class)
    fun setup(parameters: Map<String, String>)

    @Throws(IOException::class)
    fun write(data: ByteArray)

    /**
     * The next byte, or -1 when none came within [timeoutMillis].
     */
    @Throws(IOException::class)
    fun read(timeoutMillis: Long): Int

    fun close()
}
