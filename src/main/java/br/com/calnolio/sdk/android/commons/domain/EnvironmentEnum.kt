package br.com.calnolio.sdk.android.commons.domain

/**
 * Environments the SDK modules can run against; the names match the data container's
 * system_config values, which are mapped by name.
 */
enum class EnvironmentEnum {
    PRODUCTION,
    CERTIFICATION,
    SANDBOX,
    INTERNAL_HOMOLOG,
    STAGING
}
