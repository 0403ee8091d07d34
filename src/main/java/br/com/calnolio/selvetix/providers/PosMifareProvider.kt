/*
 * Runs Mifare card detection on a background task, then offers card operations through the PAL
 * Mifare provider. doInBackground obtains the provider, starts detection and blocks until the
 * callback stores the card UUID or an error, so every later method depends on that step having
 * obtained the provider. Each card operation treats a result of 0 as success and turns any other
 * code into a MifareException carrying the mapped ErrorsEnum.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import android.os.ConditionVariable

import br.com.calnolio.pay.core.MifareProvider
import br.com.calnolio.pay.core.PAL
import br.com.calnolio.payment.domain.exception.MifareNotImplementedPalException
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType

import stone.application.enums.ErrorsEnum
import stone.providers.BaseProvider
import stone.utils.LogUtils

/**
 * Mifare provider to be used in an AsyncTask
 */
class PosMifareProvider(context: Context) : BaseProvider(context) {

    /**
     * Opened by either detection callback to release doInBackground from its block.
     */
    private val conditionVariable = ConditionVariable()

    private lateinit var mifareProvider: MifareProvider

    /**
     * Filled by a successful detection with the first UUID_SIZE bytes of the reported UUID.
     */
    var cardUUID = ByteArray(UUID_SIZE)

    companion object {
        private val TAG = PosMifareProvider::class.java.name

        private const val UUID_SIZE = 10
    }

    /**
     * Codes not listed map to INTERNAL_ERROR.
     */
    private fun parsePalResultCodeToErrorsEnum(palResultCode: Int): ErrorsEnum =
        when (palResultCode) {
            -62 -> ErrorsEnum.MIFARE_INVALID_KEY
            -64 -> ErrorsEnum.MIFARE_INVALID_SECTOR_NUMBER
            -65 -> ErrorsEnum.MIFARE_INVALID_BLOCK_NUMBER
            -66 -> ErrorsEnum.MIFARE_INVALID_BLOCK_FORMAT
            -67 -> ErrorsEnum.MIFARE_MULTI_CARD_DETECTED
            -60 -> ErrorsEnum.MIFARE_DETECT_TIMEOUT
            -61 -> ErrorsEnum.MIFARE_WRONG_CARD_TYPE
            -63 -> ErrorsEnum.MIFARE_NOT_AUTHENTICATED
            else -> ErrorsEnum.INTERNAL_ERROR
        }

    override fun doInBackground(vararg params: Any?): Any? {
        // Proceeds only when the base provider's own background step returns true; otherwise
        // returns null.
        if (super.doInBackground(*params) == true) {

            try {
                // A platform without Mifare gets NO_MIFARE_SUPPORT and any other PAL failure
                // UNEXPECTED_STATUS_COMMAND; both return null with the provider unset, so later
                // calls that use it throw.
                mifareProvider = PAL.getMifareProvider()
            } catch (e: MifareNotImplementedPalException) {
                LogUtils.logeInternal(TAG, e.message, e)
                errorsList.add(ErrorsEnum.NO_MIFARE_SUPPORT)
                return null
            } catch (e: PalException) {
                LogUtils.logeInternal(TAG, e.message, e)
                errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND)
                return null
            }

            mifareProvider.detectCards(object : MifareCardCallback {
                override fun onSuccess(uuid: ByteArray) {
                    // Copies exactly 10 bytes: a shorter uuid makes arraycopy throw, and a longer
                    // one is cut off.
                    System.arraycopy(uuid, 0, this@PosMifareProvider.cardUUID, 0, UUID_SIZE)
                    this@PosMifareProvider.success = true
                    conditionVariable.open()
                }

                override fun onError(errorCode: Int) {
                    this@PosMifareProvider.errorsList.add(parsePalResultCodeToErrorsEnum(errorCode))
                    this@PosMifareProvider.success = false
                    conditionVariable.open()
                }
            })

            // Waits with no timeout, so this returns only after a callback has run; it returns
            // true for both outcomes, leaving success and errorsList to tell them apart.
            conditionVariable.block()
            return true
        } else {
            return null
        }

    }

    /**
     * Like every method below, this needs the provider set by doInBackground.
     */
    fun cancelDetection() {
        mifareProvider.cancelDetection()
    }

    fun activateCard() {
        val result = mifareProvider.activateCard()
        if (result != 0) {
            // For example, a result of -62 is thrown as MifareException carrying
            // MIFARE_INVALID_KEY.
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun powerOff() {
        mifareProvider.powerOff()
    }


    fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte) {
        val result = mifareProvider.authenticateSector(keyType, key, sector)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun readBlock(sector: Byte, block: Byte, data: ByteArray) {
        val result = mifareProvider.readBlock(sector, block, data)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun writeBlock(sector: Byte, block: Byte, data: ByteArray) {
        val result = mifareProvider.writeBlock(sector, block, data)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte) {
        val result = mifareProvider.backupBlock(sector, srcBlock, dstBlock)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte) {
        val result = mifareProvider.restoreBlock(sector, srcBlock, dstBlock)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun incrementValue(sector: Byte, block: Byte, value: Byte) {
        val result = mifareProvider.incrementValue(sector, block, value)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    fun decrementValue(sector: Byte, block: Byte, value: Byte) {
        val result = mifareProvider.decrementValue(sector, block, value)
        if (result != 0) {
            throw MifareException(parsePalResultCodeToErrorsEnum(result))
        }
    }

    /**
     * Declared inner, so each instance holds a reference to the provider that threw it.
     */
    inner class MifareException(val errorEnum: ErrorsEnum) : Exception()
}
