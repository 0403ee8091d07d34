/*
 * Provides two fixed DefaultGroupType samples. The first carries only the no-transactions message
 * and no lists. The second carries no message and one row in each of the five brand groups. Every
 * row repeats the same counts and amounts, so the samples exercise layout rather than arithmetic.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

/**
 * Instances carry no state; both samples sit in the companion object as single shared values.
 */
class FakeDefaultGroupType {

    companion object {
        /**
         * Every group here is null rather than an empty list, so code reading this sample sees
         * null groups alongside the message.
         */
        val EMPTY = DefaultGroupType(
            "Não existe transação no período selecionado.",
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Arguments are positional, so the five lists fill credit, debit, voucher, QR code and PIX
         * in that order. Amounts are literal strings with a comma decimal separator, and nothing
         * derives totalApproved from the other fields.
         */
        val FULL = DefaultGroupType(
            null,
            listOf(
                DomainDetailedReportByBrand(
                    typeLabel = "CREDIT",
                    detailedType = "ALELO",
                    authorizedNumber = 3L,
                    authorizedAmount = "10,00",
                    canceledNumber = 2L,
                    canceledAmount = "3,00",
                    totalApproved = "2,00"
                )
            ),
            listOf(
                DomainDetailedReportByBrand(
                    typeLabel = "DEBIT",
                    detailedType = "VISA",
                    authorizedNumber = 3L,
                    authorizedAmount = "10,00",
                    canceledNumber = 2L,
                    canceledAmount = "3,00",
                    totalApproved = "2,00"
                )
            ),
            listOf(
                DomainDetailedReportByBrand(
                    typeLabel = "VOUCHER",
                    detailedType = "TICKET",
                    authorizedNumber = 3L,
                    authorizedAmount = "10,00",
                    canceledNumber = 2L,
                    canceledAmount = "3,00",
                    totalApproved = "2,00"
                )
            ),
            listOf(
                DomainDetailedReportByBrand(
                    typeLabel = "VOUCHER",
                    detailedType = "ELO",
                    authorizedNumber = 3L,
                    authorizedAmount = "10,00",
                    canceledNumber = 2L,
                    canceledAmount = "3,00",
                    totalApproved = "2,00"
                )
            ),
            listOf(
                DomainDetailedReportByBrand(
                    typeLabel = "PIX",
                    detailedType = "ALELO",
                    authorizedNumber = 3L,
                    authorizedAmount = "10,00",
                    canceledNumber = 2L,
                    canceledAmount = "3,00",
                    totalApproved = "2,00"
                )
            )
        )
    }
}
