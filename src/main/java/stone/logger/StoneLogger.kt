/*
 * Wraps an SLF4J logger, passing every standard Logger method through to it, and adds helpers that
 * log an event name followed by a key/value map of details. The detailed helpers build that map
 * with buildAdditionalInfo from an optional transaction, user, feedback text and error list. The
 * shorter logInfo and logError overloads build a smaller map inline. Each helper runs inside
 * performsAvoidingExceptions, so an exception thrown while building or writing an entry is logged
 * at error level instead of reaching the caller. The sensitive overloads send their text to debug
 * level behind a single switch.
 */
package stone.logger

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker
import stone.application.enums.ErrorsEnum
import stone.converter.LoggerErrorListConverter
import stone.database.transaction.TransactionObject
import stone.user.UserModel

class StoneLogger(private val logger: Logger) : Logger by logger {
    fun sensitive(msg: String){
        if(isSensitiveEnabled()) logger.debug(msg)
    }

    // Sensitive messages are always written at debug level
    private fun isSensitiveEnabled(): Boolean {
        return true
    }

    fun sensitive(format: String, arg: Any?){
        if(isSensitiveEnabled()) logger.debug(format, arg)
    }

    fun sensitive(format: String, arg1: Any?, arg2: Any?){
        if(isSensitiveEnabled()) logger.debug(format, arg1, arg2)
    }

    /**
     * Calls with three or more values land here. The spread operator hands the array to SLF4J's
     * varargs debug, which fills the placeholders in order.
     */
    fun sensitive(format: String, vararg arguments: Any?){
        if(isSensitiveEnabled()) logger.debug(format, *arguments)
    }

    companion object {
        @JvmStatic
        fun getLogger(name: String): StoneLogger {
            // Each call creates a new StoneLogger around whatever logger SLF4J's factory returns
            // for the name.
            val sLogger = LoggerFactory.getLogger(name)
            return StoneLogger(sLogger)
        }
    }

    // Runs the logging instruction and logs any exception it throws instead of propagating it
    private fun performsAvoidingExceptions(
        logger: Logger,
        instruction: () -> Unit
    ) {
        // Only Exception is caught, so Error subclasses still propagate. The handler writes
        // through the logger passed in, which every caller here sets to this StoneLogger.
        try {
            instruction.invoke()
        } catch (e: Exception) {
            handleException(logger, e)
        }
    }

    private fun handleException(logger: Logger, error: Throwable) {
        // The throwable goes in as the last argument, so SLF4J prints its stack trace after the
        // message.
        logger.error(error.localizedMessage, error)
    }

    private fun buildAdditionalInfo(
        transactionObject: TransactionObject?,
        feedback: String?,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean
    ): Map<String, String> {
        val additionalInfo = HashMap<String, String>()
        // This key is written on every call, even when all the optional inputs are null.
        additionalInfo[LoggerEventParamsEnum.IS_POS_ANDROID.name] = isSelveTix.toString()

        // When a transaction is given, AID and PIN_PAD_USED are always written, as an empty string
        // if null. Entry mode and status are added only when set, using the enum constant name.
        transactionObject?.let { transObj ->
            additionalInfo[LoggerEventParamsEnum.AID.name] = transObj.aid ?: ""
            additionalInfo[LoggerEventParamsEnum.PIN_PAD_USED.name] = transObj.pinpadUsed ?: ""
            transObj.entryMode?.let { entryMode -> additionalInfo[LoggerEventParamsEnum.ENTRY_MODE.name] = entryMode.name }
            transObj.transactionStatus?.let { status -> additionalInfo[LoggerEventParamsEnum.TRANSACTION_STATUS.name] = status.name }
        }

        feedback?.let { feedbackMessage ->
            additionalInfo[LoggerEventParamsEnum.FEEDBACK.name] = feedbackMessage
        }

        userModel?.stoneCode?.let { stoneCodeValue ->
            additionalInfo[LoggerEventParamsEnum.STONE_CODE.name] = stoneCodeValue
        }

        // Error entries are merged last, so any key the converter produces replaces a key set
        // above.
        errorsEnumList?.let { errors ->
            additionalInfo.putAll(LoggerErrorListConverter.from(errors))
        }

        // For example, a null transaction, user and error list with feedback "ok" and isSelveTix
        // false give {IS_POS_ANDROID=false, FEEDBACK=ok}. The HashMap does not fix the order of
        // the entries.
        return additionalInfo
    }

    fun logError(
        event: LoggerEventEnum,
        errorInfoEvent: LoggerEventEnum,
        transactionObject: TransactionObject?,
        error: Exception,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean
    ) {
        // Inside this block, error(String, Throwable) resolves to the delegated Logger member, not
        // Kotlin's one-argument top-level error(). The message string is built eagerly by the
        // template before SLF4J checks the level.
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(
                transactionObject = transactionObject,
                feedback = null,
                errorsEnumList = errorsEnumList,
                userModel = userModel,
                isSelveTix = isSelveTix
            )

            error("${event.name}: $additionalInfo", error)
        }
    }

    fun logWarning(
        event: LoggerEventEnum,
        transactionObject: TransactionObject?,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(
                transactionObject = transactionObject,
                feedback = null,
                errorsEnumList = errorsEnumList,
                userModel = userModel,
                isSelveTix = isSelveTix
            )

            // With placeholders, the map is rendered into text only if SLF4J finds warn enabled.
            warn("{}: {}", event.name, additionalInfo)
        }
    }

    fun logInfo(
        event: LoggerEventEnum,
        feedback: String?,
        transactionObject: TransactionObject?,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(
                transactionObject = transactionObject,
                feedback = feedback,
                errorsEnumList = errorsEnumList,
                userModel = userModel,
                isSelveTix = isSelveTix
            )
            info("{}: {}", event.name, additionalInfo)
        }
    }

    fun logInfo(
        event: LoggerEventEnum,
        feedback: String?,
        transactionObject: TransactionObject?,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean,
        timed: Boolean
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(
                transactionObject = transactionObject,
                feedback = feedback,
                errorsEnumList = errorsEnumList,
                userModel = userModel,
                isSelveTix = isSelveTix
            )
            info("{}: {}, time= {}", event.name, additionalInfo, timed)
        }
    }

    fun endEvent(
        event: LoggerEventEnum,
        feedback: String?,
        transactionObject:
        TransactionObject,
        errorsEnumList: List<ErrorsEnum>?,
        userModel: UserModel?,
        isSelveTix: Boolean
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = buildAdditionalInfo(
                transactionObject = transactionObject,
                feedback = feedback,
                errorsEnumList = errorsEnumList,
                userModel = userModel,
                isSelveTix = isSelveTix
            )

            // transactionObject is non-null here, so the AID and PIN_PAD_USED keys always appear
            // in this entry.
            info("endEvent = {}: {} ", event.name, additionalInfo)
        }

    }

    fun logInfo(
        event: LoggerEventEnum,
        stoneCode: String?
    ) {
        performsAvoidingExceptions(this) {
            // A null stone code still produces the STONE_CODE key, with an empty value.
            info(
                "{}: {}", event.name, mapOf(
                    LoggerEventParamsEnum.STONE_CODE.name to (stoneCode ?: "")
                )
            )
        }
    }

    fun logInfo(
        event: LoggerEventEnum,
        isSelveTix: Boolean
    ) {
        performsAvoidingExceptions(this) {
            // The map value here is the Boolean itself, rendered as true or false.
            info("{}: {}",
                event.name,
                mapOf(
                    LoggerEventParamsEnum.IS_POS_ANDROID.name to isSelveTix
                )
            )
        }
    }

    fun logInfo(
        event: LoggerEventEnum,
        userModel: UserModel?
    ) {
        performsAvoidingExceptions(this) {
            // Logs the same STONE_CODE pair as the stoneCode overload, but with a comma between
            // the event name and the map.
            info("{}, {}", event.name, mapOf(
                LoggerEventParamsEnum.STONE_CODE.name to (userModel?.stoneCode ?: "")
            ))
        }
    }

    fun logError(
        event: LoggerEventEnum,
        errorInfoEvent: LoggerEventEnum,
        error: Throwable,
        errorsEnumList: List<ErrorsEnum>?,
        stoneCode: List<String>?
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = mutableMapOf<String, String>()
            // A null list leaves the key out. ["123","456"] becomes "123_456", and an empty list
            // gives an empty value.
            stoneCode?.let { additionalInfo[LoggerEventParamsEnum.STONE_CODE.name] = stoneCode.joinToString("_") }
            errorsEnumList?.let { additionalInfo.putAll(LoggerErrorListConverter.from(it)) }
            error("${event.name}: $additionalInfo", error)
        }
    }

    fun logError(
        event: LoggerEventEnum,
        errorInfoEvent: LoggerEventEnum,
        error: Throwable,
        errorsEnumList: List<ErrorsEnum>,
        userModel: UserModel?
    ) {
        performsAvoidingExceptions(this) {
            val additionalInfo = mutableMapOf<String, String>()
            // STONE_CODE is always present here, and is empty when either the user or its stone
            // code is null.
            additionalInfo[LoggerEventParamsEnum.STONE_CODE.name] = userModel?.stoneCode ?: ""
            additionalInfo.putAll(LoggerErrorListConverter.from(errorsEnumList))
            error("${event.name}: $additionalInfo", error)
        }
    }
}
