package stone.di

import org.koin.core.qualifier.named

/**
 * Names the String binding that holds the host app's package name.
 */
val NAMED_PACKAGE_NAME = named("stone.packageName")
