/*
 * Converts between numbers and pt-BR currency text such as "R$1.234,56". Parsing strips the
 * symbol, separators and spaces and reads the remaining digits as cents. Formatting uses the pt-BR
 * currency format with its spaces removed. Each public method returns an empty string or null
 * instead of throwing.
 */
package br.com.fenrelix.guichedriver.shared.utils

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class CurrencyFormatter {

    companion object {
        private const val PT_BR_MONEY_REGEX = "[R$,.]"
        private const val PT_BR_MONEY_SYMBOL = "R$"
        private const val NO_BREAK_SPACE = "\u00A0"
    }

    private val ptBr = Locale("pt", "BR")

    private val ptBrCurrency = NumberFormat.getCurrencyInstance(ptBr)

    private fun clearMoneySymbols(moneyString: String): String {
        // Removes spaces (the no-break space the pt-BR format puts after the symbol too) and each
        // R, $, comma and dot on its own, so "R$ 1.234,56" becomes "123456".
        return moneyString.replace(" ", "").replace(NO_BREAK_SPACE, "").replace(PT_BR_MONEY_REGEX.toRegex(), "")
    }

    private fun convertCleanMoney(cleanMoney: String): BigDecimal {
        // The cleaned digits count as cents: "123456" becomes 123456.00, then 1234.56 after the
        // floor division by 100, so "R$ 5" parses as 0.05.
        return BigDecimal(cleanMoney).setScale(2, BigDecimal.ROUND_FLOOR).divide(
            BigDecimal(100),
            BigDecimal.ROUND_FLOOR
        )
    }

    fun convertMoneyToString(money: Number, appendSpace: Boolean = false): String {
        return try {
            val string = ptBrCurrency.format(money).replace(" ", "").replace(NO_BREAK_SPACE, "")
            // When asked, puts one plain space back after the symbol, giving "R$ 1.234,56".
            if (appendSpace) string.replace(PT_BR_MONEY_SYMBOL, "$PT_BR_MONEY_SYMBOL ")
            else return string
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Drops the symbol, so 1234.56 gives "1.234,56".
     */
    fun convertMoneyToCleanFormat(money: Number): String {
        return try {
            convertMoneyToString(money).replace(PT_BR_MONEY_SYMBOL, "")
        } catch (e: Exception) {
            ""
        }
    }

    fun convertStringMoneyToNumber(stringText: String): BigDecimal? {
        return try {
            convertCleanMoney(clearMoneySymbols(stringText))
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Typed digits "123456" come back as "R$1.234,56".
     */
    fun formatToCleanMoneyString(stringText: String, appendSpace: Boolean = false): String {
        return try {
            convertMoneyToString(convertCleanMoney(clearMoneySymbols(stringText)), appendSpace)
        } catch (e: java.lang.Exception) {
            ""
        }
    }


}
