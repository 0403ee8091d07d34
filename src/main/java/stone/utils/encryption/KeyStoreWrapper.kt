/*
 * Hands out AES keys by alias from two stores: the AndroidKeyStore provider when it loads, and
 * otherwise a password-protected key store file of the platform's default type under the app's
 * files directory. The "Android" methods look in the provider first, then in the file, and only
 * then generate a key. If the provider fails while generating, the key is made in the file
 * instead, so later lookups through either path find it there. File operations load the whole
 * store, change it and write it back whole, and they hold this object's lock so two such cycles
 * don't interleave and lose an entry.
 */
package stone.utils.encryption

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.io.File
import java.security.KeyStore
import java.security.GeneralSecurityException
import java.security.ProviderException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Keeps the SDK's symmetric keys, either in the Android KeyStore or in a key store file of the
 * platform's default type in the app's files directory, named after [storeName]. Keys are created
 * once and then reused, so data encrypted in an earlier run can still be read.
 *
 * Where the AndroidKeyStore provider does not exist (a JVM host such as Robolectric), the
 * "Android" calls keep the key in the file key store instead.
 */
class KeyStoreWrapper(private val context: Context, private val storeName: String) {

    /**
     * Recomputed on each access, so it needs no setup; the file itself appears only on the first
     * save.
     */
    private val storeFile: File get() = File(context.filesDir, storeName)
    /**
     * The package name is the password both of the store file and of each entry in it, so loading,
     * reading and storing must all pass this same value.
     */
    private val storePassword: CharArray get() = context.packageName.toCharArray()

    fun createAndroidKeyStoreSymmetricKey(alias: String): SecretKey {
        // Without the provider, the whole call goes to the file store, which returns an existing
        // key under the alias or makes one.
        val androidKeyStore = androidKeyStoreOrNull() ?: return createDefaultKeyStoreSymmetricKey(alias)
        (androidKeyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        // A key made earlier where the Android KeyStore could not make one stays in use.
        getDefaultKeyStoreSymmetricKey(alias)?.let { return it }
        // A key generated here stays inside the provider; nothing is written to the file on this
        // path.
        return try {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            // From API 23 the spec limits the key to encrypting and decrypting with GCM and no
            // padding, which matches CipherWrapper's AES/GCM/NoPadding transformation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
            }
            keyGenerator.generateKey()
        } catch (e: GeneralSecurityException) {
            // On either failure the key is made in the file store, where the lookup above finds it
            // on later calls.
            Log.w(TAG, "The Android KeyStore could not make the key; the key store file keeps it", e)
            createDefaultKeyStoreSymmetricKey(alias)
        } catch (e: ProviderException) {
            Log.w(TAG, "The Android KeyStore could not make the key; the key store file keeps it", e)
            createDefaultKeyStoreSymmetricKey(alias)
        }
    }

    /**
     * Looks in the provider entry first and the file entry second; returns null when neither holds
     * the alias, and creates nothing.
     */
    fun getAndroidKeyStoreSymmetricKey(alias: String): SecretKey? {
        val androidKeyStore = androidKeyStoreOrNull() ?: return getDefaultKeyStoreSymmetricKey(alias)
        return androidKeyStore.getKey(alias, null) as? SecretKey ?: getDefaultKeyStoreSymmetricKey(alias)
    }

    fun removeAndroidKeyStoreKey(alias: String) {
        val androidKeyStore = androidKeyStoreOrNull()
        androidKeyStore?.deleteEntry(alias)
        // A key may live in either store, so the alias is removed from both; the file is rewritten
        // only when it held the alias.
        synchronized(this) {
            val keyStore = loadDefaultKeyStore()
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias)
                saveDefaultKeyStore(keyStore)
            }
        }
    }

    @Synchronized
    fun createDefaultKeyStoreSymmetricKey(alias: String): SecretKey {
        val keyStore = loadDefaultKeyStore()
        (keyStore.getKey(alias, storePassword) as? SecretKey)?.let { return it }
        // A new 256-bit key is made only after the load shows the alias absent, and the store is
        // saved before the key is returned so a later load finds the same key.
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        keyStore.setEntry(alias, KeyStore.SecretKeyEntry(key), KeyStore.PasswordProtection(storePassword))
        saveDefaultKeyStore(keyStore)
        return key
    }

    @Synchronized
    fun getDefaultKeyStoreSymmetricKey(alias: String): SecretKey? =
        loadDefaultKeyStore().getKey(alias, storePassword) as? SecretKey

    private fun loadDefaultKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // With no file yet, loading a null stream starts an empty store that entries can be set in
        // and stored.
        if (storeFile.exists()) {
            storeFile.inputStream().use { keyStore.load(it, storePassword) }
        } else {
            keyStore.load(null, storePassword)
        }
        return keyStore
    }

    private fun saveDefaultKeyStore(keyStore: KeyStore) {
        // The parent directory is created in case it is missing; the write replaces the file's
        // whole content.
        storeFile.parentFile?.mkdirs()
        storeFile.outputStream().use { keyStore.store(it, storePassword) }
    }

    /**
     * Returns null when the provider is not registered or cannot load, which sends every caller to
     * the file store; a new instance is loaded on each call.
     */
    private fun androidKeyStoreOrNull(): KeyStore? = try {
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
    } catch (e: GeneralSecurityException) {
        Log.w(TAG, "No $ANDROID_KEY_STORE here; the key store file is used")
        null
    } catch (e: java.io.IOException) {
        Log.w(TAG, "$ANDROID_KEY_STORE can't be read; the key store file is used")
        null
    }

    companion object {
        private const val TAG = "KeyStoreWrapper"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
