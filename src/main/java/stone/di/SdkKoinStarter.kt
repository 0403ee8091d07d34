/*
 * Owns at most one Koin application for the SDK, kept apart from the global Koin context. start
 * builds it with the SDK modules only if none is held. register accepts an outside one but throws
 * if one exists. stop closes and forgets it, so a later start builds anew. get throws until start
 * or register has run, while getOrNull returns null.
 */
package stone.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.dsl.koinApplication

class SdkKoinStarter : StoneKoinContext {

    private var koinApp: KoinApplication? = null

    override fun start(context: Context) {
        koinApp = getOrCreateKoinApplication(context)
    }

    private fun getOrCreateKoinApplication(context: Context) =
        koinApp ?: startKoin(context)

    private fun startKoin(context: Context): KoinApplication {
        return koinApplication {
            koin.logger
            // Registers the Context that module definitions fetch with get<Context>().
            androidContext(context)
            modules(getModules())
        }
    }

    private fun getModules() = arrayListOf(
        bootloaderModule,
        baseModule,
        daoModule,
        repositoryModule,
        localDataSourceModule,
        dataContainerDataSourceModule
    )

    override fun get() = koinApp?.koin ?: throw IllegalStateException("KoinApplication has not been started")

    override fun getOrNull(): Koin? = koinApp?.koin

    override fun register(koinApplication: KoinApplication) {
        if (koinApp != null) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        koinApp = koinApplication
    }

    override fun stop() {
        koinApp?.close()
        koinApp = null
    }

}
