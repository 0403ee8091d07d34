/*
 * Device categories that HardwareFinder returns, with ANDROID_DEVICE for anything unrecognised.
 */
package br.com.fenrelix.guichedriver.shared.hardware

enum class HardwareType {
    CIELO_LIO_V2,
    PAX_A920,
    STONE_APOS_A8,
    GPOS_700,
    ANDROID_DEVICE
}
