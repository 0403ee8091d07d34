/*
 * Adds two helpers to the Material text field. One runs a callback when the keyboard's Done action
 * fires and hides the keyboard half a second later. The other turns text edits into a debounced
 * Observable of strings delivered on the main thread.
 */
package br.com.fenrelix.guichedriver.shared.extensions

import android.app.Activity
import android.os.Handler
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding.widget.RxTextView

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

fun TextInputEditText.setDoneAction(activity: Activity, action: () -> Unit) {

    this.setOnEditorActionListener(object : TextView.OnEditorActionListener {

        override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // Para todas as Views ao clicar em OK, terei que esconder o teclado
                activity.currentFocus?.let { view ->
                    // Esconde o teclado após meio segundo
                    Handler().postDelayed({
                        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).also {
                            it.hideSoftInputFromWindow(view.windowToken,0)
                        }
                    }, 500)
                }
                // The callback runs right away, before the delayed hide, and returning true marks
                // the Done event as handled.
                action()
                return true
            }
            // Any other IME action returns false, so the field keeps its default handling.
            return false
        }
    })
}

fun TextInputEditText.textChangeListener() : Observable<String> {
    // Each edit restarts a 200 ms window, so only the text left after a 200 ms pause is emitted;
    // typing "abc" quickly yields a single "abc".
    return RxTextView.textChanges(this)
        .debounce(200, TimeUnit.MILLISECONDS)
        .map { value -> value.toString() }
        .observeOn(AndroidSchedulers.mainThread())

}
