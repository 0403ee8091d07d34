/*
 * Resolves dependencies from the SDK's Koin container, either at once or lazily on first access.
 */
package stone.utils.extensions

import stone.application.StoneStart
import kotlin.Lazy

internal inline fun <reified T> getDependency(): T {
    return StoneStart.sdkKoinStarter.get().get()
}

internal inline fun <reified T> inject(): Lazy<T> =
    StoneStart.sdkKoinStarter.get().inject()
