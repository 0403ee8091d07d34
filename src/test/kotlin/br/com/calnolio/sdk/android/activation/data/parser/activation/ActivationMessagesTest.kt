/*
 * Checks that two separate code paths write and read the same activation XML. ActivationParser
 * marshals a request built from anonymous Activation and PinPadInfo objects and unmarshals server
 * answers into Result. TablesDownloader builds a Document that XmlUtils serializes and
 * deserializes. Both tests match the written report with string and regex checks rather than
 * parsing it, and both read the same rejection.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation

import br.com.calnolio.sdk.android.activation.data.parser.activation.response.Result
import br.com.calnolio.sdk.android.activation.data.parser.activation.response.TaxIdentificationType
import br.com.calnolio.sdk.android.activation.domain.model.api.request.Activation
import br.com.calnolio.sdk.android.activation.domain.model.api.request.PinPadInfo
import br.com.fenrelix.guichedriver.GDriverApplication
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stone.application.tms.Document
import stone.application.tms.TablesDownloader
import stone.utils.XmlUtils

/** The activation messages of both paths: the status report as written, the server's answers as read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GDriverApplication::class)
class ActivationMessagesTest {

    /**
     * The rejection is shared so both readers get identical input; each must extract the reason
     * code UNKN from it.
     */
    private val rejection = "<?xml version='1.0' encoding='UTF-8'?><Document xmlns=\"urn:TerminalManagementRejectionV02.1\">" +
        "<TermnlMgmtRjctn><Hdr><XchgId>553</XchgId></Hdr><Rjct><RjctRsn>UNKN</RjctRsn>" +
        "<AddtlInf>Stone code not found</AddtlInf></Rjct></TermnlMgmtRjctn></Document>"

    @Test
    fun activationModuleWritesTheReportAndReadsTheAnswers() {
        val parser = ActivationParser(Gson())
        val xml = parser.marshal(object : Activation {
            override val stoneCode = "100000001"
            override val pinPadInfo = object : PinPadInfo {
                override val manufacturer = "LANDI"
                override val model = "APOS A8"
                override val serialNumber = "SN1"
            }
        })
        // Both paths must write exchange id 550 in the header.
        assertTrue(xml, xml.contains("<XchgId>550</XchgId>"))
        // The regex needs the terminal component, carrying the serial number, before the merchant
        // component carrying the code, and .* lets other elements sit between; since . does not
        // cross line breaks, this output must keep those parts on one line.
        assertTrue(xml, Regex("<POICmpnt><Tp>TERM</Tp>.*<SrlNb>SN1</SrlNb>.*</POICmpnt><POICmpnt><Tp>MRPR</Tp>.*<Id>100000001</Id>")
            .containsMatchIn(xml))

        // A rejection becomes Result.Error carrying the reason code and the additional text.
        assertEquals(Result.Error("UNKN", "Stone code not found"), parser.unmarshal(rejection))
        // The cast fails the test if the update is not read as a success.
        val update = parser.unmarshal(
            "<Document xmlns=\"urn:AcceptorConfigurationUpdateV02.1\"><AccptrCfgtnUpd><AccptrCfgtn><DataSet>" +
                "<POIId><Id>100000001</Id></POIId><Cntt><MrchntParams><Sak>SAK-1</Sak><CpnyNm>Viacao</CpnyNm>" +
                "<IdCd>12.345.678/0001-90</IdCd><Mcc>4131</Mcc></MrchntParams></Cntt></DataSet></AccptrCfgtn>" +
                "</AccptrCfgtnUpd></Document>"
        ) as Result.Success
        assertEquals(listOf("SAK-1", "100000001", "Viacao", "4131"),
            update.merchant.run { listOf(merchantId, terminalId, name, mcc) })
        // An id in the form 12.345.678/0001-90 must be classed as CNPJ.
        assertEquals(TaxIdentificationType.CNPJ, update.merchant.taxIdentification.type)
    }

    @Test
    fun tmsPathWritesTheReportAndReadsARejection() {
        val report = TablesDownloader(RuntimeEnvironment.getApplication()).activeApplication("100000001")
        // Whitespace between tags is removed so the single-line regex below can match across
        // elements.
        val xml = XmlUtils.serializeObject(arrayOf(Document::class.java), report).replace(Regex(">\\s+<"), "><")
        assertTrue(xml, xml.contains("<XchgId>550</XchgId>"))
        assertTrue(xml, Regex("<POICmpnt><Tp>TERM</Tp>.*</POICmpnt><POICmpnt><Tp>MRPR</Tp><Id><Id>100000001</Id><PrvdrId>STONECODE</PrvdrId>")
            .containsMatchIn(xml))

        val answer = XmlUtils.deserializeXml(arrayOf(Document::class.java), rejection) as Document
        // A rejection leaves the configuration update part null; only the rejection part is
        // filled.
        assertEquals(null, answer.acceptorConfigurationUpdateData)
        assertEquals("UNKN", answer.terminalManagementRejection.rejection.rejectionReason)
    }
}
