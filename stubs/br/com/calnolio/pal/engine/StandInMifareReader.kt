// Stand-in for the terminal hardware: the POS terminal's contactless Mifare Classic reader.
package br.com.calnolio.pal.engine

import br.com.calnolio.pay.core.MifareProvider
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType

/**
 * A Mifare Classic 1K card a run presents with the system property "guichedriver.mifare":
 * "uid=<hex> [keya=<12 hex>] [keyb=<12 hex>] [count=<cards in the field>]" (keys default to
 * FFFFFFFFFFFF). The card's 16 sectors of 4 blocks live in memory while the terminal is open;
 * block 3 of each sector is the trailer and can't be written here. Value blocks keep a
 * little-endian 4-byte value, as the card does.
 */
class StandInMifareReader : MifareProvider {

    private val memory = HashMap<String, Array<ByteArray>>()
    @Volatile private var cancelled = false
    private var card: Card? = null
    private var authenticatedSector: Int = -1

    private class Card(val uid: ByteArray, val keyA: String, val keyB: String)

    override fun detectCards(callback: MifareCardCallback) {
        cancelled = false
        val timeoutMs = (System.getProperty("guichedriver.card.timeout")?.toDoubleOrNull() ?: 30.0) * 1000
        val end = System.currentTimeMillis() + timeoutMs.toLong()
        while (!cancelled) {
            val text = System.getProperty(PROPERTY)?.trim().orEmpty()
            if (text.isNotEmpty()) {
                val values = text.split(Regex("\\s+")).mapNotNull {
                    val i = it.indexOf('=')
                    if (i <= 0) null else it.substring(0, i).lowercase() to it.substring(i + 1)
                }.toMap()
                if ((values["count"]?.toIntOrNull() ?: 1) > 1) return callback.onError(MULTI_CARD)
                val uidHex = values["uid"] ?: return callback.onError(WRONG_CARD_TYPE)
                val uid = uidHex.hexToBytes()
                card = Card(uid, (values["keya"] ?: DEFAULT_KEY).uppercase(), (values["keyb"] ?: DEFAULT_KEY).uppercase())
                authenticatedSector = -1
                return callback.onSuccess(uid.copyOf(UID_SIZE))
            }
            if (System.currentTimeMillis() >= end) return callback.onError(DETECT_TIMEOUT)
            Thread.sleep(100)
        }
        callback.onError(DETECT_TIMEOUT)
    }

    override fun cancelDetection() {
        cancelled = true
    }

    override fun activateCard(): Int = if (card != null) OK else WRONG_CARD_TYPE

    override fun powerOff() {
        card = null
        authenticatedSector = -1
    }

    override fun authenticateSector(keyType: MifareKeyType, key: ByteArray, sector: Byte): Int {
        val card = card ?: return WRONG_CARD_TYPE
        if (sector !in 0 until SECTORS) return INVALID_SECTOR
        if (key.size != 6) return INVALID_KEY
        val expected = if (keyType == MifareKeyType.KEY_A) card.keyA else card.keyB
        if (key.toHex() != expected) {
            authenticatedSector = -1
            return INVALID_KEY
        }
        authenticatedSector = sector.toInt()
        return OK
    }

    override fun readBlock(sector: Byte, block: Byte, data: ByteArray): Int {
        check(sector, block)?.let { return it }
        if (data.size < BLOCK_SIZE) return INVALID_BLOCK_FORMAT
        blocks(sector)[block.toInt()].copyInto(data)
        return OK
    }

    override fun writeBlock(sector: Byte, block: Byte, data: ByteArray): Int {
        check(sector, block)?.let { return it }
        if (block.toInt() == TRAILER || data.size != BLOCK_SIZE) return INVALID_BLOCK_FORMAT
        blocks(sector)[block.toInt()] = data.copyOf()
        return OK
    }

    override fun backupBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int {
        check(sector, srcBlock)?.let { return it }
        check(sector, dstBlock)?.let { return it }
        if (dstBlock.toInt() == TRAILER) return INVALID_BLOCK_NUMBER
        val b = blocks(sector)
        b[dstBlock.toInt()] = b[srcBlock.toInt()].copyOf()
        return OK
    }

    override fun restoreBlock(sector: Byte, srcBlock: Byte, dstBlock: Byte): Int = backupBlock(sector, srcBlock, dstBlock)

    override fun incrementValue(sector: Byte, block: Byte, value: Byte): Int = changeValue(sector, block, value.toInt())

    override fun decrementValue(sector: Byte, block: Byte, value: Byte): Int = changeValue(sector, block, -value.toInt())

    private fun changeValue(sector: Byte, block: Byte, delta: Int): Int {
        check(sector, block)?.let { return it }
        if (block.toInt() == TRAILER) return INVALID_BLOCK_NUMBER
        val data = blocks(sector)[block.toInt()]
        // Only the first four bytes are read and rewritten, and the value-block layout is not
        // checked. On a Mifare Classic card, a value block also holds the inverted value and a
        // second copy, and the card refuses increment or decrement on a block not in that layout.
        val current = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8) or
                ((data[2].toInt() and 0xFF) shl 16) or ((data[3].toInt() and 0xFF) shl 24)
        val updated = current + delta
        for (i in 0 until 4) data[i] = (updated shr (8 * i)).toByte()
        return OK
    }

    private fun check(sector: Byte, block: Byte): Int? = when {
        card == null -> WRONG_CARD_TYPE
        sector !in 0 until SECTORS -> INVALID_SECTOR
        block !in 0 until BLOCKS_PER_SECTOR -> INVALID_BLOCK_NUMBER
        authenticatedSector != sector.toInt() -> NOT_AUTHENTICATED
        else -> null
    }

    private fun blocks(sector: Byte): Array<ByteArray> =
        memory.getOrPut(card!!.uid.toHex() + ":" + sector) { Array(BLOCKS_PER_SECTOR) { ByteArray(BLOCK_SIZE) } }

    private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }

    private fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    companion object {
        const val PROPERTY = "guichedriver.mifare"
        private const val DEFAULT_KEY = "FFFFFFFFFFFF"
        private const val UID_SIZE = 10
        private const val SECTORS = 16
        private const val BLOCKS_PER_SECTOR = 4
        private const val TRAILER = 3
        private const val BLOCK_SIZE = 16
        private const val OK = 0
        private const val DETECT_TIMEOUT = -60
        private const val WRONG_CARD_TYPE = -61
        private const val INVALID_KEY = -62
        private const val NOT_AUTHENTICATED = -63
        private const val INVALID_SECTOR = -64
        private const val INVALID_BLOCK_NUMBER = -65
        private const val INVALID_BLOCK_FORMAT = -66
        private const val MULTI_CARD = -67
    }
}
