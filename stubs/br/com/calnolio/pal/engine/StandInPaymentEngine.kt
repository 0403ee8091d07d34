// Stand-in for the terminal hardware: the card reader, EMV kernel and PIN pad of the POS terminal.
package br.com.calnolio.pal.engine

import br.com.calnolio.pay.core.PaymentProvider
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo
import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.PaymentFlowCallback
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener
import br.com.calnolio.payment.domain.transaction.TransactionFinalStatusEnum
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Runs a payment the way the terminal does: waits for the card described by the run, selects the
 * card application for the payment type, asks for instalments and PIN, builds the EMV data
 * (cryptogram over amount, PAN, date and counter with the card's own key), hands the payment to
 * the app for online authorisation, applies the host's answer and reports the result.
 */
class StandInPaymentEngine : PaymentProvider, PaymentFlowCallback {

    private var listener: PaymentFlowListener? = null
    @Volatile private var magStripeFallback = false
    @Volatile private var cardReadCancelled = false
    @Volatile private var stopped = false

    @Volatile private var selectedAppIndex: Int? = null
    @Volatile private var installment: Installment? = null
    @Volatile private var onlineResult: PaymentOnlineResult? = null

    private val random = SecureRandom()
    private val pinKey = ByteArray(24).also { random.nextBytes(it) }
    private var transactionCounter = 0
    private var pinCounter = 0

    override fun setPaymentFlowListener(listener: PaymentFlowListener) {
        this.listener = listener
    }

    override fun enableMagStripeFallback(enable: Boolean) {
        magStripeFallback = enable
    }

    override fun cancelReadCard() {
        cardReadCancelled = true
    }

    override fun stopPayment() {
        stopped = true
    }

    /**
     * The kernel keeps the tables it is given; an AID found there overrides the card's default AID
     * for its brand.
     */
    override fun loadTables(aidsJson: String, capksJson: String) {
        loadedAids = Regex("\"aid\"\\s*:\\s*\"([0-9A-Fa-f]+)\"").findAll(aidsJson).map { it.groupValues[1].uppercase() }.toList()
    }

    @Volatile private var loadedAids: List<String> = emptyList()

    // PaymentFlowCallback: the app's answers
    override fun setSelectedAppIndex(index: Int) {
        selectedAppIndex = index
    }

    override fun setSelectedInstallment(installment: Installment) {
        this.installment = installment
    }

    override fun setSelectedCvv(cvv: String?) {
        // The CVV is only checked for presence by the kernel; nothing to keep.
    }

    override fun setSelectedPinLayoutConfig(pinLayoutConfig: PinLayoutConfig?) {
        // The stand-in draws no PIN screen.
    }

    override fun setPaymentOnlineResult(paymentOnlineResult: PaymentOnlineResult) {
        onlineResult = paymentOnlineResult
    }

    override fun startPayment(amount: Int, transType: TransTypeEnum) {
        val listener = this.listener ?: return
        cardReadCancelled = false
        stopped = false
        selectedAppIndex = null
        installment = null
        onlineResult = null

        listener.onCallbackInstance(this)
        if (amount <= 0) return finish(Result(TRANS, -204, "Invalid amount"))

        listener.onCardDetection()
        val card = waitForCard() ?: return finish(
            if (cardReadCancelled) Result(CARD, -43, "Card read cancelled") else Result(CARD, -41, "Card read timeout")
        )
        if (stopped) return
        try {
            pay(listener, card, amount, transType)
        } finally {
            // The card leaves the reader when the payment is over (swiped, tapped, or taken out
            // when asked): the next payment waits for a card again.
            CardDescription.remove(card)
        }
    }

    private fun pay(listener: PaymentFlowListener, card: CardDescription, amount: Int, transType: TransTypeEnum) {
        listener.onCardDetected(true)

        // A chip card swiped without a fallback in progress must be inserted instead.
        if (card.entry == "MAG" && card.serviceCode.startsWith("2") && !magStripeFallback) {
            return finish(Result(TRANS, -210, "Chip card swiped"))
        }
        if (card.isChipEntry && card.chipFails) {
            return finish(Result(CARD, -40, card.entry))
        }

        // Application selection
        val candidates = if (card.isChipEntry) {
            card.apps.mapNotNull { app -> runCatching { TransTypeEnum.valueOf(app) }.getOrNull() }
                .filter { it == transType }
                .map { CandidateAppInfo(card.label ?: "${card.brand} ${it.name}", it, isPromptCvv = false) }
        } else {
            listOf(CandidateAppInfo(card.label ?: card.brand, transType, isPromptCvv = card.cvv != null))
        }
        if (candidates.isEmpty()) return finish(Result(TRANS, -201, "The card has no $transType application"))
        val selected = if (candidates.size > 1) {
            listener.onTransAppSelection(candidates)
            val index = selectedAppIndex ?: -1
            if (index < 0) return finish(Result(TRANS, -202, "Application selection cancelled"))
            candidates.getOrNull(index) ?: return finish(Result(TRANS, -207, "Invalid application index"))
        } else {
            candidates.first()
        }
        if (stopped) return

        if (selected.transTypeEnum == TransTypeEnum.CREDIT) listener.onInstallmentSelection()
        val chosenInstallment = installment
        val installmentsCount = chosenInstallment?.count ?: 1
        val installmentsType = when {
            installmentsCount <= 1 -> "NONE"
            chosenInstallment?.withInterest == true -> "ISSR"
            else -> "MCHT"
        }

        val aid = card.aid ?: defaultAid(card.brand, selected.transTypeEnum)
        listener.onTransAppSelected(
            TransAppSelectedInfo(card.brand, aid, selected.appLabel, TransAppSelectedInfo.TransactionTypeInfo(selected.transTypeEnum))
        )
        if (selected.isPromptCvv) listener.onCvvInsertion()

        // Cardholder verification
        var encryptedPin: String? = null
        var ksn: String? = null
        val authMethod = when (card.cvm) {
            "online" -> {
                listener.onInsertPassword(false, PIN_TRIES, false)
                val typed = card.typedPin ?: return finish(Result(PED, -14, "No PIN typed"))
                ksn = nextKsn()
                encryptedPin = encryptPinBlock(typed, card.pan)
                AuthMethodEnum.ONLINE
            }
            "offline" -> {
                listener.onInsertPassword(true, PIN_TRIES, false)
                if (card.typedPin == null) return finish(Result(PED, -14, "No PIN typed"))
                if (card.typedPin != card.pin) return finish(Result(PED, -11, "Wrong PIN"))
                AuthMethodEnum.OFFLINE
            }
            "signature" -> AuthMethodEnum.SIGNATURE
            else -> AuthMethodEnum.NONE
        }
        if (stopped) return
        // A chip card pulled out before the transaction went online (the run took the card away).
        if (card.entry == "ICC" && CardDescription.current() == null) {
            listener.onCardRemoved()
            return finish(Result(CARD, -44, "Card removed"))
        }

        val captureMode = CardInfo.CaptureModeEnum.valueOf(card.entry)
        val iccData = if (card.isChipEntry) emvData(card, amount, aid, authMethod) else null
        val paymentInfo = PaymentInfo(
            cardEntryMode = captureMode,
            cardHolderName = card.holderName,
            cardPan = card.pan,
            cardExpireDate = card.expiry,
            cardSequenceNumber = if (card.isChipEntry) card.sequenceNumber else null,
            cardTrack1Data = if (card.entry == "MAG") card.track1 else null,
            cardTrack2Data = card.track2,
            cardTrack3Data = null,
            iccRelatedData = iccData,
            encryptedPin = encryptedPin,
            ksn = ksn,
            authMethodEnum = authMethod,
            installmentsType = installmentsType,
            installmentsCount = installmentsCount,
            amount = amount.toLong(),
            transactionType = selected.transTypeEnum
        )

        listener.onOnlineProcessing(paymentInfo)
        if (stopped) return

        val answer = onlineResult
        val resultCode = when (answer?.onlineResult) {
            PaymentOnlineResult.OnlineResultEnum.APPROVED ->
                if (card.isChipEntry && card.cardDeclines) TransactionFinalStatusEnum.toResultCode(TransactionFinalStatusEnum.DENIED_BY_CARD, null)
                else TransactionFinalStatusEnum.toResultCode(TransactionFinalStatusEnum.APPROVED, null)
            PaymentOnlineResult.OnlineResultEnum.DENIED ->
                TransactionFinalStatusEnum.toResultCode(TransactionFinalStatusEnum.DENIED_BY_HOST, null)
            else -> ONLINE_PROCESSING_FAILED
        }

        // The chip card stays inserted to the end: the terminal asks for it to be taken out when the
        // transaction is over.
        if (card.entry == "ICC") listener.onRemoveCard()
        finish(Result(resultCode, if (resultCode == 0) 0 else resultCode, answer?.onlineResult?.name ?: "No host answer"))
    }

    private fun finish(result: Result) {
        if (!stopped) listener?.onResult(result)
    }

    /**
     * Waits for the run to present a card, up to "guichedriver.card.timeout" seconds (default 30).
     */
    private fun waitForCard(): CardDescription? {
        val timeoutMs = (System.getProperty("guichedriver.card.timeout")?.toDoubleOrNull() ?: 30.0) * 1000
        val end = System.currentTimeMillis() + timeoutMs.toLong()
        while (!cardReadCancelled && !stopped) {
            CardDescription.current()?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            Thread.sleep(100)
        }
        return null
    }

    /**
     * The EMV data of the first cryptogram (ARQC) as TLV hex.
     */
    private fun emvData(card: CardDescription, amount: Int, aid: String, authMethod: AuthMethodEnum): String {
        transactionCounter++
        val date = SimpleDateFormat("yyMMdd", Locale.US).format(Date())
        val unpredictable = ByteArray(4).also { random.nextBytes(it) }.toHex()
        val atc = "%04X".format(transactionCounter)
        val amountBcd = "%012d".format(amount)
        val cardKey = MessageDigest.getInstance("SHA-256").digest((card.pan + card.expiry).toByteArray())
        // In this stub the cryptogram is a SHA-256 hash keyed by the PAN and expiry date, cut to 8
        // bytes. A real EMV card computes the ARQC as a MAC with a session key derived from its
        // issuer's master key, so no issuer host could verify this value.
        val arqc = MessageDigest.getInstance("SHA-256")
            .digest(cardKey + (amountBcd + card.pan + date + atc + unpredictable).toByteArray())
            .copyOf(8).toHex()
        val cvmResults = when (authMethod) {
            AuthMethodEnum.ONLINE -> "420300"
            AuthMethodEnum.OFFLINE -> "410302"
            AuthMethodEnum.SIGNATURE -> "1E0300"
            else -> "1F0302"
        }
        return tlv("9F26", arqc) + tlv("9F27", "80") + tlv("9F10", "06010A03A00000") +
                tlv("9F37", unpredictable) + tlv("9F36", atc) + tlv("95", "0000000000") +
                tlv("9A", date) + tlv("9C", "00") + tlv("9F02", amountBcd) + tlv("5F2A", "0986") +
                tlv("82", "5800") + tlv("9F1A", "0076") + tlv("9F34", cvmResults) + tlv("9F33", "E0F0C8") +
                tlv("9F35", "22") + tlv("84", aid) + tlv("5F34", card.sequenceNumber.padStart(2, '0'))
    }

    private fun tlv(tag: String, value: String): String = tag + "%02X".format(value.length / 2) + value

    /**
     * ISO 9564 format 0 PIN block, encrypted with the PIN pad's own triple-DES key; the key serial
     * number counts up with every PIN.
     */
    private fun encryptPinBlock(pin: String, pan: String): String {
        val pinField = ("0" + pin.length.toString(16) + pin).padEnd(16, 'F')
        val panField = "0000" + pan.dropLast(1).takeLast(12).padStart(12, '0')
        val block = pinField.hexToBytes().zip(panField.hexToBytes()) { a, b -> (a.toInt() xor b.toInt()).toByte() }.toByteArray()
        val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        // Every PIN block is encrypted with the same random key created for this instance, and the
        // KSN from nextKsn only counts. Under DUKPT (ANSI X9.24), each KSN gives a different
        // derived key, so these blocks can't be decrypted from the KSN.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(pinKey, "DESede"))
        return cipher.doFinal(block).toHex()
    }

    private fun nextKsn(): String {
        pinCounter++
        return "FFFF" + "%011X".format(KSN_DEVICE_ID) + "%05X".format(pinCounter)
    }

    private fun defaultAid(brand: String, type: TransTypeEnum): String = brandAid(brand, type).let { aid ->
        loadedAids.firstOrNull { it.startsWith(aid.take(10)) } ?: aid
    }

    private fun brandAid(brand: String, type: TransTypeEnum): String = when (brand) {
        "VISA" -> if (type == TransTypeEnum.DEBIT) "A0000000032010" else "A0000000031010"
        "MASTERCARD" -> if (type == TransTypeEnum.DEBIT) "A0000000043060" else "A0000000041010"
        "AMEX" -> "A00000002501"
        "ELO" -> if (type == TransTypeEnum.DEBIT) "A0000004942010" else "A0000004941010"
        else -> "A0000000000000"
    }

    private fun ByteArray.toHex(): String = joinToString("") { "%02X".format(it) }

    private fun String.hexToBytes(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    companion object {
        private const val PED = -1
        private const val TRANS = -2
        private const val CARD = -4
        private const val ONLINE_PROCESSING_FAILED = -8
        private const val PIN_TRIES = 3
        private const val KSN_DEVICE_ID = 0x1A2B3C4D5L
    }
}
