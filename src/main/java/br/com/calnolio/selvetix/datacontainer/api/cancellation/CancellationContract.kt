/*
 * Names of the cancellation view, its resource path and its columns, all prefixed with
 * "cancellation_"; columnsProjection asks for every column except APPLICATION_ID. Among these
 * contracts, only this RESOURCE_PATH has no trailing slash.
 */
package br.com.calnolio.selvetix.datacontainer.api.cancellation

object CancellationContract {
    const val PREFIX = "cancellation_"

    object Cancellation {
        /**
         * The view over the cancellation table with the prefixed column names below.
         */
        const val TABLE_NAME = "cancellations"
        const val RESOURCE_PATH = "cancellation"
        const val ID = "${PREFIX}id"
        const val ATK = "${PREFIX}atk"
        const val TRANSACTION_ID = "${PREFIX}transaction_id"
        const val AMOUNT = "${PREFIX}amount"
        const val DATE_TIME = "${PREFIX}date_time"
        const val CARD_BALANCE = "${PREFIX}card_balance"
        const val APPLICATION_ID = "${PREFIX}application_id"

        val columnsProjection = arrayOf(ID, ATK, TRANSACTION_ID, AMOUNT, DATE_TIME, CARD_BALANCE)
    }
}
