/*
 * Gives a new InternalTransactionDAO per lookup, built with the container's Context.
 */
package stone.di

import org.koin.dsl.module
import stone.database.transaction.InternalTransactionDAO

val daoModule = module {
    factory { InternalTransactionDAO(context = get()) }
}
