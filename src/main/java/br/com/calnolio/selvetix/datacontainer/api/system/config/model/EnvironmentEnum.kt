package br.com.calnolio.selvetix.datacontainer.api.system.config.model

/**
 * Environments the data container's system config can name (stored by name).
 */
enum class EnvironmentEnum {
    PRODUCTION,
    CERTIFICATION,
    SANDBOX,
    INTERNAL_HOMOLOG,
    STAGING
}
