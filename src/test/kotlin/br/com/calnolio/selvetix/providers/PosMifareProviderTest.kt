/*
 * Runs PosMifareProvider against a reader whose card is described by a system property, with a uid
 * and optionally a key A and a card count. setUp makes Build report a given terminal and waits for
 * the SDK to finish initialising. Each detect sets the card, runs detection and waits for either
 * callback. Reader refusals surface either as a MifareException, whose errorEnum the error helper
 * extracts, or in the provider's listOfErrors after detection. tearDown clears both properties so
 * a card or timeout setting does not carry into the next test.
 */
package br.com.calnolio.selvetix.providers

import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType
import br.com.fenrelix.guichedriver.GDriverApplication
import br.com.fenrelix.guichedriver.idleUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stone.application.StoneStart
import stone.application.enums.ErrorsEnum
import stone.application.interfaces.StoneCallbackInterface

/** A Mifare card on the POS terminal's contactless reader: detected, authenticated, a block written and read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class PosMifareProviderTest {

    /**
     * A card whose description names no keya accepts this key; the second test's card rejects it.
     */
    private val keyA = ByteArray(6) { 0xFF.toByte() }

    @Before
    fun setUp() {
        ShadowBuild.setManufacturer("LANDI")
        ShadowBuild.setModel("APOS A8OVS")
        StoneStart.init(RuntimeEnvironment.getApplication())
        // Initialisation finishes asynchronously; the assert fails if the flag is not set within
        // idleUntil's wait.
        assertTrue(idleUntil { StoneStart.SDKInitialized })
    }

    @After
    fun tearDown() {
        System.clearProperty("guichedriver.mifare")
        System.clearProperty("guichedriver.card.timeout")
    }

    private fun detect(card: String?): PosMifareProvider {
        // Passing null clears the property, so the reader finds no card.
        if (card == null) System.clearProperty("guichedriver.mifare") else System.setProperty("guichedriver.mifare", card)
        val provider = PosMifareProvider(RuntimeEnvironment.getApplication())
        var done = false
        provider.setConnectionCallback(object : StoneCallbackInterface {
            // Either outcome ends the wait; the caller judges the result from cardUUID or
            // listOfErrors.
            override fun onSuccess() { done = true }
            override fun onError() { done = true }
        })
        provider.execute()
        assertTrue(idleUntil(15_000) { done })
        return provider
    }

    private fun error(block: () -> Unit): ErrorsEnum? =
        (runCatching(block).exceptionOrNull() as? PosMifareProvider.MifareException)?.errorEnum

    @Test
    fun writesAndReadsBackABlock() {
        val provider = detect("uid=04A1B2C3D4E5F6")
        // The 7-byte uid comes back padded with zero bytes to 10 bytes.
        assertEquals("04A1B2C3D4E5F6000000", provider.cardUUID.joinToString("") { "%02X".format(it) })

        provider.activateCard()
        provider.authenticateSector(MifareKeyType.KEY_A, keyA, 2)
        // copyOf pads the 10-byte text with zeros to the 16-byte block size.
        val written = "PASSE 0042".toByteArray().copyOf(16)
        provider.writeBlock(2, 1, written)
        // Copies block 1 of sector 2 to block 2, so reading block 2 checks the copy rather than
        // the write.
        provider.backupBlock(2, 1, 2)
        val read = ByteArray(16)
        provider.readBlock(2, 2, read)

        assertArrayEquals(written, read)
    }

    @Test
    fun reportsTheReadersRefusals() {
        val provider = detect("uid=04A1B2C3D4E5F6 keya=A0A1A2A3A4A5")
        // The wrong key fails authentication, and the sector then stays unauthenticated for reads.
        assertEquals(ErrorsEnum.MIFARE_INVALID_KEY, error { provider.authenticateSector(MifareKeyType.KEY_A, keyA, 1) })
        assertEquals(ErrorsEnum.MIFARE_NOT_AUTHENTICATED, error { provider.readBlock(1, 0, ByteArray(16)) })
        provider.authenticateSector(MifareKeyType.KEY_A, byteArrayOf(0xA0.toByte(), 0xA1.toByte(), 0xA2.toByte(), 0xA3.toByte(), 0xA4.toByte(), 0xA5.toByte()), 1)
        // Even after authenticating with the card's key, writing 16 bytes to block 3 is refused
        // with an invalid-format error.
        assertEquals(ErrorsEnum.MIFARE_INVALID_BLOCK_FORMAT, error { provider.writeBlock(1, 3, ByteArray(16)) })

        // A card count of 2 ends detection with a multi-card error rather than a uid.
        assertEquals(listOf(ErrorsEnum.MIFARE_MULTI_CARD_DETECTED), detect("uid=04A1B2C3D4E5F6 count=2").listOfErrors)
        System.setProperty("guichedriver.card.timeout", "1")
        // With the timeout property set and no card present, detection ends with a timeout error.
        assertEquals(listOf(ErrorsEnum.MIFARE_DETECT_TIMEOUT), detect(null).listOfErrors)
    }
}
