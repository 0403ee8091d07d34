/*
 * Lazily builds one shared capture stack per process: an HTTP client bound to a connection manager
 * that takes its hosts from the CAPTURE endpoint type, a parser, and a repository wired from those
 * two. Reading captureRepository first triggers construction of captureHttp and captureParser, and
 * every later read returns the same instances.
 */
package br.com.calnolio.sdk.android.auth.capture.di

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.CaptureParser
import br.com.calnolio.sdk.android.auth.capture.data.repository.CaptureRepository
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp

@Suppress("MemberVisibilityCanBePrivate")
object CaptureComponent {
    val captureParser: CaptureParser by lazy { CaptureParser() }

    val captureHttp: AdvancedHttp by lazy {
        AdvancedHttp(
            ConnectionManager(
                CommonPriorityHostRepository(EndpointType.CAPTURE),
                ConnectionData()
            )
        )
    }

    val captureRepository: CaptureRepository by lazy {
        CaptureRepository(
            captureHttp,
            captureParser
        )
    }
}
