package br.com.selvetix.receiptgenerator.model.common

import androidx.annotation.StringRes

/**
 * The company a report is for, with the string resource that labels its tax id (CNPJ or CPF,
 * taking the number as its argument).
 */
data class Company(
    val name: String,
    val taxIdentificationNumber: String,
    @StringRes val stringResourceToTaxIdentificationNumber: Int
)
