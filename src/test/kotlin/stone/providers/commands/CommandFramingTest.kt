/*
 * Robolectric tests of the pinpad's serial protocol. CommandFrame computes the CRC-16 and wraps
 * command text, and the request classes serialize as name plus three-digit length plus body.
 * CommandWriter sends a frame and reads the pinpad's reply byte, resending on NAK. CommandReader
 * checks each incoming frame, answers it, and returns the parsed response.
 */
package stone.providers.commands

import android.app.Application
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stone.providers.commands.fnc.FncRequestCommand
import stone.providers.commands.gdu.GduResponseCommand
import stone.providers.commands.goc.GocResponseCommand
import stone.utils.extensions.decryptedEmvData

/** The pinpad's serial framing and command layout: SYN text ETB CRC, ACK/NAK, blocks of length + text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommandFramingTest {

    /**
     * The CRC covers the text plus ETB and is written high byte first. Passing crc = 0 builds a
     * frame whose check fails.
     */
    private fun frame(text: String, crc: Int = CommandFrame.crc16(text.toByteArray() + 0x17)) =
        byteArrayOf(0x16) + text.toByteArray() + byteArrayOf(0x17, (crc shr 8).toByte(), crc.toByte())

    @Test
    fun framesCommandsInBlocks() {
        // A fixed input and output pin down the CRC variant, so a changed polynomial or initial
        // value fails here.
        assertEquals(0x31C3, CommandFrame.crc16("123456789".toByteArray()))
        // "PROCESSANDO..." has 14 characters, so the length field is 014.
        assertEquals("DSP014PROCESSANDO...", SimpleCommandRequest("DSP", "PROCESSANDO...").serialize())
        assertArrayEquals(frame("OPN"), CommandFrame.frame(SimpleCommandRequest("OPN").serialize()))
        // Host reached, response code "00" of "0000", issuer data, then the tags to read back.
        assertEquals(
            "FNC" + "010" + "0" + "00" + "004" + "910A" + "004" + "9F27",
            FncRequestCommand(FncRequestCommand.AuthorizerCommunicationStatus.OK, "0000", "910A", "9F27").serialize()
        )
    }

    @Test
    fun writerSendsAgainWhatThePinpadRefuses() {
        val sent = ByteArrayOutputStream()
        // NAK (0x15) and then ACK (0x06): the first frame is refused, and the same frame goes out
        // a second time.
        CommandWriter(ByteArrayInputStream(byteArrayOf(0x15, 0x06)), sent).writeRequest(SimpleCommandRequest("OPN"))
        assertArrayEquals(frame("OPN") + frame("OPN"), sent.toByteArray())

        val refused = runCatching {
            // Three NAKs in a row end in an IOException instead of yet another resend.
            CommandWriter(ByteArrayInputStream(byteArrayOf(0x15, 0x15, 0x15)), ByteArrayOutputStream()).writeRequest(SimpleCommandRequest("OPN"))
        }.exceptionOrNull()
        assertTrue(refused is IOException)
        val gone = runCatching {
            // An empty input, which is a reply that never comes, gives an exception whose message
            // contains "Broken pipe".
            CommandWriter(ByteArrayInputStream(ByteArray(0)), ByteArrayOutputStream()).writeRequest(SimpleCommandRequest("OPN"))
        }.exceptionOrNull()
        assertTrue(gone?.message, gone?.message?.contains("Broken pipe") == true)
    }

    @Test
    fun readerChecksAcknowledgesAndParsesAnswers() {
        val ksn = "FFFF0812345670000001"
        // The first GDU frame has a bad CRC and gets a NAK. NTM gets an ACK and one PIN prompt,
        // and the valid GDU gets an ACK and is returned, giving the bytes 15 06 06. Its 020 is the
        // KSN's length.
        val answers = frame("GDU000020$ksn", crc = 0) + frame("NTM") + frame("GDU000020$ksn")
        val acks = ByteArrayOutputStream()
        var pinPrompts = 0
        val listener = object : PasswordListenerInterface {
            override fun showProgress() { pinPrompts++ }
        }

        val answer = CommandReader(ByteArrayInputStream(answers), acks).getResponse(listener)

        assertArrayEquals(byteArrayOf(0x15, 0x06, 0x06), acks.toByteArray())
        assertEquals(1, pinPrompts)
        assertEquals(ksn, (answer as GduResponseCommand).ksn)
        assertNull(GduResponseCommand("GDU042").ksn)

        val emv = "9F2608A1B2C3D4E5F60718"
        // The length counts 1+1+3+1 digits, a 16-character field, the 20-character KSN and a
        // three-digit EMV length, which is 45, plus the EMV data; 22 EMV characters give 067.
        val goc = GocResponseCommand("GOC000" + "%03d".format(45 + emv.length) + "2" + "0" + "000" + "1" +
            "1234567890ABCDEF" + ksn + "%03d".format(emv.length) + emv)
        assertEquals(GocResponseCommand.Decision.TRANSACTION_REQUIRES_ONLINE_AUTHORIZATION.value, goc.decision)
        assertTrue(goc.isPinOnline)
        assertEquals(emv, goc.decryptedEmvData)
    }
}
