/*
 * Manufacturer and model pairs that HardwareFinder must match exactly, case included, to recognise
 * each known device.
 */
package br.com.fenrelix.guichedriver.shared.hardware

enum class HardwareDetails(val manufacturer: String, val model: String) {
    CIELO_LIO_V2(manufacturer = "B0281", model = "Cielo_LIO"),
    PAX_A920(manufacturer = "PAX", model = "A920"),
    STONE_APOS_A8(manufacturer = "LANDI",model = "APOS A8OVS"),
    GPOS_700(manufacturer = "weipass",model = "GPOS700")
}
