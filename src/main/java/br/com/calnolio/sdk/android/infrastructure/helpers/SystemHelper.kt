package br.com.calnolio.sdk.android.infrastructure.helpers

/**
 * Wall clock behind a seam, so timing code reads one place.
 */
object SystemHelper {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
