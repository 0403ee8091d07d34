/*
 * Declares, without logic, every command a BC pinpad driver must implement. Subclasses get the
 * read-only properties map, the mutable flags map and the PinpadCallbacks as protected fields.
 * They are the only place where flags can change between commands. Commands come in two forms.
 * Those returning Int give only a result code. Those returning PinpadResult also carry the
 * command's output string.
 */
package br.com.calnolio.selvetix.hal.api.bc

/**
 * A pinpad speaking the BC command set. Blocking commands (card, chip, PIN, key, events) return at
 * once and answer through their callback; the others return their result. Result codes are the
 * pinpad's (0 = OK).
 */
abstract class Pinpad(
    protected val properties: Map<String, Any>,
    protected val flags: MutableMap<String, Any>,
    protected val callbacks: PinpadCallbacks
) {
    /**
     * Each session command has two overloads, one with input and one without: open here, close
     * below.
     */
    abstract fun open(input: String): Int
    abstract fun open(): Int
    abstract fun abort()
    abstract fun getInfo(input: String): PinpadResult
    abstract fun removeCard(input: String, result: PinpadResultCallback): Int
    abstract fun resumeGetCard(): Int
    abstract fun getCard(input: String, result: PinpadResultCallback): Int
    abstract fun goOnChip(input: String, result: PinpadResultCallback): Int
    /**
     * The tags and tagsOpt overload is a second entry point beside the input-only one; both answer
     * through result.
     */
    abstract fun goOnChip(input: String, tags: String, tagsOpt: String, result: PinpadResultCallback): Int
    abstract fun finishChip(input: String): PinpadResult
    abstract fun finishChip(input: String, tags: String): PinpadResult
    abstract fun getPIN(input: String, result: PinpadResultCallback): Int
    abstract fun display(input: String): Int
    abstract fun displayEx(input: String): Int
    abstract fun checkEvent(input: String, result: PinpadResultCallback): Int
    abstract fun encryptBuffer(input: String): PinpadResult
    abstract fun getDUKPT(input: String): PinpadResult
    abstract fun getTimeStamp(input: String): PinpadResult
    /**
     * The table-load steps return only result codes, and the last step takes no input.
     */
    abstract fun tableLoadInit(input: String): Int
    abstract fun tableLoadRec(input: String): Int
    abstract fun tableLoadEnd(): Int
    abstract fun defineWKPAN(input: String): PinpadResult
    abstract fun genericCmd(input: String, result: PinpadResultCallback): Int
    abstract fun chipDirect(input: String, result: PinpadResultCallback): Int
    /**
     * The only command without an input string. It answers only through result.
     */
    abstract fun getKey(result: PinpadResultCallback): Int
    abstract fun changeParameter(input: String): Int
    abstract fun close(): Int
    abstract fun close(input: String): Int
}
