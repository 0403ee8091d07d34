package br.com.calnolio.selvetix.datacontainer.api.system.config

import android.database.Cursor

import br.com.calnolio.selvetix.datacontainer.api.system.config.model.EnvironmentEnum

// Maps the stored value column of a config row to its environment
val environmentCursorMapper: (Cursor) -> EnvironmentEnum = { cursor ->
    EnvironmentEnum.valueOf(
        cursor.getString(cursor.getColumnIndex(SystemConfigContract.SystemConfig.VALUE))
    )
}
