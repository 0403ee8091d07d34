/*
 * Parses a pinpad's answer to a GPN command. The superclass takes the id and status from the raw
 * response. Only on success does the init block read three fields in order, widths 3, 16 and 20:
 * the command length, the PIN block and the key serial number. The last two are passed through
 * encrypt.
 */
package stone.providers.commands.gpn

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.extensions.encrypt

/**
 * Answer of GPN (PIN of a magnetic card): the PIN block and its key serial number, kept encrypted.
 */
class GpnResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    var pinBlk: String? = null
        private set
    var keySerialNumber: String? = null
        private set

    init {
        if (sucessInRequest()) {
            try {
                val reader = GenericCommandResponseReader(response)
                commandLength = reader.readInt(3)
                // A blank field stays null instead of being encrypted.
                pinBlk = reader.readString(16).trim().takeIf { it.isNotEmpty() }?.encrypt()
                keySerialNumber = reader.readString(20).trim().takeIf { it.isNotEmpty() }?.encrypt()
            } catch (e: Exception) {
                // On a malformed answer, construction still succeeds, and any field not yet read
                // stays null.
                LogUtils.logeInternal("GpnResponse", "Malformed GPN answer", e)
            }
        }
    }
}
