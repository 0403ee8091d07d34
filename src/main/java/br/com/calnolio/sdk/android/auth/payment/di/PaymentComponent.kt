/*
 * Lazily creates and caches one payment parser, one HTTP client for the payment endpoint and one
 * authorization repository built from both, all shared for the life of the process. Asking for the
 * repository first builds the other two. Each `by lazy` uses Kotlin's default synchronized mode,
 * so each value is built at most once, even under concurrent access.
 */
package br.com.calnolio.sdk.android.auth.payment.di

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.PaymentParser
import br.com.calnolio.sdk.android.auth.payment.data.repository.PaymentAuthorizationRepository
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp

internal object PaymentComponent {

    val paymentParser: PaymentParser by lazy {
        PaymentParser.create()
    }

    val paymentAuthorizationHttp: AdvancedHttp by lazy {
        AdvancedHttp(
            ConnectionManager(
                CommonPriorityHostRepository(EndpointType.PAYMENT),
                ConnectionData()
            )
        )
    }

    val paymentAuthorizationRepository: PaymentAuthorizationRepository by lazy {
        PaymentAuthorizationRepository(
            paymentAuthorizationHttp,
            paymentParser
        )
    }
}
