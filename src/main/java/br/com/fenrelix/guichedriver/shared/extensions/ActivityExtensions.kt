/*
 * Hides the soft keyboard by asking the input method manager to close it for the focused view's
 * window.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = currentFocus
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}
