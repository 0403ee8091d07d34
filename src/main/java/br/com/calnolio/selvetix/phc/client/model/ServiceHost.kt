package br.com.calnolio.selvetix.phc.client.model

/**
 * One host of a service: the name its certificate is issued to, its IP and port.
 */
data class ServiceHost(var name: String, val ip: String, val port: Int)
