package stone.providers.commands.gpn

/**
 * One PIN prompt of GPN: the shortest and longest PIN accepted and the message shown.
 */
data class GpnEntry(val minLength: Long, val maxLength: Long, val message: String)
