package br.com.calnolio.payment.domain.interfaces.device

/**
 * Marks the holder of a terminal's device-specific dependencies.
 */
interface DeviceDependencyProvider
