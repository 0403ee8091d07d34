package br.com.calnolio.pay.core

import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType

/**
 * The terminal's Mifare Classic reader. Every operation returns 0 on success or a negative code:
 * -60 detection timeout, -61 wrong card type, -62 invalid key, -63 not authenticated, -64 invalid
 * sector, -65 invalid block, -66 invalid block format, -67 more than one card.
 */
interface MifareProvider {
    fun detectCards(callback: MifareCardCallback)
    fun cancelDetection()
    fun activateCard(): Int
    fun powerOff()
    fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte): Int
    fun readBlock(sector: Byte, block: Byte, data: ByteArray): Int
    fun writeBlock(sector: Byte, block: Byte, data: ByteArray): Int
    fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int
    fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int
    fun incrementValue(sector: Byte, block: Byte, value: Byte): Int
    fun decrementValue(sector: Byte, block: Byte, value: Byte): Int
}
