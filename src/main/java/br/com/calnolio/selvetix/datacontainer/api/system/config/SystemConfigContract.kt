/*
 * Names the system_config table, its resource path, its prefixed columns and the known config
 * keys.
 */
package br.com.calnolio.selvetix.datacontainer.api.system.config

import android.provider.BaseColumns

object SystemConfigContract {
    /**
     * Prepended to each column name, so ID is "system_config_id" and VALUE is
     * "system_config_value".
     */
    const val PREFIX = "system_config_"

    object SystemConfigKeys {
        const val ENVIRONMENT = "ENVIRONMENT"

    }


    object SystemConfig : BaseColumns {
        const val TABLE_NAME = "system_config"
        /**
         * Table name plus a trailing slash: "system_config/".
         */
        const val RESOURCE_PATH = "$TABLE_NAME/"
        const val ID = "${PREFIX}id"
        const val KEY = "${PREFIX}key"
        const val VALUE = "${PREFIX}value"
        const val DATE_TIME = "${PREFIX}date_time"

        val columnsProjection = arrayOf(
            ID,
            KEY,
            VALUE,
            DATE_TIME
        )
    }
}
