/*
 * Keeps one SQLite row per pinpad MAC address and maps it to and from PinpadObject. updatePinpad
 * writes every field into one row and replaces any row with the same address. getPinpadFromBase
 * reads that row back. The acquirer is stored by its enum constant name and matched back by that
 * name.
 */
package stone.database.pinpad

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import stone.application.enums.Acquirer
import stone.utils.PinpadObject

/**
 * The pinpads this device has connected to, by Bluetooth MAC address: their identity and the
 * acquirer whose key they hold.
 */
class PinpadDAO(context: Context) {

    /**
     * Opened from the application context, so the helper keeps no reference to a shorter-lived
     * context passed in. The database itself opens on the first readableDatabase or
     * writableDatabase call.
     */
    private val helper = Helper(context.applicationContext)

    /**
     * The stored pinpad with this address; one that was never stored comes back with only its
     * address.
     */
    fun getPinpadFromBase(macAddress: String?): PinpadObject {
        val pinpad = PinpadObject()
        pinpad.setMac_address(macAddress)
        // A null address is queried as the empty string, which matches only a row stored with an
        // empty address. The use block closes the cursor even when a column lookup throws.
        helper.readableDatabase.query(TABLE, null, "$COLUMN_MAC = ?", arrayOf(macAddress ?: ""), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) {
                pinpad.name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME))
                pinpad.simpleName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SIMPLE_NAME))
                pinpad.serialNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SERIAL))
                pinpad.manufacter = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MANUFACTURER))
                // A stored name that is no longer among the Acquirer constants yields null here,
                // not the exception that valueOf would throw.
                pinpad.pinpadAcquirer = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ACQUIRER))
                    ?.let { name -> Acquirer.values().firstOrNull { it.name == name } }
            }
        }
        return pinpad
    }

    fun updatePinpad(pinpadObject: PinpadObject) {
        val values = ContentValues().apply {
            put(COLUMN_MAC, pinpadObject.macAddress)
            put(COLUMN_NAME, pinpadObject.name)
            put(COLUMN_SIMPLE_NAME, pinpadObject.simpleName)
            put(COLUMN_SERIAL, pinpadObject.serialNumber)
            put(COLUMN_MANUFACTURER, pinpadObject.manufacter)
            put(COLUMN_ACQUIRER, pinpadObject.pinpadAcquirer?.name)
        }
        // The address is the primary key, so writing an address that is already stored replaces
        // the whole row. A field left null in the object becomes NULL in the table instead of
        // keeping its old value.
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($COLUMN_MAC TEXT PRIMARY KEY, $COLUMN_NAME TEXT, $COLUMN_SIMPLE_NAME TEXT, " +
                    "$COLUMN_SERIAL TEXT, $COLUMN_MANUFACTURER TEXT, $COLUMN_ACQUIRER TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    companion object {
        private const val DATABASE_NAME = "stone_pinpads.db"
        private const val TABLE = "pinpads"
        private const val COLUMN_MAC = "mac_address"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_SIMPLE_NAME = "simple_name"
        private const val COLUMN_SERIAL = "serial_number"
        private const val COLUMN_MANUFACTURER = "manufacturer"
        private const val COLUMN_ACQUIRER = "acquirer"
    }
}
