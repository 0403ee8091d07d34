/*
 * Parses a fixed-width command response by reading fields in order from a cursor that each read
 * advances. Subclasses call the read methods in field order, and left reports how many characters
 * remain.
 */
package stone.providers.commands

import java.text.SimpleDateFormat
import java.util.Date

import stone.utils.StringUtils

open class CommandResponseAbstract {
    var response: String
        protected set
    var commandLength = 0
        protected set
    var id: String?
    var status: Int?
    private var position: Int

    constructor(response: String) : this(null, null, response) {}
    constructor(id: String?, response: String) : this(id, null, response) {}
    /**
     * With both defaults null, 'ABC000rest' yields id 'ABC', status 0 and the cursor at 6; if only
     * id is given, status is read from the first three characters.
     */
    constructor(id: String? = null, status: Int? = null, response: String) {
        this.id = id
        this.status = status
        this.response = response
        position = 0
        // Missing id and status are read from the head of the response
        this.id = id ?: readString(3)
        this.status = status ?: readInt(3)
    }

    fun readString(length: Int): String {
        // Throws StringIndexOutOfBoundsException when fewer than length characters remain, and the
        // cursor then does not move.
        val ret = response.substring(position, position + length)
        goToIndex(length)
        return ret
    }

    private fun goToIndex(length: Int) {
        position += length
    }

    fun left(): Int {
        return response.length - position
    }

    fun readDateTime(length: Int, format: String): Date? {
        var date: Date? = null
        try {
            val dt = readString(length)
            // Six spaces denote no date; a parse failure also returns null, but the cursor has
            // already advanced past the field.
            date = if (dt != "      ") SimpleDateFormat(format).parse(dt) else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date
    }

    fun readLong(length: Int): Long {
        return readString(length).toLong()
    }

    fun readInt(length: Int): Int {
        val data = readString(length)
        return if (StringUtils.isEmpty(data)) 0 else Integer.valueOf(data)
    }

    fun readBoolean(): Boolean {
        val res = readString(1)
        // '0' gives false and any other digit gives true; a non-digit throws
        // NumberFormatException.
        return res.toInt() != 0
    }

    fun sucessInRequest(): Boolean {
        return status != null && status == 0
    }

    override fun toString(): String {
        return "CommandResponseAbstract{" +
                "response='" + response + '\'' +
                ", id='" + id + '\'' +
                ", status=" + status +
                '}'
    }
}
