package stone.environment

/**
 * Environments of the acceptor hosts.
 */
enum class Environment {
    PRODUCTION,
    SANDBOX,
    STAGING,
    BRAND_CERTIFICATION,
    INTERNAL_HOMOLOG
}
