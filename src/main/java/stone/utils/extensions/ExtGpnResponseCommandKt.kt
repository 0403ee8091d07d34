/*
 * Decrypts the PIN block and key serial number of a GpnResponseCommand on each read, and leaves
 * null fields null.
 */
@file:JvmName("ExtGpnResponseCommandKt")

package stone.utils.extensions

import stone.providers.commands.gpn.GpnResponseCommand

internal val GpnResponseCommand.decryptedPinBlk: String?
    inline get() = pinBlk?.decrypt()

internal val GpnResponseCommand.decryptedKeySerialNumber: String?
    inline get() = keySerialNumber?.decrypt()
