/*
 * Extension functions on an SLF4J Logger write each event as its name followed by a map of string
 * parameters. Most overloads build that map with buildAdditionalInfo from the transaction,
 * feedback, user and error list. They then run the logger call inside performsAvoidingExceptions,
 * so a failure while building or writing the entry is logged at error level instead of thrown. The
 * sensitive overloads write debug output only when the current environment is not production.
 */
@file:JvmName("ExtStoneLogger")

package stone.utils.extensions

import org.slf4j.Logger
import stone.application.enums.ErrorsEnum
import stone.converter.LoggerErrorListConverter
import stone.database.transaction.TransactionObject
import stone.environment.Environment
import stone.logger.LoggerEventEnum
import stone.logger.LoggerEventParamsEnum
import stone.user.UserModel
import stone.utils.Stone

// Runs the logging instruction so that a failure while logging never reaches the caller.
private fun Logger.performsAvoidingExceptions(instruction: () -> Unit) {
    try {
        instruction()
    } catch (e: Exception) {
        this.handleException(e)
    }
}

/**
 * Logs the caught exception's localized message together with the throwable; an exception thrown
 * by this call is not caught and leaves performsAvoidingExceptions.
 */
private fun Logger.handleException(error: Throwable) {
    error(error.localizedMessage, error)
}

/**
 * Every map gets IS_POS_ANDROID set to "true" or "false" from isSelveTix; each other null argument
 * adds nothing. For example, all nulls with false gives {IS_POS_ANDROID=false}.
 */
private fun buildAdditionalInfo(
    transactionObject: TransactionObject?,
    feedback: String?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) : Map<String, String>
{
    // A HashMap, so the order of keys in the logged text does not follow insertion order.
    val infoMap = HashMap<String, String>()
    infoMap.put(LoggerEventParamsEnum.IS_POS_ANDROID.name, isSelveTix.toString())
    transactionObject?.let {
        // The AID and PIN pad keys are always present when a transaction is given, holding "" when
        // their values are null.
        infoMap.put(LoggerEventParamsEnum.AID.name, it.aid ?: "")
        infoMap.put(LoggerEventParamsEnum.PIN_PAD_USED.name, it.pinpadUsed ?: "")
        // Entry mode and transaction status are added only when set, logged by enum name.
        it.entryMode?.let { entryMode ->
            infoMap.put(LoggerEventParamsEnum.ENTRY_MODE.name, entryMode.name)
        }
        it.transactionStatus?.let { transactionStatus ->
            infoMap.put(LoggerEventParamsEnum.TRANSACTION_STATUS.name, transactionStatus.name)
        }
    }
    feedback?.let { infoMap.put(LoggerEventParamsEnum.FEEDBACK.name, it) }
    userModel?.stoneCode?.let { infoMap.put(LoggerEventParamsEnum.STONE_CODE.name, it) }
    // The converted error entries go in last, so they overwrite any earlier key with the same
    // name.
    errorsEnumList?.let { infoMap.putAll(LoggerErrorListConverter.from(it)) }
    return infoMap
}

fun Logger.logError(
    event: LoggerEventEnum,
    errorInfoEvent: LoggerEventEnum,
    transactionObject: TransactionObject?,
    error: Exception,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) {
    performsAvoidingExceptions {
        val infoMap = buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
        // The message uses the map's toString, e.g. "EVENT: {IS_POS_ANDROID=true}", and passing
        // the exception logs its stack trace.
        error( "${event.name}: $infoMap", error)
    }
}

fun Logger.logWarning(
    event: LoggerEventEnum,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) {
    performsAvoidingExceptions {
        val infoMap = buildAdditionalInfo(transactionObject, null, errorsEnumList, userModel, isSelveTix)
        // Placeholders let the logger do the formatting, and feedback is always null for warnings.
        warn("{}: {}", event.name, infoMap)
    }
}

fun Logger.logInfo(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) {
    performsAvoidingExceptions {
        val infoMap = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
        info("{}: {}", event.name, infoMap)
    }
}

fun Logger.logInfo(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject?,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean,
    timed: Boolean
) {
    performsAvoidingExceptions {
        val infoMap = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
        // The boolean is printed as "time= true" or "time= false".
        info("{}: {}, time= {}", event.name, infoMap, timed)
    }
}

/**
 * The transaction is non-null here, so the AID and PIN pad keys are always logged.
 */
fun Logger.endEvent(
    event: LoggerEventEnum,
    feedback: String?,
    transactionObject: TransactionObject,
    errorsEnumList: List<ErrorsEnum>?,
    userModel: UserModel?,
    isSelveTix: Boolean
) {
    performsAvoidingExceptions {
        val infoMap = buildAdditionalInfo(transactionObject, feedback, errorsEnumList, userModel, isSelveTix)
        info("endEvent = {}: {} ", event.name, infoMap)
    }
}

fun Logger.logInfo(event: LoggerEventEnum, stoneCode: String?) {
    performsAvoidingExceptions {
        // A null stone code is logged as an empty string in a single-entry map.
        info("{}: {}", event.name, mapOf(Pair(LoggerEventParamsEnum.STONE_CODE.name, stoneCode ?: "")))
    }
}

fun Logger.logInfo(event: LoggerEventEnum, userModel: UserModel?) {
    performsAvoidingExceptions {
        // Name and map are separated by a comma here, not a colon.
        info("{}, {}", event.name, mapOf(Pair(LoggerEventParamsEnum.STONE_CODE.name, userModel?.stoneCode ?: "")))
    }
}

fun Logger.logError(
    event: LoggerEventEnum,
    errorInfoEvent: LoggerEventEnum,
    error: Throwable,
    errorsEnumList: List<ErrorsEnum>?,
    stoneCode: List<String>?
) {
    performsAvoidingExceptions {
        val infoMap = mutableMapOf<String, String>()
        // Codes are joined with underscores, e.g. ["123","456"] becomes "123_456"; an empty list
        // gives "".
        stoneCode?.let { infoMap.put(LoggerEventParamsEnum.STONE_CODE.name, it.joinToString("_")) }
        errorsEnumList?.let { infoMap.putAll(LoggerErrorListConverter.from(it)) }
        error("${event.name}: $infoMap", error)
    }
}

fun Logger.logError(event: LoggerEventEnum, errorInfoEvent: LoggerEventEnum, error: Throwable, errorsEnumList: List<ErrorsEnum>, userModel: UserModel?) {
    performsAvoidingExceptions {
        val infoMap = mutableMapOf<String, String>()
        // The stone code key is always present, empty when the user or its code is null.
        infoMap.put(LoggerEventParamsEnum.STONE_CODE.name, userModel?.stoneCode ?: "")
        infoMap.putAll(LoggerErrorListConverter.from(errorsEnumList))
        error("${event.name}: $infoMap", error)
    }
}

// Sensitive data is only logged outside the production environment.
fun Logger.sensitive(msg: String) {
    // The environment is read again on every call, so a change takes effect immediately.
    if (Stone.getEnvironment() != Environment.PRODUCTION) this.debug(msg)
}

fun Logger.sensitive(format: String, arg: Any?) {
    if (Stone.getEnvironment() != Environment.PRODUCTION) this.debug(format, arg)
}

fun Logger.sensitive(format: String, arg1: Any?, arg2: Any?) {
    if (Stone.getEnvironment() != Environment.PRODUCTION) this.debug(format, arg1, arg2)
}

fun Logger.sensitive(format: String, vararg arguments: Any?) {
    // The array is spread so each element becomes a separate format argument.
    if (Stone.getEnvironment() != Environment.PRODUCTION) this.debug(format, *arguments)
}
