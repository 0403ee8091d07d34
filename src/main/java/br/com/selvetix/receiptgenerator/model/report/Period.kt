package br.com.selvetix.receiptgenerator.model.report

import java.util.Date

/**
 * The time span a report covers.
 */
data class Period(val initial: Date, val final: Date)
