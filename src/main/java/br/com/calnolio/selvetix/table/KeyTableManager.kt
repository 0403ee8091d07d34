package br.com.calnolio.selvetix.table

import android.content.Context
import android.util.Log
import br.com.calnolio.pay.core.PaymentProvider
import stone.utils.CacheHelper
import stone.utils.Stone

/**
 * Keeps the terminal's EMV tables (AIDs and CA public keys) in step with the tables this SDK
 * carries (aids.json and capks.json on the class path). The version loaded last is remembered, so
 * the tables go to the terminal only when they changed.
 */
object KeyTableManager {

    private const val TAG = "KeyTableManager"
    private const val KEY_LOADED_TABLES_VERSION = "KEY_LOADED_TABLES_VERSION"

    @JvmStatic
    fun loadTableIfNeeded(context: Context, paymentProvider: PaymentProvider) {
        val aids = Stone::class.java.classLoader?.getResource(Stone.getAidFilePath())
        val capks = Stone::class.java.classLoader?.getResource(Stone.getCapkFilePath())
        if (aids == null || capks == null) {
            // This build carries no tables; the terminal keeps its own.
            Log.i(TAG, "No EMV tables in this build; the terminal's own tables are used")
            return
        }
        val version = Stone.getTablesVersion(context)
        val cache = CacheHelper(context)
        if (cache.readString(KEY_LOADED_TABLES_VERSION) == version) return
        paymentProvider.loadTables(aids.readText(), capks.readText())
        Log.i(TAG, "Tables $version loaded into the terminal")
        cache.save(KEY_LOADED_TABLES_VERSION, version)
    }
}
