/*
 * Pairs a tax ID type with its number, and the type defaults to CPF.
 */
package br.com.calnolio.sdk.android.activation.data.parser.activation.response

data class TaxIdentification(val type: TaxIdentificationType = TaxIdentificationType.CPF, val number: String = "")
