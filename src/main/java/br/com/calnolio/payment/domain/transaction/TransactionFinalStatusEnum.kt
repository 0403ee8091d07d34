/*
 * Maps a one-character status code to a final transaction outcome and turns that outcome into an
 * integer result code.
 */
package br.com.calnolio.payment.domain.transaction

enum class TransactionFinalStatusEnum(val status: Char) {
    APPROVED('0'),
    DENIED_BY_CARD('1'),
    DENIED_BY_HOST('2');

    companion object {
        fun deserialize(output: String): TransactionFinalStatusEnum {
            return values().firstOrNull { tfse ->
                tfse.status == output.first()
            } ?: throw NoSuchElementException()
        }

        /**
         * A null status takes the else branch: result "12" gives 12, while null or non-numeric
         * text gives -6.
         */
        fun toResultCode(status: TransactionFinalStatusEnum?, result: String?): Int {
            val resultValue = result?.toIntOrNull()
            return when (status) {
                APPROVED -> 0
                DENIED_BY_CARD -> -7
                DENIED_BY_HOST -> -6
                else -> resultValue ?: -6
            }
        }
    }
}
