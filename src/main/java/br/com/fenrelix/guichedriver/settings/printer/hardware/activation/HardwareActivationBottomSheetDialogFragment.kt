/*
 * Builds, entirely in code, a bottom sheet that collects an activation code for a printer model.
 * The caller sets it up through the chained with* methods and then shows it. onCreateView reads
 * those fields to fill the title, pick the context and hook up the confirm click. A TextWatcher on
 * the code field toggles the button as the user types. The click handler reads the same field
 * again before dismissing the sheet and handing the code to the listener.
 */
package br.com.fenrelix.guichedriver.settings.printer.hardware.activation

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.printing.Printer
import br.com.fenrelix.guichedriver.shared.log.LogBack
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Asks for the activation code of the terminal's built-in printer. The confirm button stays
 * disabled until a code is typed, and passes the trimmed code to the listener before closing the
 * sheet.
 */
class HardwareActivationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val log = LogBack(HardwareActivationBottomSheetDialogFragment::class.java)

    // Set through the with* calls, which must run before the sheet is shown.
    private var hostActivity: Activity? = null
    private var printerModel: Printer.Model? = null
    private var confirmButtonOnClickListener: ((String) -> Unit)? = null

    /**
     * The dialog is built with getTheme(), so it takes the R.style.BottomSheetDialog style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        log.callFunction(object {}.javaClass.enclosingMethod?.name)
        // The activity given to withActivity is used first; without one, the fragment's own
        // activity is used, which throws if the fragment is not attached.
        val context = hostActivity ?: requireActivity()
        // 24 dp as whole pixels, truncated: at density 2.75 that is 66 px.
        val padding = (24 * context.resources.displayMetrics.density).toInt()

        val titleText = TextView(context).apply {
            // With no model set, the title reads "Ativação da " with nothing after it.
            text = TITLE.format(printerModel?.model.orEmpty())
            textSize = 18f
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val codeEditText = TextInputEditText(context).apply {
            id = R.id.activation_code_edit_text
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            isSingleLine = true
        }
        val codeInputLayout = TextInputLayout(context).apply {
            hint = CODE_HINT
            addView(codeEditText)
        }
        val confirmButton = MaterialButton(context).apply {
            id = R.id.activate_button
            text = CONFIRM
            isEnabled = false
            setOnClickListener {
                // Blank input is checked again here, so a code of only spaces never reaches the
                // listener; "  ab12 " arrives as "ab12".
                val code = codeEditText.text?.toString()?.trim().orEmpty()
                if (code.isNotEmpty()) {
                    // The dismissal is requested before the listener runs.
                    dismiss()
                    confirmButtonOnClickListener?.invoke(code)
                }
            }
        }
        codeEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Runs after every edit: text that trims to empty, or a null Editable, disables
                // the button.
                confirmButton.isEnabled = !s?.toString()?.trim().isNullOrEmpty()
            }
        })

        // Children are stacked top to bottom in the order they are added, with equal padding on
        // all four sides.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleText)
            addView(codeInputLayout)
            addView(confirmButton)
        }
    }

    fun withActivity(activity: Activity): HardwareActivationBottomSheetDialogFragment {
        this.hostActivity = activity
        return this
    }

    fun withPrinterModel(printerModel: Printer.Model): HardwareActivationBottomSheetDialogFragment {
        this.printerModel = printerModel
        return this
    }

    /**
     * Without a listener, the click still dismisses the sheet, but the code is dropped.
     */
    fun withConfirmButtonOnClickListener(listener: (String) -> Unit): HardwareActivationBottomSheetDialogFragment {
        this.confirmButtonOnClickListener = listener
        return this
    }

    companion object {
        private const val TITLE = "Ativação da %s"
        private const val CODE_HINT = "Código de ativação"
        private const val CONFIRM = "Ativar"
    }
}
