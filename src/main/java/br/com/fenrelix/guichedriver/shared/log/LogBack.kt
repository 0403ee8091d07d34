/*
 * Wraps an SLF4J logger named after a given class. Its helpers log plain messages, call markers,
 * errors, list sizes and the visibility state of views. When the object passed in is null, a
 * warning is written instead.
 */
package br.com.fenrelix.guichedriver.shared.log

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LogBack(clazz: Class<*>) {

    private val logger: Logger = LoggerFactory.getLogger(clazz)

    fun message(message: String?) {
        logger.info(message)
    }

    fun callFunction(message: String?) {
        logger.info("Fun.Call ->: $message")
    }

    fun exception(message: String) {
        logger.error(message)
    }

    fun exception(e: Throwable) {
        // The throwable's message becomes the log text, possibly null, and the stack trace is
        // attached.
        logger.error(e.message, e)
    }

    fun sizeList(list: List<*>?) {
        if (list == null) {
            logger.warn("The list is null")
        } else {
            // The name logged is the list's runtime implementation class, not its element type.
            logger.info("The list size of ${list::class.java.name} is: ${list.size}")
        }
    }

    fun recyclerViewLog(recyclerView: RecyclerView?) {

        if (recyclerView == null) {
            logger.warn("The RecyclerView is null")
        } else {
            logger.info(
                "Status RecyclerView -> \n Visible: ${recyclerView.visibility}" +
                        "\n Enabled: ${recyclerView.isEnabled}"
            )

            if (recyclerView.adapter != null) {
                // The adapter's item count is logged as its own entry, after the visibility and
                // enabled lines.
                logger.info("\n SizeList: ${recyclerView.adapter?.itemCount}")
            }else {
                logger.info("\n SizeList: Adapter null")
            }
        }
    }

    fun logViewVisible(v: View?) {
        if (v == null) {
            logger.warn("Is view is null")
        } else {
            // Visibility is logged as its raw integer, e.g. 0 for VISIBLE and 8 for GONE.
            logger.info("${v.id} status Visible: ${v.visibility}")
        }
    }
}
