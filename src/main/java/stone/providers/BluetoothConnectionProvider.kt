package stone.providers

import android.content.Context
import java.io.IOException
import stone.application.enums.ErrorsEnum
import stone.connections.bluetooth.BluetoothConnectionController
import stone.database.pinpad.PinpadDAO
import stone.exception.DeviceConnectionAbortedException
import stone.exception.IncompatibleDeviceException
import stone.exception.PinpadWithoutKeyException
import stone.logger.StoneLogger
import stone.utils.GlobalInformations
import stone.utils.PinpadObject
import stone.utils.RequestAsyncTaskAbstract

/**
 * Connects a paired Bluetooth pinpad (by its MAC address): opens the serial link, checks that it
 * speaks the pinpad commands, reads its identity and the acquirer whose key it holds, stores it
 * and keeps it among the connected pinpads that TransactionProvider requires. A pinpad connected
 * again replaces its earlier entry.
 */
class BluetoothConnectionProvider(context: Context, private val pinpadObject: PinpadObject) :
    RequestAsyncTaskAbstract(context) {

    override fun doInBackground(vararg params: Any?): Any {
        try {
            BluetoothConnectionController(pinpadObject).connectToPinpad()
            PinpadDAO(context).updatePinpad(pinpadObject)
            synchronized(GlobalInformations.pinpadObjectList) {
                GlobalInformations.pinpadObjectList.removeAll { it.macAddress == pinpadObject.macAddress }
                GlobalInformations.pinpadObjectList.add(pinpadObject)
            }
            success = true
        } catch (e: IncompatibleDeviceException) {
            logger.error("connect", e)
            errorsList.add(ErrorsEnum.DEVICE_NOT_COMPATIBLE)
        } catch (e: PinpadWithoutKeyException) {
            logger.error("connect", e)
            errorsList.add(ErrorsEnum.PINPAD_WITHOUT_KEY)
        } catch (e: IOException) {
            logger.error("connect", e)
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND)
        } catch (e: DeviceConnectionAbortedException) {
            logger.error("connect", e)
            errorsList.add(ErrorsEnum.IO_ERROR_WITH_PINPAD)
        } catch (e: IllegalArgumentException) {
            // Not a Bluetooth address
            logger.error("connect", e)
            errorsList.add(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND)
        }
        return success
    }

    companion object {
        private val logger = StoneLogger.getLogger("BluetoothConnectionProvider")
    }
}
