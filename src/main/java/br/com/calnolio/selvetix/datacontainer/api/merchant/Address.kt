package br.com.calnolio.selvetix.datacontainer.api.merchant

data class Address(
    val street: String,
    val number: String,
    val complement: String,
    val neighborhood: String,
    val zipCode: String,
    val city: String,
    val state: String
)
