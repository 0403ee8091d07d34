/*
 * Koin modules that wire the transaction and merchant repositories to their data sources.
 * Repositories sit at the top of the graph, and each is bound to its interface so that callers ask
 * for the interface type. Below them, the data sources read either from a local DAO or from API
 * resolvers. All five API resolvers share one ContentProviderResolver singleton. Because the
 * repositories depend on beans declared in the other two modules, all three modules have to be
 * loaded into the same Koin context.
 */
package stone.di

import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.authorization.resolver.AuthorizationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.resolver.CancellationDataResolver
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.resolver.MerchantDataResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainer
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainerResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.PackageManager
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.reversal.resolver.ReversalDataResolver
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionDataResolver

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

import stone.database.transaction.InternalTransactionDAO
import stone.repository.merchant.MerchantRepository
import stone.repository.merchant.MerchantRepositoryImpl
import stone.repository.source.DataContainerMerchantDataSource
import stone.repository.source.DataContainerTransactionDataSource
import stone.repository.transaction.TransactionRepository
import stone.repository.transaction.TransactionRepositoryImpl
import stone.repository.transaction.source.TransactionLocalDataSource

val repositoryModule = module {

    // Lazily created once per Koin context. It merges the local store with the transaction and
    // merchant sources from dataContainerDataSourceModule.
    single<TransactionRepository> {
        TransactionRepositoryImpl(
            localDataSource = get(),
            dataContainerTransactionDataSource = get(),
            dataContainerMerchantDataSource = get<DataContainerMerchantDataSource>()
        )
    }

    // Reads merchants only through the DataContainerMerchantDataSource singleton declared below.
    single<MerchantRepository> {
        MerchantRepositoryImpl(
            merchantDataSource = get()
        )
    }

}

val localDataSourceModule = module {

    // None of these three modules declares InternalTransactionDAO, so another module in the same
    // Koin start has to register it, or resolution fails on first use.
    single {
        TransactionLocalDataSource(
            transactionDAO = get<InternalTransactionDAO>()
        )
    }

}

val dataContainerDataSourceModule = module {

    // Koin resolves the four APIs and the DataContainer by type when this bean is first requested.
    // Their declaration further down the module therefore does not matter.
    single {
        DataContainerTransactionDataSource(
            transactionApi = get(),
            authorizationApi = get(),
            cancellationApi = get(),
            reversalApi = get(),
            dataContainer = get()
        )
    }

    single {
        DataContainerMerchantDataSource(
            merchantApi = get()
        )
    }

    // Each resolver gets the same ContentProviderResolver instance.
    single<TransactionApi> { TransactionDataResolver(contentProviderResolver = get<ContentProviderResolver>()) }
    single<AuthorizationApi> { AuthorizationDataResolver(contentProviderResolver = get<ContentProviderResolver>()) }
    single<CancellationApi> { CancellationDataResolver(contentProviderResolver = get<ContentProviderResolver>()) }
    single<ReversalApi> { ReversalDataResolver(contentProviderResolver = get<ContentProviderResolver>()) }
    single<MerchantApi> { MerchantDataResolver(contentProviderResolver = get<ContentProviderResolver>()) }
    // androidContext() throws unless Koin was started with an Android context. The host app's own
    // package name becomes the applicationId.
    single<ContentProviderResolver> {
        ContentProviderResolver(
            applicationId = androidContext().packageName,
            packageManager = PackageManager(androidContext().packageManager),
            contentResolver = androidContext().contentResolver
        )
    }

    // Built from the same three inputs as ContentProviderResolver, but as a separate object with
    // its own PackageManager wrapper.
    single<DataContainer> {
        DataContainerResolver(
            applicationId = androidContext().packageName,
            packageManager = PackageManager(androidContext().packageManager),
            contentResolver = androidContext().contentResolver
        )
    }

}
