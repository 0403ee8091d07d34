package stone.application.enums

/**
 * How the card data was captured.
 */
enum class EntryMode {
    CHIP_N_PIN,
    MAGNETIC_STRIPE,
    CONTACTLESS,
    CONTACTLESS_MAG,
    UNKNOWN
}
