/*
 * Wires the cancellation stack as lazily created singletons: a parser and an HTTP client, whose
 * connection manager takes its hosts from the cancellation endpoint type, are built on first use
 * and shared by the one repository.
 */
package br.com.calnolio.sdk.android.auth.cancel.di

import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp

internal object CancellationComponent {

    val cancelParser by lazy { CancelParser() }

    val cancellationHttp by lazy {
        AdvancedHttp(
            connectionManager = ConnectionManager(
                priorityHostRepository = CommonPriorityHostRepository(
                    endpointType = EndpointType.CANCELLATION
                ),
                connectionData = ConnectionData()
            )
        )
    }

    /**
     * Reading this first also builds cancellationHttp and cancelParser, and every later read
     * returns the same repository instance.
     */
    val cancellationRepository by lazy {
        CancellationRepository(cancellationHttp, cancelParser)
    }
}
