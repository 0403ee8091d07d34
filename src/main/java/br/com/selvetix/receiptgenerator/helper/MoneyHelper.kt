package br.com.selvetix.receiptgenerator.helper

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * An amount in cents as reais, e.g. 12345 as "R$ 123,45".
 */
fun Long.parseCentsToReal(): String =
    NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
        .format(BigDecimal.valueOf(this, 2))
        .replace('\u00A0', ' ')

fun Int.parseCentsToReal(): String = toLong().parseCentsToReal()
