// Stand-in for a Bluetooth pinpad (the card reader with PIN keyboard and display that a phone pairs with over the
// serial port profile), which can't be had here.
package standin.pinpad

import br.com.calnolio.pal.engine.CardDescription
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Answers the pinpad command set the SDK sends over the serial link, framed as the SDK frames it (SYN, text, ETB,
 * CRC-16; ACK/NAK for each frame): OPN, CLO, DSP, RMC, GIN, GDU, CKE, GCR, GEN, GOC, GPN, FNC and the table load
 * TLI/TLR/TLE. Until OPN (and after CLO) it answers only OPN, GIN, GDU and RMC, else status 15. A request is the command id followed by blocks of three-digit length and text; an answer is the id, a
 * three-digit status and, for commands that return data, a three-digit length and the fields.
 *
 * The card comes from the run, as for the terminal's card reader: the system property "guichedriver.card" (see
 * [CardDescription]); CKE and GCR wait for it up to "guichedriver.card.timeout" seconds (default 30), else answer
 * status 12 (timeout). The pinpad holds DUKPT keys at the acquirer indexes [keyIndexes], the EMV tables of
 * [tablesVersion] (a GCR for other tables answers 20, tables out of date, until TLI/TLR/TLE load them), and works
 * out the chip's answers from the card: application and AID, PIN block encrypted with its own key when the card asks
 * for an online PIN (a notification "NTM" is sent while the PIN is typed), offline PIN checked against the card, and
 * the EMV data with a cryptogram over amount, PAN, date and counter. FNC applies the host's answer: approved ("00")
 * unless the card is set to decline (card=decline), declined by the host otherwise, and 2 when the host was not
 * reached. What the display showed is kept in [display].
 */
class PinpadStandIn(
    private val input: InputStream,
    private val output: OutputStream,
    private val tablesVersion: String,
    private val keyIndexes: Set<Int> = setOf(8),
    private val manufacturer: String = "STANDIN",
    private val model: String = "D210",
    private val serialNumber: String = "STANDIN00001",
    private val contactless: Boolean = true
) : Runnable {

    /** Every text the pinpad displayed, in order. */
    val display = CopyOnWriteArrayList<String>()

    /** Every command received, as its text. */
    val commands = CopyOnWriteArrayList<String>()

    @Volatile private var open = false
    private var loadedTables: String = tablesVersion
    private var loadingTables: String? = null
    private var transactionCounter = 0
    private var pinCounter = 0
    private var lastFrame: ByteArray? = null
    private var lastAmount = 0L
    private var card: CardDescription? = null

    private val random = SecureRandom()
    private val pinKey = ByteArray(24).also { random.nextBytes(it) }

    fun start(): Thread = Thread(this, "pinpad-standin").apply {
        isDaemon = true
        start()
    }

    override fun run() {
        try {
            while (true) {
                val b = input.read()
                if (b < 0) return
                when (b) {
                    SYN -> readFrame()?.let { text -> answer(text) }
                    NAK -> lastFrame?.let { send(it) }
                    else -> Unit // ACK of our last frame, or noise
                }
            }
        } catch (e: IOException) {
            // link closed
        }
    }

    private fun readFrame(): String? {
        val body = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) throw IOException("link closed")
            body.write(b)
            if (b == ETB) break
        }
        val crc = (input.read() shl 8) or input.read()
        val bytes = body.toByteArray()
        if (crc16(bytes) != crc) {
            output.write(NAK)
            output.flush()
            return null
        }
        output.write(ACK)
        output.flush()
        return String(bytes, 0, bytes.size - 1, Charsets.ISO_8859_1)
    }

    private fun answer(text: String) {
        commands.add(text)
        val id = text.take(3)
        val blocks = blocks(text.drop(3))
        val reply = try {
            if (!open && id !in CLOSED_COMMANDS) status(id, ST_NOTOPEN) else handle(id, blocks)
        } catch (e: RuntimeException) {
            status(id, ST_INVPARM)
        }
        sendText(reply)
    }

    private fun handle(id: String, blocks: List<String>): String = when (id) {
        "OPN" -> { open = true; status(id, ST_OK) }
        "CLO" -> { show(blocks.firstOrNull()); open = false; card = null; status(id, ST_OK) }
        "DSP" -> { show(blocks.firstOrNull()); status(id, ST_OK) }
        "RMC" -> { show(blocks.firstOrNull()); card = null; status(id, ST_OK) }
        "GIN" -> data(id, manufacturer.pad(20) + model.pad(19) + (if (contactless) "C" else " ") + "STANDIN OS 1.0".pad(20) +
            "1.08" + "STANDIN APP 1.0".pad(16) + serialNumber.pad(20))
        "GDU" -> gdu(blocks.first())
        "CKE" -> cke()
        "GCR" -> gcr(blocks.first())
        "GEN" -> gen(blocks.first())
        "GOC" -> goc(blocks)
        "GPN" -> gpn(blocks.first())
        "FNC" -> fnc(blocks)
        "TLI" -> { loadingTables = blocks.first().substring(2); status(id, ST_OK) }
        "TLR" -> if (loadingTables != null) status(id, ST_OK) else status(id, ST_INVCALL)
        "TLE" -> loadingTables?.let { loadedTables = it; loadingTables = null; status(id, ST_OK) } ?: status(id, ST_INVCALL)
        else -> status(id, ST_INVCALL)
    }

    private fun gdu(input: String): String {
        val index = input.take(2).toInt()
        if (index !in keyIndexes) return status("GDU", ST_ERRKEY)
        return data("GDU", ksn(index).pad(20))
    }

    private fun cke(): String {
        val card = waitForCard() ?: return status("CKE", ST_TIMEOUT)
        val events = when (card.entry) {
            "MAG" -> "0100"
            "PICC", "PICC_MAG" -> "0001"
            else -> "0010"
        }
        return data("CKE", events)
    }

    /** acquirer(2) mode(2) amount(12) date(12) tables(10) ntags(2) tags contactless(1) */
    private fun gcr(input: String): String {
        val acquirer = input.substring(0, 2).toInt()
        val mode = input.substring(2, 4).toInt()
        lastAmount = input.substring(4, 16).toLong()
        val tables = input.substring(28, 38)
        val tagCount = input.substring(38, 40).toInt()
        val tags = (0 until tagCount).map { input.substring(40 + it * 4, 44 + it * 4) }
        val offersContactless = input.getOrNull(40 + tagCount * 4) == '1'
        if (tables != loadedTables.take(10).padEnd(10, '0')) return status("GCR", ST_TABVERDIF)
        if (acquirer !in keyIndexes) return status("GCR", ST_ERRKEY)

        val card = waitForCard() ?: return status("GCR", ST_TIMEOUT)
        this.card = card
        if (card.entry.startsWith("PICC") && !(offersContactless && contactless)) return status("GCR", ST_CTLSSIFCHG)
        if (card.isChipEntry && card.chipFails) return status("GCR", ST_DUMBCARD)

        // The application the sale asks for: tag 08 with 00 voucher, 01 credit, 02 debit on a contact read; the
        // mode (1 credit, 2 debit, 3 voucher) otherwise.
        val wanted = when (tags.firstOrNull { it.startsWith("08") }?.substring(2) ?: "%02d".format(mode)) {
            "01" -> "CREDIT"
            "02" -> "DEBIT"
            "00", "03" -> "VOUCHER"
            else -> "CREDIT"
        }
        if (card.isChipEntry && wanted !in card.apps) return status("GCR", ST_CARDAPPNAV)

        val cardType = when (card.entry) {
            "MAG" -> 0
            "PICC_MAG" -> 5
            "PICC" -> 6
            else -> 3
        }
        val appType = when (wanted) { "CREDIT" -> 1; "DEBIT" -> 2; else -> 3 }
        val track1 = if (card.entry == "MAG" || card.entry == "PICC_MAG") card.track1 else ""
        val track2 = card.track2
        val label = card.label ?: "${card.brand} $wanted"
        return data(
            "GCR",
            "%02d".format(cardType) + "0" + "%02d".format(appType) + "%02d".format(acquirer) + "01" +
                "%02d".format(track1.length) + track1.pad(76) +
                "%02d".format(track2.length) + track2.pad(37) +
                "000" + "".pad(104) +
                "%02d".format(card.pan.length) + card.pan.pad(19) +
                (if (card.isChipEntry) card.sequenceNumber.padStart(2, '0').take(2) else "00") +
                label.pad(16) + card.serviceCode.pad(3) + card.holderName.pad(26) +
                "".pad(29) + "076" + "000"
        )
    }

    /** The EMV tags asked for, from the card's application: block "nnn" + tags. */
    private fun gen(input: String): String {
        val card = this.card ?: return status("GEN", ST_NOCARD)
        if (!card.isChipEntry) return status("GEN", ST_NOCARD)
        val values = chipTags(card, lastAmount, online = false)
        val tlv = splitTags(input.drop(3)).mapNotNull { tag -> values[tag]?.let { tlv(tag, it) } }.joinToString("")
        return data("GEN", "%03d".format(tlv.length) + tlv)
    }

    /**
     * Chip processing up to the first cryptogram. Blocks: the parameters (amount(12) cashback(12) blacklist(1)
     * online(1) pinMethod(1) keyIndex(2) workingKey(32) ...), the message shown, and "nnn" + the EMV tags wanted.
     */
    private fun goc(blocks: List<String>): String {
        val card = this.card ?: return status("GOC", ST_NOCARD)
        val parameters = blocks[0]
        val amount = parameters.substring(0, 12).toLong()
        val keyIndex = parameters.substring(27, 29).toInt()
        show(blocks.getOrNull(1))
        val wantedTags = blocks.getOrNull(2)?.drop(3)?.let { splitTags(it) }.orEmpty()

        var pinBlock = ""
        var ksn = ""
        var signature = false
        var pinOnline = false
        when (card.cvm) {
            "online" -> {
                if (keyIndex !in keyIndexes) return status("GOC", ST_ERRKEY)
                notifyPinEntry()
                val typed = card.typedPin ?: return status("GOC", ST_CANCEL)
                pinBlock = encryptPinBlock(typed, card.pan)
                ksn = ksn(keyIndex)
                pinOnline = true
            }
            "offline" -> {
                notifyPinEntry()
                val typed = card.typedPin ?: return status("GOC", ST_CANCEL)
                if (typed != card.pin) return goAnswer(DECISION_DENIED, false, false, "", "", card, amount, wantedTags)
            }
            "signature" -> signature = true
        }
        return goAnswer(DECISION_ONLINE, signature, pinOnline, pinBlock, ksn, card, amount, wantedTags)
    }

    private fun goAnswer(
        decision: Int, signature: Boolean, pinOnline: Boolean, pinBlock: String, ksn: String,
        card: CardDescription, amount: Long, wantedTags: List<String>
    ): String {
        val values = chipTags(card, amount, online = true)
        val emv = wantedTags.mapNotNull { tag -> values[tag]?.let { tlv(tag, it) } }.joinToString("")
        return data(
            "GOC",
            decision.toString() + flag(signature) + "000" + flag(pinOnline) + pinBlock.pad(16) + ksn.pad(20) +
                "%03d".format(emv.length) + emv
        )
    }

    /** PIN of a magnetic card: method(1) keyIndex(2) workingKey(32) panLength(2) pan entries(1) [min(2) max(2) message(32)]. */
    private fun gpn(input: String): String {
        val keyIndex = input.substring(1, 3).toInt()
        val panLength = input.substring(35, 37).toInt()
        val pan = input.substring(37, 37 + panLength)
        val prompts = input.substring(38 + panLength)
        if (prompts.length >= 36) show(prompts.substring(4, 36))
        if (keyIndex !in keyIndexes) return status("GPN", ST_ERRKEY)
        val card = this.card ?: return status("GPN", ST_NOCARD)
        notifyPinEntry()
        val typed = card.typedPin ?: return status("GPN", ST_CANCEL)
        return data("GPN", encryptPinBlock(typed, pan).pad(16) + ksn(keyIndex).pad(20))
    }

    /** End of chip processing. Blocks: status(1) authorisation response code(2) issuer data ("nnn" + data), tags. */
    private fun fnc(blocks: List<String>): String {
        val card = this.card ?: return status("FNC", ST_NOCARD)
        val first = blocks[0]
        val hostReached = first[0] == '0'
        val responseCode = first.substring(1, 3)
        val decision = when {
            !hostReached -> DECISION_HOST_NOT_REACHED
            responseCode != "00" -> DECISION_HOST_DECLINED
            card.cardDeclines -> DECISION_DENIED
            else -> DECISION_APPROVED
        }
        val values = chipTags(card, lastAmount, online = false).toMutableMap()
        values["9F27"] = if (decision == DECISION_APPROVED) "40" else "00"
        val tags = blocks.getOrNull(1)?.let { splitTags(it) }.orEmpty()
        val emv = tags.mapNotNull { tag -> values[tag]?.let { tlv(tag, it) } }.joinToString("")
        return data("FNC", decision.toString() + "%03d".format(emv.length) + emv)
    }

    // ---- the card ----

    private fun waitForCard(): CardDescription? {
        val timeoutMs = (System.getProperty("guichedriver.card.timeout")?.toDoubleOrNull() ?: 30.0) * 1000
        val end = System.currentTimeMillis() + timeoutMs.toLong()
        while (true) {
            CardDescription.current()?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            Thread.sleep(100)
        }
    }

    /** The card's EMV values by tag; [online] counts a new transaction and computes its cryptogram. */
    private fun chipTags(card: CardDescription, amount: Long, online: Boolean): Map<String, String> {
        if (online) transactionCounter++
        val date = SimpleDateFormat("yyMMdd", Locale.US).format(Date())
        val amountBcd = "%012d".format(amount)
        val atc = "%04X".format(transactionCounter)
        val unpredictable = ByteArray(4).also { random.nextBytes(it) }.toHex()
        val cardKey = MessageDigest.getInstance("SHA-256").digest((card.pan + card.expiry).toByteArray())
        val cryptogram = MessageDigest.getInstance("SHA-256")
            .digest(cardKey + (amountBcd + card.pan + date + atc + unpredictable).toByteArray()).copyOf(8).toHex()
        val cvmResults = when (card.cvm) {
            "online" -> "420300"
            "offline" -> "410302"
            "signature" -> "1E0300"
            else -> "1F0302"
        }
        return mapOf(
            "84" to (card.aid ?: aidOf(card.brand)), "5F2A" to "0986", "82" to "5800", "95" to "0000000000",
            "9A" to date, "9C" to "00", "9F02" to amountBcd, "9F10" to "06010A03A00000", "9F1A" to "0076",
            "9F26" to cryptogram, "9F27" to "80", "9F33" to "E0F0C8", "9F34" to cvmResults, "9F36" to atc,
            "9F37" to unpredictable, "9F35" to "22", "5F34" to card.sequenceNumber.padStart(2, '0'),
            "9F6E" to "20700000"
        )
    }

    private fun aidOf(brand: String): String = when (brand) {
        "VISA" -> "A0000000031010"
        "MASTERCARD" -> "A0000000041010"
        "AMEX" -> "A00000002501"
        "ELO" -> "A0000004941010"
        else -> "A0000000000000"
    }

    /** ISO 9564 format 0 PIN block, encrypted with the pinpad's own triple-DES key. */
    private fun encryptPinBlock(pin: String, pan: String): String {
        val pinField = ("0" + pin.length.toString(16) + pin).padEnd(16, 'F')
        val panField = "0000" + pan.dropLast(1).takeLast(12).padStart(12, '0')
        val block = pinField.hexToBytes().zip(panField.hexToBytes()) { a, b -> (a.toInt() xor b.toInt()).toByte() }.toByteArray()
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(pinKey, "DESede"))
        return cipher.doFinal(block).toHex()
    }

    private fun ksn(index: Int): String {
        pinCounter++
        return "FFFF" + "%02X".format(index) + serialNumber.takeLast(7).map { "%X".format(it.code % 16) }.joinToString("") +
            "%07X".format(pinCounter)
    }

    private fun notifyPinEntry() {
        show("SENHA:")
        sendText("NTM")
    }

    // ---- framing ----

    private fun status(id: String, status: Int) = id + "%03d".format(status)

    private fun data(id: String, fields: String) = id + "%03d".format(ST_OK) + "%03d".format(fields.length) + fields

    private fun blocks(text: String): List<String> {
        val list = ArrayList<String>()
        var i = 0
        while (i + 3 <= text.length) {
            val length = text.substring(i, i + 3).toInt()
            list.add(text.substring(i + 3, i + 3 + length))
            i += 3 + length
        }
        return list
    }

    private fun show(text: String?) {
        text?.trim()?.takeIf { it.isNotEmpty() }?.let { display.add(it) }
    }

    private fun sendText(text: String) {
        val body = text.toByteArray(Charsets.ISO_8859_1) + ETB.toByte()
        val crc = crc16(body)
        val frame = byteArrayOf(SYN.toByte()) + body + byteArrayOf((crc shr 8).toByte(), crc.toByte())
        if (text != "NTM") lastFrame = frame
        send(frame)
    }

    private fun send(frame: ByteArray) {
        output.write(frame)
        output.flush()
    }

    private fun splitTags(hex: String): List<String> {
        val tags = ArrayList<String>()
        var i = 0
        while (i + 2 <= hex.length) {
            var end = i + 2
            if (hex.substring(i, i + 2).toInt(16) and 0x1F == 0x1F) {
                while (end + 2 <= hex.length) {
                    val next = hex.substring(end, end + 2).toInt(16)
                    end += 2
                    if (next and 0x80 == 0) break
                }
            }
            tags.add(hex.substring(i, end).uppercase())
            i = end
        }
        return tags
    }

    private fun tlv(tag: String, value: String) = tag + "%02X".format(value.length / 2) + value

    private fun flag(value: Boolean) = if (value) "1" else "0"

    private fun String.pad(size: Int) = take(size).padEnd(size, ' ')

    private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }

    private fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    companion object {
        private const val ACK = 0x06
        private const val NAK = 0x15
        private const val SYN = 0x16
        private const val ETB = 0x17

        const val ST_OK = 0
        const val ST_INVCALL = 10
        const val ST_INVPARM = 11
        const val ST_TIMEOUT = 12
        const val ST_CANCEL = 13
        const val ST_NOTOPEN = 15
        const val ST_TABVERDIF = 20
        const val ST_ERRKEY = 42
        const val ST_NOCARD = 43
        const val ST_DUMBCARD = 60
        const val ST_CARDAPPNAV = 70
        const val ST_CTLSSIFCHG = 87

        /**
         * What a closed pinpad answers: open, its identity and keys (read while connecting), and the message that
         * asks to remove the card (shown after the session is closed).
         */
        private val CLOSED_COMMANDS = setOf("OPN", "GIN", "GDU", "RMC")

        private const val DECISION_APPROVED = 0
        private const val DECISION_DENIED = 1
        private const val DECISION_ONLINE = 2
        private const val DECISION_HOST_DECLINED = 2
        private const val DECISION_HOST_NOT_REACHED = 2

        fun crc16(data: ByteArray): Int {
            var crc = 0
            for (b in data) {
                crc = crc xor ((b.toInt() and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xFFFF
            }
            return crc
        }
    }
}
