package stone.providers.commands.goc

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils
import stone.utils.extensions.encrypt

/**
 * Answer of GOC (chip processing): the card's decision, the online PIN (block and key serial
 * number) when one was typed, and the EMV data. PIN and EMV data are kept encrypted.
 */
class GocResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    enum class Decision(val value: Int) {
        APPROVED_OFFLINE(0),
        DENIED_TRANSACTION(1),
        TRANSACTION_REQUIRES_ONLINE_AUTHORIZATION(2)
    }

    var decision: Int = -1
        private set
    var isSignatureRequired: Boolean = false
        private set
    var isPinOnline: Boolean = false
        private set
    var pinBlk: String? = null
        private set
    var keySerialNumber: String? = null
        private set
    var emvData: String? = null
        private set

    init {
        if (sucessInRequest()) {
            try {
                val reader = GenericCommandResponseReader(response)
                commandLength = reader.readInt(3)
                decision = reader.readInt(1)
                isSignatureRequired = reader.readBoolean()
                reader.readString(3) // offline PIN verified, offline PIN error, PIN blocked
                isPinOnline = reader.readBoolean()
                pinBlk = reader.readString(16).trim().takeIf { it.isNotEmpty() }?.encrypt()
                keySerialNumber = reader.readString(20).trim().takeIf { it.isNotEmpty() }?.encrypt()
                val emvLength = reader.readInt(3)
                emvData = reader.readString(emvLength).encrypt()
            } catch (e: Exception) {
                LogUtils.logeInternal("GocResponse", "Malformed GOC answer", e)
            }
        }
    }
}
