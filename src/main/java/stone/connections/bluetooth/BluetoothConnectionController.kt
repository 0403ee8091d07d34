/*
 * Sends a pinpad command over an existing Bluetooth link and recovers from a dropped link by
 * reconnecting and resending. bluetoothConnection writes the request and reads the reply. On a
 * broken-pipe IOException it calls retryConnectionWithPinpadWhenBrokenPipe, which rebuilds the
 * link through connectToPinpad. It then rebinds the writer and reader to the new streams and
 * resends through the CommandController. A timeout becomes CardReadTimeoutException, and any other
 * IOException yields null. The remainingConnectionTries counter persists across calls and limits
 * how many reconnects happen before giving up.
 */
package stone.connections.bluetooth

import java.io.IOException

import stone.controllers.CommandController
import stone.exception.CardReadTimeoutException
import stone.exception.DeviceConnectionAbortedException
import stone.exception.RemainingConnectionTriesException
import stone.logger.StoneLogger
import stone.providers.commands.CommandReader
import stone.providers.commands.CommandRequestAbstract
import stone.providers.commands.CommandResponseAbstract
import stone.providers.commands.CommandWriter
import stone.providers.commands.PasswordListenerInterface
import stone.utils.PinpadObject
import stone.utils.extensions.isBrokenPipe
import stone.utils.extensions.isTimeout

class BluetoothConnectionController(val pinpadObject: PinpadObject) {

    /**
     * Counts reconnects made so far. It is reset only when the limit is reached, not after a
     * successful resend.
     */
    private var remainingConnectionTries = 0
    private val logger = StoneLogger.getLogger("BluetoothConnectionController")
    /**
     * With a limit of 1, the first broken pipe finds 0 < 1, so the counter goes to 1 and a
     * reconnect is made. The next one finds 1 < 1 false, so the counter goes back to 0 and
     * RemainingConnectionTriesException is thrown.
     */
    private val MAX_CONNECTION_TRIES = 1

    private val bluetoothConnectionUseCase = BluetoothConnectionUseCase(pinpadObject)

    fun bluetoothConnection(
        commandController: CommandController,
        commandWriter: CommandWriter,
        commandReader: CommandReader,
        commandRequestAbstract: CommandRequestAbstract,
        passwordListener: PasswordListenerInterface?
    ): CommandResponseAbstract? {
        return try {
            logger.debug("bluetoothConnection()::commandReader.abort()")
            commandReader.abort()
            commandWriter.writeRequest(commandRequestAbstract)
            commandReader.getResponse(passwordListener)
        } catch (ex: IOException) {
            logger.error("sendCommand", ex)

            // After a successful reconnect, the response of the resent command is returned.
            if (ex.isBrokenPipe()) {
                // Reconnect and resend; the response of the resent command is returned
                try {
                    return retryConnectionWithPinpadWhenBrokenPipe(
                        commandController = commandController,
                        commandWriter = commandWriter,
                        commandReader = commandReader,
                        commandRequestAbstract = commandRequestAbstract,
                        passwordListener = passwordListener
                    )

                } catch (retryEx: RemainingConnectionTriesException) {
                    // This is rethrown as-is so that the generic catch below does not wrap it into
                    // DeviceConnectionAbortedException.
                    throw retryEx
                } catch (retryEx: Exception) {
                    logger.error("sendCommand: try reconnect", retryEx)
                    // The new exception carries the message of the original broken-pipe error, not
                    // the retry failure, which is only logged.
                    throw DeviceConnectionAbortedException(ex.message ?: "")
                }
            }

            if (ex.isTimeout()) {
                throw CardReadTimeoutException(ex.message ?: "")
            }

            // An IOException that is neither a broken pipe nor a timeout is logged and reported to
            // the caller as a null response.
            null
        }
    }

    /**
     * The order matters. The socket must exist before its streams are read, and the streams create
     * the CommandController that the later steps use. setupPinPadInfo also fills simpleName, which
     * the printing check reads.
     */
    fun connectToPinpad() {
        bluetoothConnectionUseCase.run {
            createConnection()
            getInputAndOutputStreams()
            validateDeviceCompatibility()
            setupPinPadInfo()
            checkIfPinpadSupportsPrinting()
            validatePinPadKey()
        }
    }

    private fun retryConnectionWithPinpadWhenBrokenPipe(
        commandController: CommandController,
        commandWriter: CommandWriter,
        commandReader: CommandReader,
        commandRequestAbstract: CommandRequestAbstract,
        passwordListener: PasswordListenerInterface?
    ): CommandResponseAbstract? {

        if (!hasRemainingReconnectionTries()) {
            resetReconnectionTries()
            throw RemainingConnectionTriesException(
                "Exceeded connection tries."
            )
        }
        // The counter is incremented before reconnecting, so a failed reconnect still uses up the
        // try.
        remainingConnectionTries++
        logger.info("Retry Connection with Pinpad.")
        connectToPinpad()
        // connectToPinpad replaced the streams on pinpadObject. Without rebinding, the writer and
        // reader would keep using the streams of the dead socket.
        commandWriter.inputStream = pinpadObject.inputStream
        commandWriter.outputStream = pinpadObject.outPutStream
        commandReader.inputStream = pinpadObject.inputStream
        commandReader.outputStream = pinpadObject.outPutStream
        // The resend goes through commandController instead of calling bluetoothConnection
        // directly, and its result becomes the result of the original call.
        return commandController.sendCommand(commandRequestAbstract, passwordListener)
    }

    private fun hasRemainingReconnectionTries(): Boolean {
        return remainingConnectionTries < MAX_CONNECTION_TRIES
    }

    private fun resetReconnectionTries() {
        remainingConnectionTries = 0
    }

}
