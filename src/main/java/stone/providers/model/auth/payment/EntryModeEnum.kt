package stone.providers.model.auth.payment

/**
 * How the card was read: chip, contactless chip, magnetic stripe, contactless stripe.
 */
enum class EntryModeEnum {
    ICC,
    PICC,
    MAG,
    PICC_MAG
}
