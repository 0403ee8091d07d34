package br.com.calnolio.sdk.android.environment.di

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.sdk.android.environment.data.EnvironmentRepository

/**
 * Process-wide holder of the environment repository, built on first use over the data container.
 */
object EnvironmentComponent {

    val environmentRepository: EnvironmentRepository by lazy { EnvironmentRepository(ApiProvider()) }
}
