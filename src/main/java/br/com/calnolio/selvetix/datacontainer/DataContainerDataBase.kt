/*
 * A Room database over ten entity tables and the cancellation view, reached through one
 * process-wide instance. getInstance builds it lazily with double-checked locking on the
 * companion. The volatile field is read without the lock, and only while it is still null does a
 * thread lock, check again and build. Room generates the DAO getters. merchantDao is the one
 * hand-written accessor and hands out the Room merchant DAO behind the MerchantDao interface.
 * Queries are allowed on any thread, the main one included, so callers decide where database work
 * runs.
 */
package br.com.calnolio.selvetix.datacontainer

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationEntity
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDao
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationEntity
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationView
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDao
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationEntity
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDao
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceEntity
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDao
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantEntity
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantRoomDao
import br.com.calnolio.selvetix.datacontainer.data.merchant.RoomMerchantDao
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDao
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestEntity
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDao
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredEntity
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDao
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantEntity
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDao
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigEntity
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionEntity

/**
 * The data container's database: transactions with their authorisations, cancellations,
 * reversals and invoices, the merchants and sub-merchants, errors and settings.
 */
@Database(
    entities = [
        TransactionEntity::class,
        AuthorizationEntity::class,
        CancellationEntity::class,
        MerchantEntity::class,
        SubMerchantEntity::class,
        ReversalRequestEntity::class,
        ReversalRequiredEntity::class,
        InvoiceEntity::class,
        ErrorInformationEntity::class,
        SystemConfigEntity::class
    ],
    views = [CancellationView::class],
    version = 1,
    exportSchema = false
)
/**
 * Room generates the subclass that implements this class and its abstract DAO getters, so the
 * class must stay abstract and each getter must return a type Room knows as a DAO.
 */
abstract class DataContainerDataBase : RoomDatabase() {

    abstract fun transactionDao(): TransactionDao
    abstract fun authorizationDao(): AuthorizationDao
    abstract fun cancellationDao(): CancellationDao
    abstract fun merchantRoomDao(): MerchantRoomDao
    abstract fun subMerchantDao(): SubMerchantDao
    abstract fun reversalRequestDao(): ReversalRequestDao
    abstract fun reversalRequiredDao(): ReversalRequiredDao
    abstract fun invoiceDao(): InvoiceDao
    abstract fun errorInformationDao(): ErrorInformationDao
    abstract fun systemConfigDao(): SystemConfigDao

    /**
     * Each call builds a new RoomMerchantDao around merchantRoomDao(); nothing here caches the
     * wrapper.
     */
    fun merchantDao(): MerchantDao = RoomMerchantDao(merchantRoomDao())

    companion object {
        // Room opens the SQLite file of this name in the app's database directory; a different
        // name would open a separate, empty database.
        private const val DATABASE_NAME = "data_container.db"

        // Volatile so that a thread which skips the lock on the fast path sees the instance
        // another thread has published.
        @Volatile
        private var instance: DataContainerDataBase? = null

        /**
         * The one database of the process. Calls come from the content provider's binder threads,
         * so queries run on the calling thread.
         */
        @JvmStatic
        fun getInstance(context: Context): DataContainerDataBase =
            instance ?: synchronized(this) {
                // The second check stops a thread that waited on the lock from building a second
                // database after another thread has set instance. applicationContext keeps the
                // singleton from holding on to whatever Context the caller passed.
                instance ?: Room.databaseBuilder(context.applicationContext, DataContainerDataBase::class.java, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
