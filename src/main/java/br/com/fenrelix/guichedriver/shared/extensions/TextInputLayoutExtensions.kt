/*
 * Shows an error on a Material text input layout with a shake, or clears it.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.showError(errorMessage: String) {
    isErrorEnabled = true
    error = errorMessage
    shakeErrorAnimation()
}

fun TextInputLayout.hideError() {
    isErrorEnabled = false
}
