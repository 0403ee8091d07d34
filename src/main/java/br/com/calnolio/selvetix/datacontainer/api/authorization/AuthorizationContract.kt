/*
 * Table, resource path and column names of authorisations. Each column carries the
 * "authorization_" prefix, which keeps the names apart from other tables' columns in one row, and
 * columnsProjection asks for every column but APPLICATION_ID.
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization

object AuthorizationContract {
    const val PREFIX = "authorization_"

    object Authorization {
        const val TABLE_NAME = "authorizations"
        const val RESOURCE_PATH = "authorization/"
        const val ID = "${PREFIX}id"
        const val TRANSACTION_ID = "${PREFIX}transaction_id"
        const val ATK = "${PREFIX}atk"
        const val AMOUNT = "${PREFIX}amount"
        const val CODE = "${PREFIX}code"
        const val DATE_TIME = "${PREFIX}date_time"
        const val CARD_BALANCE = "${PREFIX}card_balance"
        const val APPLICATION_ID = "${PREFIX}application_id"

        val columnsProjection = arrayOf(ID, TRANSACTION_ID, ATK, AMOUNT, CODE, DATE_TIME, CARD_BALANCE)
    }
}
