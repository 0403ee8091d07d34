/*
 * Holds a device name, model, type and date, all as strings, for a test printout.
 */
package br.com.fenrelix.guichedriver.printing.printdata

data class TestPrintData(val deviceName: String,
                         val deviceModel: String,
                         val deviceType: String,
                         val date: String)
