/*
 * Decrypts the PIN block, key serial number and EMV data of a GocResponseCommand on each read, and
 * leaves null fields null.
 */
@file:JvmName("ExtGocResponseCommandKt")

package stone.utils.extensions

import stone.providers.commands.goc.GocResponseCommand

internal val GocResponseCommand.decryptedPinBlk: String?
    inline get() = pinBlk?.decrypt()

internal val GocResponseCommand.decryptedKeySerialNumber: String?
    inline get() = keySerialNumber?.decrypt()

internal val GocResponseCommand.decryptedEmvData: String?
    inline get() = emvData?.decrypt()
