/*
 * The load runs in a fixed order. First both table files must be readable as resources. Then the
 * acquirer index and tables version are taken, and TLI, the TLR batches and TLE are sent over one
 * CommandController. Each failure adds ERROR_RESPONSE_COMMAND to the caller's errorsList and
 * throws CommandResponseException, which stops the sequence. A load can therefore end after TLI or
 * after some TLR batches without any TLE.
 */
package stone.controllers

import android.content.Context
import stone.application.enums.ErrorsEnum
import stone.exception.CommandResponseException
import stone.providers.commands.SimpleCommandRequest
import stone.utils.PinpadObject
import stone.utils.Stone

/**
 * Loads this SDK's EMV tables (aids.json, capks.json on the class path) into a Bluetooth pinpad:
 * TLI opens the load for the acquirer and tables version, TLR sends the records, TLE ends it. A
 * build without tables can't load any, and says so.
 */
class LoadTablesController(
    private val pinpadObject: PinpadObject,
    private val errorsList: MutableList<ErrorsEnum>,
    private val context: Context
) {

    @Throws(CommandResponseException::class)
    fun loadTables() {
        // Resources are looked up through the SDK's own class loader, so the files must be
        // packaged with it; a null loader counts as missing tables.
        val loader = Stone::class.java.classLoader
        val aids = loader?.getResource(Stone.getAidFilePath())?.readText()
        val capks = loader?.getResource(Stone.getCapkFilePath())?.readText()
        if (aids == null || capks == null) {
            errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND)
            throw CommandResponseException("This build has no EMV tables to load into the pinpad")
        }
        val controller = CommandController(pinpadObject)
        val acquirer = pinpadObject.pinpadAcquirer?.acqidx ?: throw CommandResponseException("Pinpad acquirer unknown")
        // Cut or zero-padded to 10 characters, the same width the GCR command uses: "2.1" becomes
        // "2.10000000".
        val version = Stone.getTablesVersion(context).take(10).padEnd(10, '0')
        // The acquirer index is left-padded to two digits, so "4" gives "04", followed by the
        // version.
        check(controller.sendCommand(SimpleCommandRequest("TLI", acquirer.padStart(2, '0') + version), null), "TLI")
        // Records are pulled by a regex from the two JSON texts joined together, not by a JSON
        // parser. Only "record" string values without a quote inside are taken, AIDs first and
        // then CAPKs. If nothing matches, no TLR is sent at all.
        val records = Regex("\"record\"\\s*:\\s*\"([^\"]+)\"").findAll(aids + capks).map { it.groupValues[1] }.toList()
        // Each TLR carries up to eight records, prefixed by a 2-digit count. Nineteen records go
        // as batches of 8, 8 and 3, with prefixes "08", "08" and "03".
        records.chunked(RECORDS_PER_COMMAND).forEach { chunk ->
            check(controller.sendCommand(SimpleCommandRequest("TLR", "%02d".format(chunk.size) + chunk.joinToString("")), null), "TLR")
        }
        check(controller.sendCommand(SimpleCommandRequest("TLE"), null), "TLE")
    }

    /**
     * A null answer and an unsuccessful status both count as failure. The exception text shows the
     * status, or null when no answer came.
     */
    private fun check(response: stone.providers.commands.CommandResponseAbstract?, command: String) {
        if (response == null || !response.sucessInRequest()) {
            errorsList.add(ErrorsEnum.ERROR_RESPONSE_COMMAND)
            throw CommandResponseException("$command failed: ${response?.status}")
        }
    }

    companion object {
        private const val RECORDS_PER_COMMAND = 8
    }
}
