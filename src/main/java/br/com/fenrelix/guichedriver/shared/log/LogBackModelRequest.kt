package br.com.fenrelix.guichedriver.shared.log

/**
 * Carries the Base64 zip text or a fallback message, and defaults to null.
 */
data class LogBackModelRequest(val zipBase64: String? = null)
