/*
 * Builds the pinpad's command strings and sends them through one writer and one reader made on the
 * pinpad's streams. Each sendXxx method formats its fields into fixed-width text: zero-padded
 * numbers and 32-character display texts padded with spaces. It wraps that text in a
 * SimpleCommandRequest or FncRequestCommand and hands it to sendCommand, which leaves the exchange
 * to a BluetoothConnectionController. A null answer becomes DeviceConnectionAbortedException. An
 * answer is cast to its response type, except in GEN, whose safe cast yields null.
 */
package stone.controllers

import stone.connections.bluetooth.BluetoothConnectionController
import stone.exception.CardReadTimeoutException
import stone.exception.DeviceConnectionAbortedException
import stone.providers.commands.CommandReader
import stone.providers.commands.CommandRequestAbstract
import stone.providers.commands.CommandResponseAbstract
import stone.providers.commands.CommandWriter
import stone.providers.commands.PasswordListenerInterface
import stone.providers.commands.SimpleCommandRequest
import stone.providers.commands.cke.CkeResponseCommand
import stone.providers.commands.fnc.FncRequestCommand
import stone.providers.commands.fnc.FncResponseCommand
import stone.providers.commands.gcr.GcrResponseCommand
import stone.providers.commands.gdu.GduResponseCommand
import stone.providers.commands.gen.GenResponseCommand
import stone.providers.commands.gin.GinResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.providers.commands.gpn.GpnEntry
import stone.providers.commands.gpn.GpnResponseCommand
import stone.utils.PinpadObject

/**
 * The commands of the Bluetooth pinpad (open, display, card read, chip processing, PIN, finish,
 * close, ...), each sent and answered over the pinpad's connection; a broken connection is
 * re-opened once.
 */
class CommandController(private val pinpadObject: PinpadObject) {

    /**
     * Writer and reader are made once, at construction, so they keep the stream objects the pinpad
     * held at that moment.
     */
    private val commandWriter = CommandWriter(pinpadObject.inputStream, pinpadObject.outPutStream)
    private val commandReader = CommandReader(pinpadObject.inputStream, pinpadObject.outPutStream)
    /**
     * Built on the first sendCommand, not when this controller is made.
     */
    private val bluetoothConnectionController by lazy { BluetoothConnectionController(pinpadObject) }

    /**
     * Seconds to wait for the pinpad's answer.
     */
    var commandReaderTimeout: Int
        get() = commandReader.timeoutSeconds
        set(value) {
            // All commands share this one reader, so the new timeout applies to every later
            // command.
            commandReader.timeoutSeconds = value
        }

    /**
     * Public entry point for any request. It may return null when no answer came, and the private
     * send turns that null into an exception.
     */
    @Throws(DeviceConnectionAbortedException::class, CardReadTimeoutException::class)
    fun sendCommand(request: CommandRequestAbstract, passwordListener: PasswordListenerInterface?): CommandResponseAbstract? =
        bluetoothConnectionController.bluetoothConnection(this, commandWriter, commandReader, request, passwordListener)

    fun sendOpnCommand(): CommandResponseAbstract = send(SimpleCommandRequest("OPN"))

    fun sendCloCommand(): CommandResponseAbstract = send(SimpleCommandRequest("CLO", display(CLO_MESSAGE)))

    fun sendDspCommand(message: String?): CommandResponseAbstract = send(SimpleCommandRequest("DSP", display(message)))

    fun sendRmcCommand(message: String?): CommandResponseAbstract = send(SimpleCommandRequest("RMC", display(message)))

    /**
     * GIN and CKE send fixed inputs. Their answers are cast straight to the response types, so a
     * different type of answer throws ClassCastException.
     */
    fun sendGinCommand(): GinResponseCommand = send(SimpleCommandRequest("GIN", "00")) as GinResponseCommand

    fun sendCkeCommand(): CkeResponseCommand = send(SimpleCommandRequest("CKE", "0111")) as CkeResponseCommand

    /**
     * The EMV tags (hex tag numbers, concatenated) the card holds, as TLV hex, or null.
     */
    fun sendGenCommand(tags: String): String? =
        (send(SimpleCommandRequest("GEN", "%03d".format(tags.length / 2) + tags)) as? GenResponseCommand)?.tlvData

    /**
     * The acquirer index is padded to two digits and the key type appended as is: index 3 with key
     * type 1 gives "031".
     */
    fun sendGduCommand(acquirerIndex: Int, keyType: Int): GduResponseCommand =
        send(SimpleCommandRequest("GDU", "%02d".format(acquirerIndex) + keyType)) as GduResponseCommand

    /**
     * Reads a card: tables version, acquirer, amount in cents, the application type mode and the
     * AID filter tags; contactless is offered when [contactless].
     */
    fun sendGcrCommand(
        tablesVersion: String,
        acquirerIndex: String,
        amount: Long,
        mode: Int,
        tags: List<String>,
        contactless: Boolean
    ): GcrResponseCommand {
        // The local time as 12 digits in yyMMddHHmmss, used as the command's timestamp.
        val date = java.text.SimpleDateFormat("yyMMddHHmmss", java.util.Locale.US).format(java.util.Date())
        // Fields in order: acquirer (2 digits), mode (2), amount in cents (12), timestamp (12),
        // tables version cut or zero-padded to 10, tag count (2), the tags, then the contactless
        // flag. For example, acquirer "4", mode 0, amount 1500, version "123", two tags and
        // contactless give "04" "00" "000000001500" date "1230000000" "02" tags "1". The %012d and
        // padStart formats pad but never cut, so longer values widen their fields.
        val input = acquirerIndex.padStart(2, '0') + "%02d".format(mode) + "%012d".format(amount) + date +
            tablesVersion.take(10).padEnd(10, '0') + "%02d".format(tags.size) + tags.joinToString("") + if (contactless) "1" else "0"
        // blocking changes only the text of the exception thrown when no answer comes.
        return send(SimpleCommandRequest("GCR", input), null, blocking = true) as GcrResponseCommand
    }

    @Suppress("LongParameterList")
    fun sendGocCommand(
        amount: Long,
        cashback: Long,
        useBlacklist: Boolean,
        onlineRequired: Boolean,
        pinEncryption: Long,
        keyIndex: Long,
        workingKey: String,
        riskManagement: Boolean,
        floorLimit: String,
        targetPercentage: Int,
        thresholdValue: String,
        maxTargetPercentage: Int,
        acquirerSpecific: Boolean,
        message: String,
        pinPrompt: String,
        tags: String,
        acquirerIndex: Int,
        passwordListener: PasswordListenerInterface?
    ): GocResponseCommand {
        // Amount and cashback take 12 digits each, and flags are "1" or "0". pinEncryption is
        // appended unpadded, and the key index takes 2 digits. The working key is right-padded
        // with '0' to 32. Floor limit and threshold are left-padded with '0' to 8, and each
        // percentage takes 2 digits. The acquirer-specific flag and the 2-digit acquirer index
        // come last.
        val input = "%012d".format(amount) + "%012d".format(cashback) + flag(useBlacklist) + flag(onlineRequired) +
            pinEncryption + "%02d".format(keyIndex) + workingKey.padEnd(32, '0') + flag(riskManagement) +
            floorLimit.padStart(8, '0') + "%02d".format(targetPercentage) + thresholdValue.padStart(8, '0') +
            "%02d".format(maxTargetPercentage) + flag(acquirerSpecific) + "%02d".format(acquirerIndex)
        // The display text is the message and the prompt joined by a space, then cut or padded to
        // 32. The tags go last after a 3-digit count of bytes, tags.length / 2, because the tags
        // are hex: "9F02" counts as 2. GEN counts its tags the same way.
        return send(
            SimpleCommandRequest("GOC", input, display("$message $pinPrompt"), "%03d".format(tags.length / 2) + tags),
            passwordListener, blocking = true
        ) as GocResponseCommand
    }

    fun sendGpnCommand(
        encryptionMethod: Long,
        keyIndex: Long,
        workingKey: String,
        pan: String?,
        entries: List<GpnEntry>,
        passwordListener: PasswordListenerInterface?
    ): GpnResponseCommand {
        // Each prompt is its minimum and maximum length as two 2-digit numbers, followed by its
        // 32-character display. For example, 4, 12 and "PIN" give "0412PIN" plus 29 spaces.
        val prompts = entries.joinToString("") { "%02d%02d".format(it.minLength, it.maxLength) + display(it.message) }
        // The pan length takes 2 digits and the pan follows; a null pan gives "00" and nothing
        // more. The entry count is unpadded, so it is a single digit only for fewer than ten
        // entries.
        val input = encryptionMethod.toString() + "%02d".format(keyIndex) + workingKey.padEnd(32, '0') +
            "%02d".format(pan?.length ?: 0) + (pan ?: "") + "%d".format(entries.size) + prompts
        return send(SimpleCommandRequest("GPN", input), passwordListener, blocking = true) as GpnResponseCommand
    }

    fun sendFncCommand(
        iccTags: String,
        issuerData: String,
        status: FncRequestCommand.AuthorizerCommunicationStatus,
        authorizationResponseCode: String
    ): FncResponseCommand = send(FncRequestCommand(status, authorizationResponseCode, issuerData, iccTags)) as FncResponseCommand

    /**
     * Shared by all the typed senders. passwordListener defaults to null, so among them only GOC
     * and GPN pass a listener on.
     */
    private fun send(
        request: CommandRequestAbstract,
        passwordListener: PasswordListenerInterface? = null,
        blocking: Boolean = false
    ): CommandResponseAbstract =
        sendCommand(request, passwordListener)
            ?: throw DeviceConnectionAbortedException("No answer from the pinpad to ${request.commandId}${if (blocking) " (blocking)" else ""}")

    /**
     * Null becomes blank text. Text is cut to 32 characters or padded with spaces, so each display
     * field is exactly 32 wide: "APPROVED" gains 24 spaces.
     */
    private fun display(message: String?): String = (message ?: "").take(DISPLAY_SIZE).padEnd(DISPLAY_SIZE, ' ')

    private fun flag(value: Boolean) = if (value) "1" else "0"

    companion object {
        private const val DISPLAY_SIZE = 32
        /**
         * An empty text, so CLO sends 32 spaces as its display.
         */
        private const val CLO_MESSAGE = ""
    }
}
