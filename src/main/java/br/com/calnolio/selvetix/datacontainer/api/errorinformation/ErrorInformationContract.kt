/*
 * Table, resource path and column names for error records. The columns are prefixed with
 * "error_information_", and columnsProjection asks for every column except APPLICATION_ID.
 * TABLE_NAME and RESOURCE_PATH are camel case, unlike the column names.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation

object ErrorInformationContract {
    const val PREFIX = "error_information_"

    object ErrorInformation {
        const val TABLE_NAME = "errorInformation"
        const val RESOURCE_PATH = "errorInformation/"
        const val ID = "${PREFIX}id"
        const val CODE = "${PREFIX}code"
        const val MESSAGE = "${PREFIX}message"
        const val DATE_TIME = "${PREFIX}date_time"
        const val STONE_CODE = "${PREFIX}stone_code"
        const val APPLICATION_ID = "${PREFIX}application_id"

        val columnsProjection = arrayOf(ID, CODE, MESSAGE, DATE_TIME, STONE_CODE)
    }
}
