package stone.providers.commands.cke

import stone.providers.commands.CommandResponseAbstract
import stone.providers.GenericCommandResponseReader

/**
 * Answer of CKE (check event): which event happened (key, magnetic card, chip card, contactless
 * card).
 */
class CkeResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    private val events: String = if (sucessInRequest() && response.length >= 13) response.substring(9, 13) else "0000"

    fun isCtls(): Boolean = events[3] == '1'
}
