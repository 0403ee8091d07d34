/*
 * Builds and validates a Bluetooth connection to a pinpad in ordered steps that all read and write
 * the shared pinpadObject. The steps open an RFCOMM socket and publish its streams, then create
 * the CommandController. They confirm the device answers OPN, read its identity with GIN, and
 * derive print support from the model. Last, they check which acquirer key index the pinpad holds.
 * commandController is assigned only in getInputAndOutputStreams, so the command steps must run
 * after it. Steps 5 and 6 log and swallow their failures. Steps 1, 3, 4 and 7 let an exception
 * stop the sequence.
 */
package stone.connections.bluetooth

import android.bluetooth.BluetoothAdapter
import android.util.Log

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

import stone.application.enums.Acquirer
import stone.controllers.CommandController
import stone.exception.IncompatibleDeviceException
import stone.exception.PinpadWithoutKeyException
import stone.providers.commands.gdu.GduResponseCommand
import stone.utils.DateUtils
import stone.utils.LogUtils
import stone.utils.PinpadObject

class BluetoothConnectionUseCase(val pinpadObject: PinpadObject) {

    companion object {
        private const val TAG = "BluetoothConnectionUseCase"
        /**
         * The value 1000 is assigned as the command reader timeout before the OPN and GIN
         * commands.
         */
        private const val SECOND = 1000
    }

    /**
     * Accessing this before getInputAndOutputStreams throws UninitializedPropertyAccessException.
     */
    private lateinit var commandController: CommandController

    fun createConnection() {
        LogUtils.logd(TAG, "> Start method doInBackground()")
        LogUtils.logd(TAG, "> Step 1. Creating connection ")

        val remoteDevice =
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pinpadObject.macAddress)

        // Serial Port Profile UUID
        pinpadObject.bluetoothSocket =
            remoteDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))

        LogUtils.logd(TAG, "> Step 2. [REQUEST] Creating RFCOMM socket")

        // connect blocks until the link is up or throws an IOException. Nothing here catches it,
        // so the failure reaches the caller.
        pinpadObject.bluetoothSocket.connect()

        LogUtils.logd(TAG, "> Step 2. [RESULT] Devices connected")
    }

    fun getInputAndOutputStreams() {

        LogUtils.logd(TAG, "> Step 3. [REQUEST] Get input and output streams")

        pinpadObject.inputStream = pinpadObject.bluetoothSocket.inputStream
        pinpadObject.outPutStream = pinpadObject.bluetoothSocket.outputStream

        pinpadObject.inputStreamReader = InputStreamReader(pinpadObject.inputStream)
        pinpadObject.bufferedReader = BufferedReader(pinpadObject.inputStreamReader)
        // A new controller is created on every connect, bound to the freshly stored streams.
        commandController = CommandController(pinpadObject)

        LogUtils.logd(TAG, "> Step 3. [RESULT] Get input and output streams")
    }

    fun validateDeviceCompatibility() {
        try {
            LogUtils.logd(
                TAG,
                "> Step 4. [REQUEST] Try send OPN command, it verifies that it is a compatible device"
            )
            commandController.commandReaderTimeout = SECOND

            val opnResponse = commandController.sendOpnCommand()

            // CLO is sent only after a successful OPN. An OPN that returns unsuccessfully without
            // throwing still passes this step.
            if (opnResponse.sucessInRequest()) {
                commandController.sendCloCommand()
            }

            LogUtils.logd(
                TAG,
                "> Step 4. [RESULT] OPN command response OK, it's a compatible device"
            )

        } catch (ex: Exception) {
            LogUtils.loge(TAG, ex.message, ex)
            // Any failure, including a read timeout, is reported as an incompatible device; the
            // original exception survives only in the log.
            throw IncompatibleDeviceException()
        }
    }

    fun setupPinPadInfo() {
        try {

            LogUtils.logd(
                TAG,
                "> Step 5. [REQUEST] Use ginCommand to parse pinpad informations"
            )

            // The timestamp is set before GIN is sent, so it is recorded even if the GIN exchange
            // fails.
            pinpadObject.lastConnectionAt = DateUtils().nowToString()

            commandController.commandReaderTimeout = SECOND

            val ginCommand = commandController.sendGinCommand()

            Log.i("GIN", "$ginCommand")

            // For example, model "D210" and serial "123" give the name "D210-123".
            pinpadObject.name = "${ginCommand.model}-${ginCommand.serialNumber}"
            pinpadObject.simpleName = ginCommand.model
            pinpadObject.serialNumber = ginCommand.serialNumber
            pinpadObject.applicationVersion = ginCommand.manver
            pinpadObject.specificationVersion = ginCommand.specver
            pinpadObject.manufacter = ginCommand.name
            pinpadObject.isCtlsSupport = ginCommand.isCtlsSupported

            LogUtils.logd(
                TAG,
                "> Step 5 [RESULT] informations from GinCommand has been parsed"
            )

        } catch (ex: Exception) {
            // A failure here is not rethrown. The pinpad fields keep whatever values they held,
            // which can leave simpleName null for the next step.
            LogUtils.loge(TAG, ex.message, ex)
        }
    }

    fun checkIfPinpadSupportsPrinting() {
        try {
            LogUtils.logd(TAG, "> Step 6. [REQUEST] check if device support print")

            // If step 5 left simpleName null, this throws. The catch below then logs it, and
            // isPrintSupport stays unchanged.
            val model = pinpadObject.simpleName!!

            pinpadObject.isPrintSupport = checkIfModelSupportsPrinting(model)

            LogUtils.logd(
                TAG,
                "> Step 6. [RESULT] Support print? ${pinpadObject.isPrintSupport}"
            )

        } catch (ex: Exception) {
            LogUtils.loge(TAG, ex.message, ex)
        }
    }

    private fun checkIfModelSupportsPrinting(model: String): Boolean {
        // The match is exact and case-sensitive, so "d210" is not treated as a printing model.
        return arrayOf("D210", "iWL250").contains(model)
    }

    /**
     * Tries the STONE index first and falls back to ELAVON only when STONE reports no KSN.
     * pinpadAcquirer is preset to STONE and overwritten only when the ELAVON lookup finds a KSN.
     * Exceptions from GDU are not caught here.
     */
    fun validatePinPadKey() {

        var acquirer = Acquirer.STONE

        LogUtils.logd(TAG, "Step 7. [REQUEST] check if pinpad has index")

        pinpadObject.pinpadAcquirer = acquirer

        var gduResponse = callGduCommand(acquirer.acqidx.toInt())

        // A null KSN in the reply is taken to mean that no key is loaded under this acquirer
        // index.
        if (gduResponse.ksn == null) {

            acquirer = Acquirer.ELAVON

            gduResponse = callGduCommand(acquirer.acqidx.toInt())

            if (gduResponse.ksn == null) {
                throw PinpadWithoutKeyException("This device doesn't have acquirer index of Stone or Elavon.")
            }

            pinpadObject.pinpadAcquirer = acquirer
        }

        LogUtils.logdInternal(TAG, "KSN - ${gduResponse.ksn}")

        LogUtils.logd(TAG, "Step 7. [RESULT] pinpad has ${acquirer.acqidx} index")
    }

    private fun callGduCommand(index: Int): GduResponseCommand {
        // Sends GDU with the acquirer index and a fixed second argument of 3.
        return commandController.sendGduCommand(index, 3)
    }

}
