package stone.repository.remote.email.pombo.email

/**
 * An e-mail address with the name to show for it.
 */
data class Contact(val address: String, val name: String)
