/*
 * Exposes decrypted views of the card fields in a GcrResponseCommand: the three tracks, the PAN,
 * the PAN sequence number and the expiration date.
 */
@file:JvmName("ExtGcrResponseCommandKt")

package stone.utils.extensions

import stone.providers.commands.gcr.GcrResponseCommand

/**
 * Each getter decrypts again on every access, and yields null without calling decrypt when the
 * field is null.
 */
internal val GcrResponseCommand.decryptedFirstTrack: String?
    inline get() = firstTrack?.decrypt()

internal val GcrResponseCommand.decryptedSecondTrack: String?
    inline get() = secondTrack?.decrypt()

internal val GcrResponseCommand.decryptedThirdTrack: String?
    inline get() = thirdTrack?.decrypt()

internal val GcrResponseCommand.decryptedPanCard: String?
    inline get() = panCard?.decrypt()

internal val GcrResponseCommand.decryptedPanSequenceNumber: String?
    inline get() = panSequenceNumber?.decrypt()

internal val GcrResponseCommand.decryptedExpirationDate: String?
    inline get() = expirationDate?.decrypt()
