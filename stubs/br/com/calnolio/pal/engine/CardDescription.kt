// Stand-in for the terminal hardware: the card a run puts in front of the card reader.
package br.com.calnolio.pal.engine

/**
 * A card as a run describes it in the system property "guichedriver.card": space-separated
 * key=value pairs (underscores in a value stand for spaces), for example
 *
 *     pan=5555666677778884 exp=2712 entry=ICC pin=1234 name=JOSE_DA_SILVA
 *
 * Keys: pan (required), exp (YYMM, default 3012), entry (ICC, MAG, PICC, PICC_MAG; default ICC),
 * name, pin (asked for when given; cvm decides how), cvm (online, offline, signature, none;
 * default online with a pin, none without), svc (service code; default 201 for chip entries, 101
 * for MAG), seq (PAN sequence number, default 00), track1, track2 (built from pan/exp/svc when
 * absent), brand, aid, label, apps (card applications, e.g. CREDIT,DEBIT; default both),
 * chip=fail (the chip can't be read), card=decline (the card declines after the host approves),
 * pintyped (the PIN the cardholder types, default the card's pin), cvv.
 */
class CardDescription private constructor(private val text: String, private val values: Map<String, String>) {

    val pan: String = values["pan"] ?: throw IllegalArgumentException("A card needs pan=")
    val expiry: String = values["exp"] ?: "3012"
    val entry: String = (values["entry"] ?: "ICC").uppercase()
    val holderName: String = values["name"] ?: ""
    val pin: String? = values["pin"]
    val typedPin: String? = values["pintyped"] ?: pin
    val cvm: String = (values["cvm"] ?: if (pin != null) "online" else "none").lowercase()
    val serviceCode: String = values["svc"] ?: if (entry == "MAG") "101" else "201"
    val sequenceNumber: String = values["seq"] ?: "00"
    val track1: String = values["track1"] ?: "B$pan^${holderName.ifEmpty { " " }}^$expiry$serviceCode"
    val track2: String = values["track2"] ?: "$pan=$expiry$serviceCode"
    val brand: String = values["brand"] ?: brandOf(pan)
    val aid: String? = values["aid"]
    val label: String? = values["label"]
    val apps: List<String> = (values["apps"] ?: "CREDIT,DEBIT").split(',').map { it.trim().uppercase() }
    val chipFails: Boolean = values["chip"] == "fail"
    val cardDeclines: Boolean = values["card"] == "decline"
    val cvv: String? = values["cvv"]

    val isChipEntry: Boolean get() = entry == "ICC" || entry == "PICC"

    companion object {
        const val PROPERTY = "guichedriver.card"

        /**
         * The card currently presented, or null when the run gives none.
         */
        fun current(): CardDescription? {
            val text = System.getProperty(PROPERTY)?.trim().orEmpty()
            if (text.isEmpty()) return null
            val values = text.split(Regex("\\s+")).mapNotNull { token ->
                val i = token.indexOf('=')
                if (i <= 0) null else token.substring(0, i).lowercase() to token.substring(i + 1).replace('_', ' ')
            }.toMap()
            return CardDescription(text, values)
        }

        /**
         * The card is taken away from the terminal, unless the run has presented another one since.
         */
        @Synchronized
        fun remove(card: CardDescription) {
            if (System.getProperty(PROPERTY)?.trim() == card.text) System.clearProperty(PROPERTY)
        }

        /**
         * Brand by the card's BIN.
         */
        fun brandOf(pan: String): String = when {
            listOf("636368", "438935", "504175", "451416", "636297", "5067", "4576", "4011").any { pan.startsWith(it) } -> "ELO"
            pan.startsWith("606282") || pan.startsWith("3841") -> "HIPERCARD"
            pan.startsWith("4") -> "VISA"
            pan.startsWith("34") || pan.startsWith("37") -> "AMEX"
            pan.startsWith("36") || pan.startsWith("38") -> "DINERS_CLUB"
            pan.length >= 2 && pan.substring(0, 2).toIntOrNull() in 51..55 -> "MASTERCARD"
            pan.length >= 4 && pan.substring(0, 4).toIntOrNull() in 2221..2720 -> "MASTERCARD"
            else -> "UNKNOWN"
        }
    }
}
