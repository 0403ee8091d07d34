/*
 * Converts card entry modes between the SDK's EntryMode and the data container's Card.EntryMode,
 * starting from either the enum itself or its name as a string. Four modes map one to one and
 * every other value falls to UNKNOWN.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import stone.application.enums.EntryMode

fun EntryMode.toDataContainerEntryMode(): Card.EntryMode {
    // Any other SDK mode becomes the container's UNKNOWN.
    return when (this) {
        EntryMode.MAGNETIC_STRIPE -> Card.EntryMode.MAG
        EntryMode.CHIP_N_PIN -> Card.EntryMode.ICC
        EntryMode.CONTACTLESS -> Card.EntryMode.PICC
        EntryMode.CONTACTLESS_MAG -> Card.EntryMode.PICC_MAG
        else -> Card.EntryMode.UNKNOWN
    }
}

fun Card.EntryMode.toSdkEntryMode(): EntryMode {
    return when(this){
        Card.EntryMode.MAG -> EntryMode.MAGNETIC_STRIPE
        Card.EntryMode.ICC -> EntryMode.CHIP_N_PIN
        Card.EntryMode.PICC -> EntryMode.CONTACTLESS
        Card.EntryMode.PICC_MAG -> EntryMode.CONTACTLESS_MAG
        else -> EntryMode.UNKNOWN
    }
}

/**
 * Matches the exact, case-sensitive constant name, so "MAG" gives MAGNETIC_STRIPE while "mag"
 * gives UNKNOWN.
 */
fun String.toSdkEntryMode(): EntryMode{
    return when(this){
        Card.EntryMode.MAG.name -> EntryMode.MAGNETIC_STRIPE
        Card.EntryMode.ICC.name -> EntryMode.CHIP_N_PIN
        Card.EntryMode.PICC.name -> EntryMode.CONTACTLESS
        Card.EntryMode.PICC_MAG.name -> EntryMode.CONTACTLESS_MAG
        else -> EntryMode.UNKNOWN
    }
}
