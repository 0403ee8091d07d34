/*
 * Enum telling apart LOCAL and ONLINE report print data.
 */
package br.com.fenrelix.guichedriver.printing.printdata

enum class TypeReportPrintData {
    LOCAL, ONLINE
}
