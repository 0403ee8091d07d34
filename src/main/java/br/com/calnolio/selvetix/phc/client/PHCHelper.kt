package br.com.calnolio.selvetix.phc.client

import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

/**
 * Entry to the priority host configuration (PHC): the hosts each service is reached on.
 */
class PHCHelper private constructor() {

    val service: PHCHostRepository by lazy { PHCHostRepository() }

    companion object {
        val instance: PHCHelper by lazy { PHCHelper() }
    }
}
