package stone.utils

/**
 * The SDK's feature toggles. Each toggle chooses between two implementations of a job:
 *
 * - "sdk-integration-with-auth-module": payment, capture, cancellation and reversal go through the
 *   auth modules (ON) or through the XML classes posted by NetworkConnector (OFF).
 * - "sdk-integration-with-activation-module": activation through ActivationApi (ON) or the TMS
 *   report flow (OFF).
 * - "sdk-integration-with-data-container": transactions and merchants are kept in the data
 *   container ContentProvider (ON) or in the local transaction database (OFF).
 *
 * With the auth or activation module on, Stone.setEnvironment throws and the environment must come
 * from the data container; the host app of this SDK sets the environment on every bind, so both are
 * off by default. The data container is on: its provider is declared by the host app.
 *
 * A toggle can be switched for a run with the system property "stone.toggle.<name>" (true/false).
 */
object FeatureTogglesFromSDK {

    private const val PROPERTY_PREFIX = "stone.toggle."

    private val defaults = mapOf(
        "sdk-integration-with-auth-module" to false,
        "sdk-integration-with-activation-module" to false,
        "sdk-integration-with-data-container" to true
    )

    /**
     * An unknown toggle name is disabled unless its system property turns it on.
     */
    fun isEnabled(name: String): Boolean =
        System.getProperty(PROPERTY_PREFIX + name)?.toBoolean() ?: defaults[name] ?: false

    fun isDisabled(name: String): Boolean = !isEnabled(name)
}
