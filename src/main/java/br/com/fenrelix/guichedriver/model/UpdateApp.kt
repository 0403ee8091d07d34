package br.com.fenrelix.guichedriver.model

/**
 * Body of /onboard/version-information: the build numbers the installed app is compared with.
 * A version the server leaves out reads as 0, which never asks for an update.
 */
data class UpdateApp(
    val minVersion: Int = 0,
    val recommendedVersion: Int = 0
)
