package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * The cardholder, as far as the transaction knows them: the e-mail the receipt went to.
 */
data class CardHolder(val email: String)
