package cielo.orders.domain

/**
 * The app's credentials with the LIO: every order it stores in the launcher carries them.
 */
data class Credentials(val clientID: String, val accessToken: String)
