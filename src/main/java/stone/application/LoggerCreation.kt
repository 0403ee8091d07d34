package stone.application

import stone.logger.StoneLogger

/**
 * A logger named after the receiver's class.
 */
internal fun Any.createLogger(): StoneLogger = StoneLogger.getLogger(this::class.java.simpleName)
