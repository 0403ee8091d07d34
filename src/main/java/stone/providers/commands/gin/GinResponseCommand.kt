/*
 * Parses a successful GIN answer into fixed-width fields, read in order with
 * GenericCommandResponseReader; a failed status leaves every field null or false. A short or
 * malformed answer is logged, keeping the fields read before the failure, while later fields stay
 * at their defaults.
 */
package stone.providers.commands.gin

import stone.providers.GenericCommandResponseReader
import stone.providers.commands.CommandResponseAbstract
import stone.utils.LogUtils

/**
 * Answer of GIN (pinpad information): manufacturer name, model, contactless support, OS,
 * specification and application versions, serial number.
 */
class GinResponseCommand(response: String) : CommandResponseAbstract(
    GenericCommandResponseReader.id(response),
    GenericCommandResponseReader.status(response),
    response
) {
    var name: String? = null
        private set
    var model: String? = null
        private set
    var isCtlsSupported: Boolean = false
        private set
    var soVersion: String? = null
        private set
    var specver: String? = null
        private set
    var manver: String? = null
        private set
    var serialNumber: String? = null
        private set

    init {
        if (sucessInRequest()) {
            try {
                val reader = GenericCommandResponseReader(response)
                // The three-digit length comes first and is kept in commandLength.
                commandLength = reader.readInt(3)
                name = reader.readString(20).trim()
                model = reader.readString(19).trim()
                // This one-character field is "C" for contactless support; any other value means
                // none.
                isCtlsSupported = reader.readString(1) == "C"
                soVersion = reader.readString(20).trim()
                specver = reader.readString(4).trim()
                manver = reader.readString(16).trim()
                serialNumber = reader.readString(20).trim()
            } catch (e: Exception) {
                LogUtils.logeInternal("GinResponse", "Malformed GIN answer", e)
            }
        }
    }

    /**
     * Versions are left out of the text.
     */
    override fun toString(): String = "GIN(name=$name, model=$model, serial=$serialNumber, ctls=$isCtlsSupported)"
}
