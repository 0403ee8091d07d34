package br.com.calnolio.selvetix.datacontainer.data.factory

import android.content.Context
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDao

/**
 * Supplies the system config DAO of the data container's database.
 */
class SystemConfigDaoProvider(private val context: Context) : () -> SystemConfigDao {
    override fun invoke(): SystemConfigDao = DataContainerDataBase.getInstance(context).systemConfigDao()
}
