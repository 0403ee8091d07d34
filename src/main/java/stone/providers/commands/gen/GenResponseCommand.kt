package stone.providers.commands.gen

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract

/**
 * Answer of GEN (read EMV tags): the tags as TLV hex, or null when the card gave none.
 */
class GenResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    val tlvData: String? = if (sucessInRequest() && response.length > 12) {
        val length = response.substring(9, 12).toIntOrNull() ?: 0
        response.substring(12, minOf(response.length, 12 + length)).takeIf { it.isNotEmpty() }
    } else null
}
