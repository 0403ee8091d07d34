/*
 * Reformats an EditText's contents as a money string with CurrencyFormatter after every edit, then
 * notifies a callback. The field is held only through a weak reference, so once the view is
 * collected the watcher does nothing.
 */
package br.com.fenrelix.guichedriver.shared.mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import br.com.fenrelix.guichedriver.shared.utils.CurrencyFormatter

import java.lang.ref.WeakReference

class MoneyTextWatcher(editText: EditText,
                       private val onMoneyChange: () -> Unit,
                       private val editTextWeakReference: WeakReference<EditText> = WeakReference(editText),
                       private val currencyFormatter: CurrencyFormatter = CurrencyFormatter()) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        val editText = editTextWeakReference.get() ?: return
        val original = editText.text?.toString() ?: ""
        // Detaching before setText is required, because setText would otherwise call
        // afterTextChanged again and recurse endlessly.
        editText.removeTextChangedListener(this)
        val moneyString = currencyFormatter.formatToCleanMoneyString(original)
        editText.setText(moneyString)
        // Keeps the caret at the end of the reformatted text.
        editText.setSelection(moneyString.length)
        editText.addTextChangedListener(this)
        // Runs after the listener is re-attached, on every edit, even when formatting leaves the
        // text unchanged.
        onMoneyChange.invoke()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
