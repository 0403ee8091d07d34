/*
 * Sends receipts of pinpad sales with SendEmailTransactionProvider and reads back the last JSON
 * body recorded by StandIns.mail. Recipients sit under personalizations[0].to and receipt fields
 * under dynamic_template_data. setUp starts the SDK through SdkCaller, which passes a mail key,
 * and presents a card with a holder name. The refusal test compares each listOfErrors in full,
 * with EMAIL_MESSAGE_ERROR after any specific error. It also checks that no mail goes out once the
 * SDK runs without the key.
 */
package stone.providers

import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.HostBluetooth
import br.com.fenrelix.guichedriver.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.application.enums.InstalmentTransactionEnum
import stone.application.enums.ReceiptType
import stone.repository.remote.email.pombo.email.Contact
import stone.user.UserModel
import stone.utils.PinpadObject

/** A sale's receipt sent by e-mail through the mail API (owl), as the mail API receives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class, shadows = [HostBluetooth.Device::class, HostBluetooth.Socket::class])
class SendEmailTransactionProviderTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: UserModel
    private lateinit var pinpad: PinpadObject

    @Before
    fun setUp() {
        user = SdkCaller.start()
        pinpad = SdkCaller.pinpadWithCard("pan=4012001037141112 exp=3012 entry=ICC pin=1234 name=MARIA_SOUZA")
    }

    @After
    fun tearDown() {
        SdkCaller.pinpadGone()
    }

    /**
     * Reads the newest recorded mail, so each check must come right after the send it concerns.
     */
    private fun lastMail() = StandIns.mail!!.mails.last()
    /**
     * Only the first personalization is read, so every recipient is expected in that one.
     */
    private fun templateData() = lastMail().getAsJsonArray("personalizations")[0].asJsonObject.getAsJsonObject("dynamic_template_data")

    @Test
    fun mailsTheReceiptOfASale() {
        val sale = SdkCaller.sale(user, pinpad).transactionObject
        // The CLIENT receipt type appears as "CLIENT" in the template data.
        val email = SendEmailTransactionProvider(app, sale, ReceiptType.CLIENT)
        email.addTo(Contact("maria.souza@cliente.example", "Maria Souza"))

        // The error list is the failure text, so a failed send shows why.
        assertTrue(email.listOfErrors.toString(), SdkCaller.run(email))

        val to = lastMail().getAsJsonArray("personalizations")[0].asJsonObject.getAsJsonArray("to")
        assertEquals("maria.souza@cliente.example", to.single().asJsonObject["email"].asString)
        assertEquals(sale.authorizationCode, templateData()["autCode"].asString)
        assertEquals("CLIENT", templateData()["receiptType"].asString)
    }

    /** The amounts as the receipt shows them (pt-BR), per instalment too, to every recipient. */
    @Test
    fun writesTheReceiptsAmounts() {
        // 123450 cents is 1.234,50. Split into three instalments without interest, 123450 / 3 =
        // 41150 cents, shown as 411,50.
        val sale = SdkCaller.sale(user, pinpad, amount = "123450", instalments = InstalmentTransactionEnum.THREE_INSTALMENT_NO_INTEREST)
        // With no receipt type given, the template data says MERCHANT.
        val email = SendEmailTransactionProvider(app, sale.transactionObject)
        // Replaces the recipient list with two contacts, both under one personalization.
        email.to = listOf(Contact("financeiro@viacao.example", "Financeiro"), Contact("motorista@viacao.example", "Motorista"))

        assertTrue(SdkCaller.run(email))

        assertEquals(2, lastMail().getAsJsonArray("personalizations")[0].asJsonObject.getAsJsonArray("to").size())
        // pt-BR format: a dot separates thousands and a comma separates the decimals.
        assertEquals("1.234,50", templateData()["transactionValue"].asString)
        assertEquals("411,50", templateData()["transactionDetailValue"].asString)
        assertEquals("MERCHANT", templateData()["receiptType"].asString)
    }

    @Test
    fun refusesWhatItCannotSend() {
        val approved = SdkCaller.sale(user, pinpad).transactionObject
        val nobody = SendEmailTransactionProvider(app, approved)
        assertFalse(SdkCaller.run(nobody))
        // With no recipient, EMAIL_RECIPIENT_EMPTY comes first and then the general
        // EMAIL_MESSAGE_ERROR.
        assertEquals(listOf(ErrorsEnum.EMAIL_RECIPIENT_EMPTY, ErrorsEnum.EMAIL_MESSAGE_ERROR), nobody.listOfErrors)

        // The amount 600000 gives a declined sale, so sending is refused by the sale's status.
        val declined = SendEmailTransactionProvider(app, SdkCaller.sale(user, pinpad, amount = "600000").transactionObject)
        declined.addTo(Contact("maria.souza@cliente.example", "Maria Souza"))
        assertFalse(SdkCaller.run(declined))
        assertEquals(listOf(ErrorsEnum.INVALID_TRANSACTION_STATUS, ErrorsEnum.EMAIL_MESSAGE_ERROR), declined.listOfErrors)

        // An app that started the SDK without its mail key can't send.
        StoneStart.init(app)
        // approved is still the sale made before the restart. Only the SDK's start, now without a
        // key map, has changed.
        val withoutKey = SendEmailTransactionProvider(app, approved)
        withoutKey.addTo(Contact("maria.souza@cliente.example", "Maria Souza"))
        // Mail count taken before the send. It is compared afterwards to prove that nothing
        // reached the mail API.
        val mails = StandIns.mail!!.mails.size
        assertFalse(SdkCaller.run(withoutKey))
        assertEquals(listOf(ErrorsEnum.EMAIL_MESSAGE_ERROR), withoutKey.listOfErrors)
        assertEquals(mails, StandIns.mail!!.mails.size)
    }
}
