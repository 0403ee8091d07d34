/*
 * Factory definitions, rebuilt on each lookup; the named String is the package name taken from the
 * container's Context.
 */
package stone.di

import android.content.Context
import org.koin.dsl.module
import stone.cache.ApplicationCache
import stone.utils.CacheHelper

val baseModule = module {
    factory { ApplicationCache(ctx = get()) }
    factory(NAMED_PACKAGE_NAME) { get<Context>().applicationContext.packageName }
    factory { CacheHelper(context = get()) }
}
