package br.com.calnolio.sdk.android.activation.data.repository.phc

/**
 * Place for the priority-host (PHC) configuration an activation may return. The activation
 * messages read here (AccptrCfgtnUpd with merchant and terminal parameters) carry no host
 * configuration, so there is nothing to keep: hosts keep coming from the PHC service in production
 * and from the transport configuration elsewhere.
 */
class PHCConfigurationRepository
