/*
 * Creates, removes and uses one symmetric master key to encrypt and decrypt strings. Each call
 * checks the platform version again: Marshmallow and later use the Android KeyStore, and older
 * versions use the default key store. createMasterKey must run before encrypt or decrypt can find
 * the key. Every operation uses the fixed MASTER_KEY alias through one KeyStoreWrapper, and each
 * encryption or decryption builds a new CipherWrapper with the symmetric transformation.
 */
package stone.utils.encryption

import android.content.Context
import stone.utils.hasMarshmallow

class EncryptionUtil(context: Context) {

    companion object {
        const val DEFAULT_KEY_STORE_NAME = "DEFAULT_KEY_STORE"
        const val MASTER_KEY = "MASTER_KEY"
    }

    /**
     * Made once when the object is built and shared by every method, so all of them work on the
     * same named store.
     */
    private val keyStoreWrapper = KeyStoreWrapper(context, DEFAULT_KEY_STORE_NAME)

    // Android KeyStore symmetric keys need Marshmallow; older devices use the default key store
    internal fun createMasterKey() {
        if (hasMarshmallow()) createAndroidSymmetricKey() else createDefaultSymmetricKey()
    }

    internal fun removeMasterKey() {
        keyStoreWrapper.removeAndroidKeyStoreKey(MASTER_KEY)
    }

    /**
     * The result is only readable by decrypt on the same platform path, because each path fetches
     * the key from its own store.
     */
    internal fun encrypt(data: String): String =
        if (hasMarshmallow()) encryptWithAndroidSymmetricKey(data)
        else encryptWithDefaultSymmetricKey(data)

    internal fun decrypt(data: String): String =
        if (hasMarshmallow()) decryptWithAndroidSymmetricKey(data)
        else decryptWithDefaultSymmetricKey(data)

    private fun createAndroidSymmetricKey() {
        keyStoreWrapper.createAndroidKeyStoreSymmetricKey(MASTER_KEY)
    }

    private fun encryptWithAndroidSymmetricKey(data: String): String {
        val androidKeyStoreSymmetricKey = keyStoreWrapper.getAndroidKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).encrypt(data, androidKeyStoreSymmetricKey, true)
    }

    private fun decryptWithAndroidSymmetricKey(data: String): String {
        val androidKeyStoreSymmetricKey = keyStoreWrapper.getAndroidKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).decrypt(data, androidKeyStoreSymmetricKey, true)
    }

    private fun createDefaultSymmetricKey() {
        keyStoreWrapper.createDefaultKeyStoreSymmetricKey(MASTER_KEY)
    }

    private fun encryptWithDefaultSymmetricKey(data: String): String {
        val defaultKeyStoreSymmetricKey = keyStoreWrapper.getDefaultKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).encrypt(data, defaultKeyStoreSymmetricKey, true)
    }

    private fun decryptWithDefaultSymmetricKey(data: String): String {
        val defaultKeyStoreSymmetricKey = keyStoreWrapper.getDefaultKeyStoreSymmetricKey(MASTER_KEY)
        // On older devices, if the key is missing, decryption returns an empty string instead of
        // calling the cipher.
        return if (defaultKeyStoreSymmetricKey != null) {
            CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).decrypt(data, defaultKeyStoreSymmetricKey, true)
        } else ""
    }
}
