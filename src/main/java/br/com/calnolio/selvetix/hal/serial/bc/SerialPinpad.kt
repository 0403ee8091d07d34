/*
 * Implements the Pinpad API by sending each call to the device as a three-letter command with
 * string parameters through a Protocol that runs over a Comm link. Every command goes through
 * handleCommand. Without a callback, the calling thread waits for one reply and turns it into a
 * PinpadResult. With a callback, a new thread reads replies, passes each NTM notification to
 * callbacks.onEvent, and hands the first other reply to the callback. open(input) is the only
 * method that sets up com and starts proto. The caller's thread and the callback threads share the
 * same com and proto.
 */
package br.com.calnolio.selvetix.hal.serial.bc

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.serial.bc.comm.BTComm
import br.com.calnolio.selvetix.hal.serial.bc.comm.Comm
import br.com.calnolio.selvetix.hal.serial.bc.protocol.Protocol
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolManager
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolMessage

import kotlin.concurrent.thread

import org.slf4j.LoggerFactory

class SerialPinpad : Pinpad {

    companion object {
        private val logger = LoggerFactory.getLogger("SerialPinpad")

        /**
         * Command name for notifications the device sends while an asynchronous command is still
         * running; they are passed on as events and never returned as the final result.
         */
        private const val NTM = "NTM"
    }

    private val com: Comm
    private val proto: Protocol

    /**
     * Default wiring: a BTComm link wrapped by a ProtocolManager, so proto reads and writes
     * through com.
     */
    constructor (properties: Map<String, Any>, flags: MutableMap<String, Any>, callbacks: PinpadCallbacks) :
            super(properties, flags, callbacks) {
        com = BTComm()
        proto = ProtocolManager(com)
    }

    /**
     * Takes any Comm and Protocol from the caller; nothing here checks that proto actually uses
     * this com.
     */
    constructor (properties: Map<String, Any>, flags: MutableMap<String, Any>, callbacks: PinpadCallbacks, com: Comm, proto: Protocol) :
            super(properties, flags, callbacks) {
        this.com = com
        this.proto = proto
    }

    /**
     * Returns true only for NTM messages. The first parameter goes to onEvent with code 0. A
     * missing params[0] or a failing callback is caught inside the try, logged, and still reported
     * as consumed, so the read loop keeps going.
     */
    private fun onMessage(ntm: ProtocolMessage): Boolean {
        if (ntm.command == NTM) {
            logger.debug("Received a message '{}'", ntm)
            try {
                callbacks.onEvent(0, ntm.params[0].toString())
            } catch (ex: Exception) {
                logger.error("Exception while calling Message callback", ex)
            }
            return true
        }
        return false
    }

    /**
     * Callback errors are logged and not rethrown, so a faulty onAbort cannot escape the
     * background thread.
     */
    private fun onAbort() {
        try {
            callbacks.onAbort()
        } catch (ex: Exception) {
            logger.error("Exception while calling onAbort callback", ex)
        }
    }

    /**
     * The send runs on the caller's thread in both modes, and exceptions from proto.send are not
     * caught here, so they reach the Pinpad caller. Only receive failures in the blocking path
     * become result code 40.
     */
    private fun handleCommand(cmd: String, params: Array<String> = arrayOf(), callback: PinpadResultCallback? = null): PinpadResult {

        proto.send(ProtocolMessage(cmd, params = params))
        return if (callback == null) {
            try {
                proto.receive().toPinpadResult()
            } catch (ex: Exception) {
                logger.error("Unknown error receiving response", ex)
                // 40: error result code
                PinpadResult(cmd, 40)
            }
        } else {
            // The call returns right away. The real result, or an onAbort, comes later from the
            // thread started by processingResponse.
            processingResponse(cmd, callback)
            // 0: success, the response is delivered through the callback
            PinpadResult(cmd, 0)
        }
    }

    /**
     * Runs on a new thread. Any failure while receiving or converting the reply counts as an abort
     * of cmd. Exceptions from the user callback are caught in the inner block instead, so they
     * never trigger onAbort.
     */
    private fun processingResponse(cmd: String, callback: PinpadResultCallback) = thread {
        try {
            val pmsg = consumeAllMessages()
            val pres = pmsg.toPinpadResult()
            try {
                logger.trace("Calling Callback with {}", pres)
                callback.onPinpadResult(pres)
            } catch (ex: Exception) {
                logger.error("Exception while calling callback", ex)
            }
        } catch (ex: Exception) {
            logger.error("command '{}' was aborted", cmd)
            onAbort()
        }
    }

    /**
     * Example: if replies arrive as NTM, NTM, GCR, onEvent is called twice and the GCR message is
     * returned.
     */
    private fun consumeAllMessages(): ProtocolMessage {
        var pmsg = proto.receive()
        //We keep consuming messages while NTM messages occur
        while (onMessage(pmsg)) {
            pmsg = proto.receive()
        }
        return pmsg
    }

    override fun open(input: String): Int {
        logger.trace("open(input = {})", input)
        // Stays 40 if setup or start fails. The err flag then skips the later steps, so OPN is
        // sent only when both succeed.
        var res = 40
        var err = false
        try {
            // The input string is given to the link under an empty-string key.
            com.setup(mapOf("" to input))
        } catch (ex: Exception) {
            logger.error("Unknown error setting up connection", ex)
            err = true
        }
        if (!err) {
            try {
                proto.start()
            } catch (ex: Exception) {
                logger.error("Unknown error starting protocol", ex)
                err = true
            }
        }
        if (!err) {
            res = handleCommand("OPN").resultCode
        }
        logger.trace("open = {}", res)
        return res
    }

    //Do nothing
    override fun open(): Int {
        // This overload touches neither com nor proto.
        logger.trace("open()")
        // 18: this overload is not supported
        val res = 18
        logger.trace("open = {}", res)
        return res
    }

    override fun abort() {
        logger.trace("abort()")
        // Sends no command through handleCommand and does not wait for any callback thread that is
        // still running.
        proto.abort()
        logger.trace("abort")
    }

    override fun getInfo(input: String): PinpadResult {
        logger.trace("getInfo(input = {})", input)
        val res = handleCommand("GIN", arrayOf(input))
        logger.trace("getInfo = {}", res)
        return res
    }

    override fun removeCard(input: String, result: PinpadResultCallback): Int {
        logger.trace("removeCard(input = {}, result = {})", input, result)
        val res = handleCommand("RMC", arrayOf(input), result).resultCode
        logger.trace("removeCard = {}", res)
        return res
    }

    /**
     * Sends the same GCR command as getCard, but with no parameters and as a blocking call.
     */
    override fun resumeGetCard(): Int {
        logger.trace("resumeGetCard()")
        val res = handleCommand("GCR").resultCode
        logger.trace("resumeGetCard = {}", res)
        return res
    }

    /**
     * GCR carries the input and answers through the callback, after any NTM events.
     */
    override fun getCard(input: String, result: PinpadResultCallback): Int {
        logger.trace("getCard(input = {}, result = {})", input, result)
        val res = handleCommand("GCR", arrayOf(input), result).resultCode
        logger.trace("getCard = {}", res)
        return res
    }

    override fun goOnChip(input: String, result: PinpadResultCallback): Int {
        logger.trace("goOnChip(input = {}, result = {})", input, result)
        val res = handleCommand("GOC", arrayOf(input), result).resultCode
        logger.trace("goOnChip = {}", res)
        return res
    }

    /**
     * Same GOC command as the single-input overload, with tags and tagsOpt added as the second and
     * third parameters.
     */
    override fun goOnChip(input: String, tags: String, tagsOpt: String, result: PinpadResultCallback): Int {
        logger.trace("goOnChip(input = {}, tags = {}, tagsOpt = {}, result = {})", input, tags, tagsOpt, result)
        val res = handleCommand("GOC", arrayOf(input, tags, tagsOpt), result).resultCode
        logger.trace("goOnChip = {}", res)
        return res
    }

    override fun finishChip(input: String): PinpadResult {
        logger.trace("finishChip(input = {})", input)
        val res = handleCommand("FNC", arrayOf(input))
        logger.trace("finishChip = {}", res)
        return res
    }

    /**
     * Sends FNC with two parameters and blocks for the reply.
     */
    override fun finishChip(input: String, tags: String): PinpadResult {
        logger.trace("finishChip(input = {}, tags = {})", input, tags)
        val res = handleCommand("FNC", arrayOf(input, tags))
        logger.trace("finishChip = {}", res)
        return res
    }

    override fun getPIN(input: String, result: PinpadResultCallback): Int {
        logger.trace("getPIN(input = {}, result = {})", input, result)
        val res = handleCommand("GPN", arrayOf(input), result).resultCode
        logger.trace("getPIN = {}", res)
        return res
    }

    /**
     * display maps to DEX and displayEx to DSP. Both are blocking calls that return only the
     * result code.
     */
    override fun display(input: String): Int {
        logger.trace("display(input = {})", input)
        val res = handleCommand("DEX", arrayOf(input)).resultCode
        logger.trace("display = {}", res)
        return res
    }

    override fun displayEx(input: String): Int {
        logger.trace("displayEx(input = {})", input)
        val res = handleCommand("DSP", arrayOf(input)).resultCode
        logger.trace("displayEx = {}", res)
        return res
    }

    override fun checkEvent(input: String, result: PinpadResultCallback): Int {
        logger.trace("checkEvent(input = {}, result = {})", input, result)
        val res = handleCommand("CKE", arrayOf(input), result).resultCode
        logger.trace("checkEvent = {}", res)
        return res
    }

    override fun encryptBuffer(input: String): PinpadResult {
        logger.trace("encryptBuffer(input = {})", input)
        val res = handleCommand("ENB", arrayOf(input))
        logger.trace("encryptBuffer = {}", res)
        return res
    }

    override fun getDUKPT(input: String): PinpadResult {
        logger.trace("getDUKPT(input = {})", input)
        val res = handleCommand("GDU", arrayOf(input))
        logger.trace("getDUKPT = {}", res)
        return res
    }

    override fun getTimeStamp(input: String): PinpadResult {
        logger.trace("getTimeStamp(input = {})", input)
        val res = handleCommand("GTS", arrayOf(input))
        logger.trace("getTimeStamp = {}", res)
        return res
    }

    /**
     * TLI, TLR and TLE are each sent on their own as blocking calls; this class does not enforce
     * any order among them.
     */
    override fun tableLoadInit(input: String): Int {
        logger.trace("tableLoadInit(input = {})", input)
        val res = handleCommand("TLI", arrayOf(input)).resultCode
        logger.trace("tableLoadInit = {}", res)
        return res
    }

    override fun tableLoadRec(input: String): Int {
        logger.trace("tableLoadRec(input = {})", input)
        val res = handleCommand("TLR", arrayOf(input)).resultCode
        logger.trace("tableLoadRec = {}", res)
        return res
    }

    override fun tableLoadEnd(): Int {
        logger.trace("tableLoadEnd()")
        val res = handleCommand("TLE").resultCode
        logger.trace("tableLoadEnd = {}", res)
        return res
    }

    override fun defineWKPAN(input: String): PinpadResult {
        logger.trace("defineWKPAN(input = {})", input)
        val res = handleCommand("DWK", arrayOf(input))
        logger.trace("defineWKPAN = {}", res)
        return res
    }

    /**
     * GEN passes the input through unchanged; its reply arrives through the callback like the
     * other asynchronous commands.
     */
    override fun genericCmd(input: String, result: PinpadResultCallback): Int {
        logger.trace("genericCmd(input = {}, result = {})", input, result)
        val res = handleCommand("GEN", arrayOf(input), result).resultCode
        logger.trace("genericCmd = {}", res)
        return res
    }

    override fun chipDirect(input: String, result: PinpadResultCallback): Int {
        logger.trace("chipDirect(input = {}, result = {})", input, result)
        val res = handleCommand("CHP", arrayOf(input), result).resultCode
        logger.trace("chipDirect = {}", res)
        return res
    }

    override fun getKey(result: PinpadResultCallback): Int {
        logger.trace("getKey(result = {})", result)
        // The parameters are left empty, so the callback is passed by name.
        val res = handleCommand("GKY", callback = result).resultCode
        logger.trace("getKey = {}", res)
        return res
    }

    override fun changeParameter(input: String): Int {
        logger.trace("changeParameter(input = {})", input)
        val res = handleCommand("CNG", arrayOf(input)).resultCode
        logger.trace("changeParameter = {}", res)
        return res
    }

    /**
     * Sends CLO and waits for the reply; proto and com are not stopped here.
     */
    override fun close(): Int {
        logger.trace("close()")
        val res = handleCommand("CLO").resultCode
        logger.trace("close = {}", res)
        return res

    }

    /**
     * Same CLO command, with the input as its single parameter.
     */
    override fun close(input: String): Int {
        logger.trace("close(input = {})", input)
        val res = handleCommand("CLO", arrayOf(input)).resultCode
        logger.trace("close = {}", res)
        return res

    }
}
