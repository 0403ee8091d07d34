package br.com.calnolio.selvetix.hal.api.mifare

/**
 * Which of the two keys of a Mifare Classic sector authenticates it.
 */
enum class MifareKeyType {
    KEY_A,
    KEY_B
}
