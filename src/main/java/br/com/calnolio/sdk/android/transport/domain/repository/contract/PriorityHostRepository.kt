package br.com.calnolio.sdk.android.transport.domain.repository.contract

import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum

import java.net.MalformedURLException

/**
 *  PriorityHostRepository
 * Repository interface responsible for providing priority host addresses
 * and recording failures when a connection issue occurs.
 */
interface PriorityHostRepository {

    /**
     * getPriorityHost
     * Retrieves the current priority host.
     *
     * @throws MalformedURLException if the host is not a valid URL
     * @return the PriorityHost to use
     */
    @Throws(MalformedURLException::class)
    fun getPriorityHost(): PriorityHost

    /**
     * fallbackHost
     * Provides a default fallback host.
     *
     * @return a PriorityHost with default values
     */
    fun fallbackHost(): PriorityHost

    /**
     * onFailure
     * Records a failure event of the given type.
     *
     * @param failureType The type of failure encountered during connection
     */
    fun onFailure(failureType: PriorityHostFailureTypeEnum)
}
