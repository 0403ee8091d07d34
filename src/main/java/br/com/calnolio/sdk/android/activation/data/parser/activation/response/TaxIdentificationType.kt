package br.com.calnolio.sdk.android.activation.data.parser.activation.response

/**
 * CPF: a person's tax number; CNPJ: a company's.
 */
enum class TaxIdentificationType {
    CPF,
    CNPJ
}
