/*
 * Builds the Gson-serialized body of a SendGrid dynamic-template send. Both companion factories
 * map the ShippingConfig source to the sender and every destination into one shared
 * Personalizations entry. Each then fills in template data built from domain data and a fixed
 * template id. Receipts may carry one inline signature attachment, while reports carry none.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.DynamicTemplateData
import br.com.calnolio.sdk.android.owl.data.model.template.ReceiptDynamicTemplateData
import br.com.calnolio.sdk.android.owl.data.model.template.ReportDynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.report.ReportData

import com.google.gson.annotations.SerializedName

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class SendGridHtmlRequest(
    val from: Email,
    val personalizations: List<Personalizations>,
    val attachments: List<Attachment>? = null,
    @SerializedName("template_id")
    val templateId: String
){
    companion object {

        fun create(
            shippingConfig: ShippingConfig,
            receiptData: ReceiptData
        ): SendGridHtmlRequest {
            val receiptDynamicTemplateData = ReceiptDynamicTemplateData.fromDomainReceiptData(receiptData)

            // Uses Brazilian symbols, so 1234.5 formats as "1.234,50": a dot groups thousands and
            // a comma precedes exactly two decimals.
            val formatModel = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("pt", "BR")))

            // Replaces both amounts on the template data with their formatted text, after
            // converting the domain values to Double.
            receiptDynamicTemplateData.transactionValue = formatModel.format(receiptData.transactionValue.toDouble())
            receiptDynamicTemplateData.transactionDetailValue = formatModel.format(receiptData.transactionDetailValue.toDouble())

            // All destinations share one personalization, so every recipient gets the same
            // rendered email; an empty destination list yields an empty to list.
            val to = shippingConfig.destination.map { Email(it) }
            // Without a signature, attachments stays null, and Gson omits null fields from its
            // output by default.
            val attachments = receiptData.signature?.let { listOf(Attachment(it)) }

            return SendGridHtmlRequest(
                from = Email(shippingConfig.source),
                personalizations = listOf(
                    Personalizations(
                        to = to,
                        dynamicTemplateData = receiptDynamicTemplateData
                    )
                ),
                attachments = attachments,
                templateId = "d-0925111d0db34d2ea6dba5372b4ea3bf"
            )
        }

        /**
         * Same envelope as create, but the report template data is used as built, with no number
         * reformatting and no attachments.
         */
        fun createReport(
            shippingConfig: ShippingConfig,
            reportData: ReportData
        ): SendGridHtmlRequest {

            val reportDynamicTemplateData = ReportDynamicTemplateData.fromDomainReportData(reportData)

            val to = shippingConfig.destination.map { Email(it) }

            return SendGridHtmlRequest(
                from = Email(shippingConfig.source),
                personalizations = listOf(
                    Personalizations(
                        to = to,
                        dynamicTemplateData = reportDynamicTemplateData
                    )
                ),
                attachments = null,
                templateId = "d-46c4c5151ec24078929aae671fffc7b8"
            )
        }

    }
}
