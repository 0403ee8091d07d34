package stone.providers.commands.gdu

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract

/**
 * Answer of GDU (DUKPT key of an acquirer index): the key serial number, or null when the pinpad
 * holds no key at that index.
 */
class GduResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    val ksn: String? = if (sucessInRequest() && response.length >= 9 + KSN_LENGTH) {
        response.substring(9, 9 + KSN_LENGTH).trim().takeIf { it.isNotEmpty() }
    } else null

    companion object {
        private const val KSN_LENGTH = 20
    }
}
