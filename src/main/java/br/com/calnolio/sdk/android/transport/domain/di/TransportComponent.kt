package br.com.calnolio.sdk.android.transport.domain.di

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.transport.domain.repository.TransportConfigRepository

/**
 * Process-wide transport dependencies, built on first use. Connectivity needs the context given
 * to SdkConfiguration.init.
 */
internal object TransportComponent {

    val connectivity: Connectivity by lazy { Connectivity(SdkConfiguration.context) }

    val transportConfigRepository: TransportConfigRepository by lazy {
        TransportConfigRepository(EnvironmentComponent.environmentRepository)
    }
}
