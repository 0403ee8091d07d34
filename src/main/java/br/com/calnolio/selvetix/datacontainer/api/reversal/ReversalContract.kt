/*
 * Column, table and resource-path names for the two reversal tables. Every column name is its
 * object's PREFIX plus a suffix, so the names stay distinct when both tables are joined with
 * SELECT * beside other tables.
 */
package br.com.calnolio.selvetix.datacontainer.api.reversal

object ReversalContract {

    object ReversalRequest {
        const val PREFIX = "reversal_request_"
        const val TABLE_NAME = "reversalRequests"
        const val RESOURCE_PATH = "reversalRequest/"
        const val ID = "${PREFIX}id"
        const val TRANSACTION_ID = "${PREFIX}transaction_id"
        const val STATUS = "${PREFIX}status"
        const val DATE_TIME = "${PREFIX}date_time"
        const val APPLICATION_ID = "${PREFIX}application_id"

        /**
         * The projection for reading requests back. APPLICATION_ID is not part of it.
         */
        val columnsProjection = arrayOf(ID, TRANSACTION_ID, STATUS, DATE_TIME)
    }

    object ReversalRequired {
        const val PREFIX = "reversal_required_"
        const val TABLE_NAME = "reversalRequired"
        const val RESOURCE_PATH = "reversalRequired/"
        const val ID = "${PREFIX}id"
        const val TRANSACTION_ID = "${PREFIX}transaction_id"
        const val TRANSACTION_TYPE = "${PREFIX}transaction_type"
        const val DATE_TIME = "${PREFIX}date_time"
        const val REVERSAL_ERROR = "${PREFIX}reversal_error"
        const val APPLICATION_ID = "${PREFIX}application_id"

        /**
         * The projection for required reversals. It likewise leaves out APPLICATION_ID.
         */
        val columnsProjection = arrayOf(ID, TRANSACTION_ID, TRANSACTION_TYPE, DATE_TIME, REVERSAL_ERROR)
    }
}
