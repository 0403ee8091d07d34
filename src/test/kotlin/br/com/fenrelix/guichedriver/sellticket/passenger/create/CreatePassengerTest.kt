/*
 * Drives CreatePassengerActivity through its next button and reads the errors shown by the name
 * and document layouts. One screen is reused for a run of bad inputs, so each tap must replace the
 * errors left by the tap before it. A valid entry finishes the screen, and its result is read back
 * from the result intent with resultFromIntent. When the sale is not nominal, whatever is typed is
 * accepted and a fixed default passenger is returned.
 */
package br.com.fenrelix.guichedriver.sellticket.passenger.create

import android.widget.CheckBox
import android.widget.TextView
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.R
import br.com.fenrelix.guichedriver.sellticket.tap
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The passenger's data: name and document are checked once their accents are stripped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class CreatePassengerTest {

    /**
     * The nominal flag is passed to newIntent together with a second flag, which is true in every
     * test.
     */
    private fun screen(nominal: Boolean = true) = Robolectric.buildActivity(CreatePassengerActivity::class.java,
        CreatePassengerActivity.newIntent(RuntimeEnvironment.getApplication(), nominal, true)).setup().get()

    /** Types the fields, taps next and answers the two fields' errors (null when none). */
    private fun CreatePassengerActivity.next(name: String, document: String): Pair<String?, String?> {
        findViewById<TextView>(R.id.name_input).text = name
        findViewById<TextView>(R.id.document_input).text = document
        tap(R.id.next_button)
        return findViewById<TextInputLayout>(R.id.name_layout).error?.toString() to
            findViewById<TextInputLayout>(R.id.document_layout).error?.toString()
    }

    @Test
    fun nameAndDocumentAreCheckedAfterTheAccentsAreStripped() {
        val screen = screen()
        val emptyName = "Informe o nome do passageiro"
        val emptyDocument = "Informe o documento do passageiro"
        val badName = "Nome inválido. Use apenas letras e espaços."
        val badDocument = "Documento inválido. Use apenas letras e números."

        // A blank name and an empty document get the messages for a missing value, not the ones
        // for an invalid value.
        assertEquals(emptyName to emptyDocument, screen.next("   ", ""))
        // Stripping the accents leaves "Jose D'Avila", which still fails on the apostrophe. The
        // dots and dash in the document fail as well.
        assertEquals(badName to badDocument, screen.next("José D'Ávila", "123.456.789-00"))
        // Single characters are refused in both fields.
        assertEquals(badName to badDocument, screen.next("J", "1"))
        // A document of 21 digits is refused while "Ana" is accepted, so the name error left by
        // the previous tap must be cleared.
        assertEquals(null to badDocument, screen.next("Ana", "1".repeat(21)))
        // A name of 61 letters is refused, while the ten-character document is accepted.
        assertEquals(badName to null, screen.next("A".repeat(61), "MG12345678"))
        // After five refused entries the screen is still open.
        assertFalse(screen.isFinishing)

        screen.findViewById<CheckBox>(R.id.insurance_checkbox).isChecked = false
        // Surrounding spaces are trimmed and accents stripped before checking, so the result
        // carries "Ana Lucia Conceicao". The unchecked insurance box gives false as the third
        // field.
        assertEquals(null to null, screen.next("  Ana Lúcia Conceição ", "MG12345678"))
        assertTrue(screen.isFinishing)
        val result = CreatePassengerActivity.resultFromIntent(shadowOf(screen).resultIntent)
        assertEquals(CreatePassengerActivity.Result("Ana Lucia Conceicao", "MG12345678", false), result)
    }

    @Test
    fun aSaleThatIsNotNominalTakesTheDefaultPassenger() {
        val screen = screen(nominal = false)
        // Neither field is checked here: digits in the name and a lone "?" as the document still
        // pass.
        assertEquals(null to null, screen.next("qualquer coisa 123", "?"))
        val result = CreatePassengerActivity.resultFromIntent(shadowOf(screen).resultIntent)
        assertEquals(CreatePassengerActivity.Result("PASSAGEIRO", "NAO INFORMADO", true), result)
        assertNull(screen.findViewById<TextInputLayout>(R.id.name_layout).error)
    }
}
