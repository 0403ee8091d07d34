/*
 * Names the raw byte sequences that are written to the printer through setCommand.
 */
package br.com.fenrelix.guichedriver.printing.generic

enum class GenericPrinterCommands(val command: ByteArray) {
    INIT(byteArrayOf(27, 64)),
    ALIGN_LEFT(byteArrayOf()),
    FEED_LINE(byteArrayOf(10)),
    NULL_BYTE(byteArrayOf(0x00)),
    SET_FONT_A(byteArrayOf())
}
