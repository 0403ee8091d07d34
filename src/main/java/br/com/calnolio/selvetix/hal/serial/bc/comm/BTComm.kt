/*
 * Implements Comm over an RFCOMM Bluetooth socket: setup connects, write sends and flushes, read
 * polls for one byte until a deadline, and close drops the socket. The socket field is the only
 * state. write and read throw IOException until a setup has succeeded.
 */
package br.com.calnolio.selvetix.hal.serial.bc.comm

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.util.UUID

/**
 * The link to a pinpad over Bluetooth (serial port profile). setup takes the pinpad's MAC address
 * as its only parameter value.
 */
class BTComm : Comm {

    private var socket: BluetoothSocket? = null

    @Throws(IOException::class)
    override fun setup(parameters: Map<String, String>) {
        // Only the first value is used, whatever its key. With several entries, the map's
        // iteration order decides which one that is.
        val address = parameters.values.firstOrNull() ?: throw IOException("No pinpad address")
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: throw IOException("No Bluetooth on this device")
        // Any earlier socket is closed first, so a failed setup leaves the link disconnected.
        close()
        val created = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE)
        try {
            // On a failed connect the new socket is closed and the error rethrown, and socket
            // stays null.
            created.connect()
        } catch (e: IOException) {
            try {
                created.close()
            } catch (ignored: IOException) {
                // already closed
            }
            throw e
        }
        socket = created
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray) {
        val output = socket?.outputStream ?: throw IOException("Pinpad not connected")
        output.write(data)
        output.flush()
    }

    @Throws(IOException::class)
    override fun read(timeoutMillis: Long): Int {
        val input = socket?.inputStream ?: throw IOException("Pinpad not connected")
        val end = System.currentTimeMillis() + timeoutMillis
        // Polls available() every 10 ms rather than blocking in read(), so the timeout holds. With
        // 1000 ms, about 100 polls pass before -1 is returned.
        while (input.available() <= 0) {
            if (System.currentTimeMillis() > end) return -1
            Thread.sleep(POLL_MS)
        }
        // Returns one byte as 0 to 255.
        return input.read()
    }

    override fun close() {
        try {
            socket?.close()
        } catch (e: IOException) {
            // already closed
        }
        socket = null
    }

    companion object {
        private val SERIAL_PORT_PROFILE: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
        private const val POLL_MS = 10L
    }
}
