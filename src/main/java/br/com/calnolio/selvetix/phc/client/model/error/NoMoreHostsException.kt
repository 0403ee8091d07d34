package br.com.calnolio.selvetix.phc.client.model.error

/**
 * Every host of the service was tried.
 */
class NoMoreHostsException(serviceName: String) : Exception("No more hosts for $serviceName")
