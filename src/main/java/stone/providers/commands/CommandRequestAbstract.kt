package stone.providers.commands

/**
 * A command to the pinpad: its three-letter id followed by its parameter blocks, each written as a
 * three-digit length and its text (the pinpad's command layout).
 */
abstract class CommandRequestAbstract(val commandId: String) {

    /**
     * The parameter blocks, in order; a command without parameters has none.
     */
    protected abstract fun blocks(): List<String>

    /**
     * True for commands the pinpad answers only after the cardholder acts (card, PIN), which can
     * be aborted.
     */
    open val isBlocking: Boolean = false

    fun serialize(): String = commandId + blocks().joinToString("") { block -> "%03d".format(block.length) + block }

    override fun toString(): String = "$commandId(${blocks().size} blocks)"
}

/**
 * A command whose blocks are given as they are.
 */
open class SimpleCommandRequest(commandId: String, private vararg val parameters: String) : CommandRequestAbstract(commandId) {
    override fun blocks(): List<String> = parameters.toList()
}
