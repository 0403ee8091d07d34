package stone.providers.commands.fnc

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils

/**
 * Answer of FNC: the card's final decision (0 approved, 1 denied by the card, 2 denied because the
 * host could not be reached) and the EMV data after the issuer scripts.
 */
class FncResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    var decision: Int = -1
        private set
    var emvData: String? = null
        private set

    init {
        if (sucessInRequest()) {
            try {
                val reader = GenericCommandResponseReader(response)
                commandLength = reader.readInt(3)
                decision = reader.readInt(1)
                val emvLength = reader.readInt(3)
                emvData = reader.readString(emvLength)
            } catch (e: Exception) {
                LogUtils.logeInternal("FncResponse", "Malformed FNC answer", e)
            }
        }
    }
}
