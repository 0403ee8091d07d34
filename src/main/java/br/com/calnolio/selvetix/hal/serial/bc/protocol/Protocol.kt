package br.com.calnolio.selvetix.hal.serial.bc.protocol

import java.io.IOException

/**
 * The pinpad's message protocol over a link.
 */
interface Protocol {
    @Throws(IOException::class)
    fun start()

    @Throws(IOException::class)
    fun send(message: ProtocolMessage)

    @Throws(IOException::class)
    fun receive(): ProtocolMessage

    fun abort()
}
