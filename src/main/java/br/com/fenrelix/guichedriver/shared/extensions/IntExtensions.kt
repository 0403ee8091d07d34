package br.com.fenrelix.guichedriver.shared.extensions

import android.content.res.Resources

/**
 * A size given in dp, as pixels on this screen (e.g. 8.toDp() is 16 px at density 2).
 */
fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
