package stone.cache

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import stone.encryption.SecurityWrapper
import stone.user.UserModel
import stone.utils.extensions.decrypt
import stone.utils.extensions.encrypt

/**
 * Encrypted file cache in the app's files directory. The activated merchants live in
 * [MERCHANT_INFO_FILE] as encrypted JSON; the file's presence means the device has an active
 * application.
 */
class ApplicationCache(private val ctx: Context) {

    init {
        // The merchant file is read before the boot step that creates the encryption utility
        // runs, so the utility (and its master key, created only once) is made here when missing.
        if (SecurityWrapper.encryptionUtil == null) {
            try {
                SecurityWrapper.init(ctx.applicationContext)
            } catch (e: Exception) {
                Log.e(TAG, "Encryption not available", e)
            }
        }
    }

    /**
     * Reads and decrypts a cached list of merchants, or null when the file is missing or can't be
     * read back.
     */
    fun decryptFileJSON(fileName: String): List<UserModel>? {
        val content = readArchiveFromCache(fileName) ?: return null
        return try {
            val json = content.decrypt()
            Gson().fromJson<List<UserModel>>(json, object : TypeToken<List<UserModel>>() {}.type)
        } catch (e: Exception) {
            Log.e(TAG, "Could not read $fileName", e)
            null
        }
    }

    /**
     * Replaces the merchant cache with the given object, as encrypted JSON.
     */
    fun saveObjectEncryptedJSON(obj: Any) {
        val json = Gson().toJson(obj)
        file(MERCHANT_INFO_FILE).writeText(json.encrypt())
    }

    /**
     * The raw (still encrypted) content of a cached file, or null when there is no such file.
     */
    fun readArchiveFromCache(fileName: String): String? {
        val file = file(fileName)
        return if (file.exists()) file.readText() else null
    }

    fun deleteFile(fileName: String): Boolean = file(fileName).delete()

    private fun file(fileName: String) = File(ctx.filesDir, fileName)

    companion object {
        private const val TAG = "ApplicationCache"
        const val MERCHANT_INFO_FILE = "merchant_info.txt"
    }
}
