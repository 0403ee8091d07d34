package stone.providers.commands.fnc

import stone.providers.commands.CommandRequestAbstract

/**
 * FNC (finish chip): whether the authoriser answered, its authorisation response code and issuer
 * data for the card, and the EMV tags to read back.
 */
class FncRequestCommand(
    private val communicationStatus: AuthorizerCommunicationStatus,
    private val authorizationResponseCode: String,
    private val issuerData: String,
    private val iccTags: String
) : CommandRequestAbstract("FNC") {

    enum class AuthorizerCommunicationStatus(val value: String) {
        OK("0"),
        FAIL("1")
    }

    override fun blocks(): List<String> = listOf(
        communicationStatus.value + authorizationResponseCode.take(2).padEnd(2, ' ') +
            "%03d".format(issuerData.length) + issuerData,
        iccTags
    )
}
