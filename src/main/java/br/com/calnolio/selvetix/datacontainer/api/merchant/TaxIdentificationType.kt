package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * Brazilian tax id kind: a person's (CPF) or a company's (CNPJ).
 */
enum class TaxIdentificationType {
    CPF,
    CNPJ
}
