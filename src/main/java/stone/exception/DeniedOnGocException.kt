package stone.exception

/**
 * Thrown when the pinpad's GOC decision is a denial.
 */
class DeniedOnGocException : Exception("Transaction denied by the card (GOC)")
