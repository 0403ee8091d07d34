package br.com.fenrelix.guichedriver.shared.store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the store: the store app when one handles market: links, else the
 * store's web page in a browser.
 */
class PlayStoreHelper(private val context: Context) {

    /**
     * False when nothing on the device can open the page, so the caller can tell the user.
     */
    fun openPlayStore(): Boolean {
        val packageName = context.packageName
        return open(Uri.parse("market://details?id=$packageName"))
                || open(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
    }

    private fun open(uri: Uri): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
