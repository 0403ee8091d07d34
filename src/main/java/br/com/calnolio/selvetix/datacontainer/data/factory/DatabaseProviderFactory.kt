/*
 * Picks the data-access provider for a content-provider URI path. Each provider is built lazily
 * from DAOs of the shared database plus the authority string, then the same instance is returned
 * on later calls. Paths are compared after every slash is removed, and an unknown path throws.
 */
package br.com.calnolio.selvetix.datacontainer.data.factory

import android.content.Context

import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.report.ReportDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDao
import br.com.calnolio.selvetix.datacontainer.data.system.config.SystemConfigDatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDatabaseProvider

/**
 * The context is used only to build the default supplier of the system config DAO, so callers that
 * pass their own supplier make the context otherwise unused here.
 */
class DatabaseProviderFactory(
    private val context: Context,
    private val database: DataContainerDataBase,
    private val authority: String,
    private val systemConfigDaoProvider: () -> SystemConfigDao = SystemConfigDaoProvider(context)
) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first requests for the same path still
     * construct a single provider that all callers then share.
     */
    private val authorizationDatabaseProvider: AuthorizationDatabaseProvider by lazy {
        AuthorizationDatabaseProvider(database.authorizationDao(), database.transactionDao(), authority)
    }
    private val invoiceDatabaseProvider: InvoiceDatabaseProvider by lazy {
        InvoiceDatabaseProvider(database.invoiceDao(),database ,authority)
    }
    private val cancellationDatabaseProvider: CancellationDatabaseProvider by lazy {
        CancellationDatabaseProvider(
            database.cancellationDao(),
            database.authorizationDao(),
            database.transactionDao(),
            authority
        )
    }
    private val merchantDatabaseProvider: MerchantDatabaseProvider by lazy {
        MerchantDatabaseProvider(database.merchantDao(), authority)
    }
    private val reversalRequestDatabaseProvider: ReversalRequestDatabaseProvider by lazy {
        ReversalRequestDatabaseProvider(database.reversalRequestDao(), authority)
    }
    private val reversalRequiredDatabaseProvider: ReversalRequiredDatabaseProvider by lazy {
        ReversalRequiredDatabaseProvider(database.reversalRequiredDao(), authority)
    }
    private val subMerchantDatabaseProvider: DatabaseProvider by lazy {
        SubMerchantDatabaseProvider(database.subMerchantDao(), authority)
    }
    private val transactionDatabaseProvider: TransactionDatabaseProvider by lazy {
        TransactionDatabaseProvider(database, authority)
    }
    private val reportDatabaseProvider: ReportDatabaseProvider by lazy {
        ReportDatabaseProvider(database, authority)
    }
    /**
     * The supplier is invoked only when the system config provider is first requested, so paths
     * that never reach it never run the supplier.
     */
    private val systemConfigDatabaseProvider: SystemConfigDatabaseProvider by lazy {
        SystemConfigDatabaseProvider(systemConfigDaoProvider.invoke(), authority)
    }

    private val errorInformationDatabaseProvider: ErrorInformationDatabaseProvider by lazy {
        ErrorInformationDatabaseProvider(database.errorInformationDao(), authority)
    }

    /**
     * Both the incoming path and each literal pass through removeSlash before comparison, so
     * "/invoice/", "invoice/" and "invoice" all select the invoice provider, and "cancellation"
     * matches whether or not a slash is present. Any other value throws
     * UnsupportedOperationException carrying the original, unstripped path.
     */
    fun createDatabaseProvider(uriPath: String): DatabaseProvider = when (uriPath.removeSlash()) {
        "authorization/".removeSlash() -> authorizationDatabaseProvider
        "invoice/".removeSlash() -> invoiceDatabaseProvider
        "cancellation".removeSlash() -> cancellationDatabaseProvider
        "merchant/".removeSlash() -> merchantDatabaseProvider
        "reversalRequest/".removeSlash() -> reversalRequestDatabaseProvider
        "reversalRequired/".removeSlash() -> reversalRequiredDatabaseProvider
        "sub_merchant/".removeSlash() -> subMerchantDatabaseProvider
        "transaction/".removeSlash() -> transactionDatabaseProvider
        "report/".removeSlash() -> reportDatabaseProvider
        "system_config/".removeSlash() -> systemConfigDatabaseProvider
        "errorInformation/".removeSlash() -> errorInformationDatabaseProvider
        else -> throw UnsupportedOperationException(uriPath)
    }

    /**
     * Every slash is removed, not only leading or trailing ones, so a nested path such as
     * "report/daily" becomes "reportdaily" and falls through to the exception.
     */
    private fun String.removeSlash() = this.replace("/", "")
}
