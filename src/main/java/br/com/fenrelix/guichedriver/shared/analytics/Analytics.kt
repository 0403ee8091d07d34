/*
 * Forwards analytics calls to a set of pluggable vendors. Callers pick a Group and an Event from
 * fixed enums and can attach values keyed by Property. Each call on Analytics is passed unchanged
 * to every Vendor in the vendors set. The class keeps no state besides that set, which is lateinit
 * and must be assigned before any forwarding method runs. The code enforces no order among the
 * other calls, and the raw property map is handed to each Vendor to interpret.
 */
package br.com.fenrelix.guichedriver.shared.analytics

import android.app.Application
import org.json.JSONException

/**
 * The constructor is public, so callers can create separate instances besides default, each with
 * its own vendors set.
 */
class Analytics {

    /**
     * This is passed to each vendor alongside the Event. Nothing here ties an Event to one Group,
     * so any pairing of the two is accepted.
     */
    enum class Group {
        GENERAL,
        DEVICE_AUTHENTICATION,
        USER_AUTHENTICATION,
        MAIN,
        START_TRAVEL,
        SYNC,
        TRAVEL,
        SELL_TICKET,
        PRINTER_CONFIGURATION,
        ONLINE_REPORT,
        SETTINGS,
        WEB_VIEW,
        COMPANY_CONFIGURATION,
        SUPPORT,
        BOARDING,
        UPDATE,
        PERMISSION
    }

    /**
     * Vendors receive the enum value itself. If a vendor reports its name or ordinal, renaming or
     * reordering entries changes what that vendor sends.
     */
    enum class Event {
        APP_OPEN,
        APP_CLOSE,
        WARNING,
        // Device Authentication
        DEVICE_AUTHENTICATION_SCREEN_SHOWN,
        DEVICE_AUTHENTICATION_TRIED_TO_AUTHENTICATE,
        DEVICE_AUTHENTICATION_SUCCESS,
        DEVICE_AUTHENTICATION_ERROR,

        LOCATION_PERMISSION_SCREEN_SHOWN,
        LOCATION_PERMISSION_SCREEN_FINISHED,

        // User Authentication
        USER_AUTHENTICATION_SCREEN_SHOWN,
        SELECTED_USER,
        USER_AUTHENTICATION_SUCCESS,
        USER_AUTHENTICATION_ERROR,
        USER_AUTHENTICATION_REQUESTED_USERS_UPDATE,
        USER_AUTHENTICATION_USERS_UPDATE_SUCCESS,
        USER_AUTHENTICATION_USERS_UPDATE_ERROR,
        USER_AUTHENTICATION_OPERATOR_SEARCH,
        VERIFYING_USERS_LAST_UPDATE,
        USERS_LAST_UPDATE_ERROR,

        // Start Travel
        START_TRAVEL_SCREEN_SHOWN,
        START_TRAVEL_SELECTED,
        OPEN_TRAVEL_SELECTED,
        SUGGESTED_TRAVEL_SELECTED,
        CONTINUE_TRAVEL_SCREEN_SHOWN,
        CONTINUE_TRAVEL_SELECTED,
        REQUESTED_LOGOUT,
        CHECK_APP_UPDATE,
        OPEN_TRAVEL_TIME_ERROR,
        START_TRAVEL_ORIGIN_SCREEN_SHOWN,
        START_TRAVEL_ORIGIN_FETCH_SUCCESS,
        START_TRAVEL_ORIGIN_FETCH_FAIL,
        START_TRAVEL_ORIGIN_SEARCH,
        START_TRAVEL_ORIGIN_SELECTED,
        START_TRAVEL_DESTINATION_SCREEN_SHOWN,
        START_TRAVEL_DESTINATION_FETCH_SUCCESS,
        START_TRAVEL_DESTINATION_FETCH_FAIL,
        START_TRAVEL_DESTINATION_SEARCH,
        START_TRAVEL_DESTINATION_SELECTED,
        START_TRAVEL_SERVICE_SCREEN_SHOWN,
        START_TRAVEL_SERVICE_TIME_ERROR,
        START_TRAVEL_TIME_REQUEST_FAILED,
        START_TRAVEL_SERVICE_FETCH_SUCCESS,
        START_TRAVEL_SERVICE_FETCH_FAIL,
        START_TRAVEL_SERVICE_SHOW_MORE,
        START_TRAVEL_SERVICE_SELECTED,
        START_TRAVEL_SUMMARY_SCREEN_SHOWN,
        START_TRAVEL_SUMMARY_START_TRAVEL,
        START_TRAVEL_SUMMARY_TRAVEL_OPENED,


        // Synchronize
        SYNC_SCREEN_SHOWN,
        SYNC_FAIL,
        SYNC_TRY_AGAIN_REQUESTED,
        SYNC_CANCELLED,
        SYNC_SUCCESS,

        // Selected Travel / Main
        MAIN_SELL_SCREEN_SHOWN,
        MAIN_SELL_SCREEN_CHANGED_TAB,
        REQUESTED_CHANGE_ORIGIN,
        REQUESTED_START_TRAVEL,
        REQUESTED_PRINT_REPORT,
        REQUESTED_PRINT_REPORT_FAIL,
        REQUESTED_PRINT_REPORT_SUCCESS,
        REQUESTED_CLOSE_TRAVEL,
        CLOSE_TRAVEL_FAIL,
        CLOSE_TRAVEL_SUCCESS,

        // Sell Ticket
        TRAVEL_ORIGIN_SCREEN_SHOWN,
        TRAVEL_ORIGIN_SHOW_MORE,
        TRAVEL_ORIGIN_SELECTED,
        SELL_TIME_REQUEST_FAILED,
        SELL_TIME_ERROR,
        DESTINATION_SELECTION_SHOWN,
        DESTINATION_SELECTION_SKIPPED,
        DESTINATION_SELECTION_SELECTED,
        TICKET_TYPE_SHOWN,
        TICKET_TYPE_SKIPPED,
        TICKET_TYPE_SELECTED,
        PASSENGER_CREATION_SHOWN,
        PASSENGER_CREATION_SKIPPED,
        PASSENGER_CREATION_CHANGED_INSURANCE,
        PASSENGER_CREATION_CONFIRMED,
        SELL_SUMMARY_SHOWN,
        SELL_SUMMARY_ADD_PASSENGER,
        SELL_SUMMARY_EDIT_PASSENGER,
        SELL_SUMMARY_DELETED_PASSENGER,
        SELL_SUMMARY_REQUESTED_PAYMENT,
        SELL_SUMMARY_PAYMENT_TYPES_SHOWN,
        SELL_SUMMARY_ERROR_NO_PASSENGERS,
        SELL_SUMMARY_PAYMENT_TYPES_SKIPPED,
        SELL_SUMMARY_SELECTED_PAYMENT_TYPE,
        SELL_SUMMARY_START_SELLING,
        SELL_SUMMARY_FAIL,
        SELL_SUMMARY_SUCCESS,
        CHANGE_MONEY_SHOWN,
        CHANGE_MONEY_ADDED_VALUE,
        CHANGE_MONEY_CANCELLED,
        CHANGE_MONEY_CONFIRMED,
        PAYMENT_SUCCEEDED_SHOWN,
        PAYMENT_SUCCEEDED_CLOSED,
        PAYMENT_WITH_CARD_SHOWN,
        PAYMENT_WITH_CARD_CLOSED,
        PAYMENT_WITH_CARD_ERROR,
        PAYMENT_EXTERNAL_SHOWN,
        PAYMENT_EXTERNAL_CLOSED,
        PASSENGER_EDITION_SHOWN,
        PASSENGER_EDITION_REQUESTED_CHANGE_TICKET_TYPE,

        // Printer Connection
        HARDWARE_DEVICE_SCREEN_SHOW,
        HARDWARE_DEVICE_SCREEN_SKIPPED,
        SETUP_NEW_DEVICE_SELECTED,
        HARDWARE_SETUP_FAILED,
        PRINTER_SELECTION_SCREEN_SHOWN,
        BLUETOOTH_CONNECTED,
        CONNECT_PRINTER_TAPPED,
        NOT_FOUND_TAPPED,
        SELECTED_PRINTER,
        PRINTER_MODEL_SCREEN_SHOWN,
        PRINTER_MODEL_SELECTED,
        PRINTER_SAVED_SCREEN_SHOWN,
        PRINTER_SAVED_SCREEN_CLOSED,
        PRINTER_SAVED_REQUESTED_PRINT_TEST,
        PRINTER_SAVED_PRINT_TEST_SUCCESS,
        PRINTER_SAVED_PRINT_TEST_FAIL,

        // Test Printer
        TEST_PRINTER_SCREEN_SHOWN,
        TEST_PRINTER_PRINT_TEST,
        TEST_PRINTER_PRINT_TEST_SUCCESS,
        TEST_PRINTER_PRINT_TEST_FAIL,

        // Online Report
        ONLINE_REPORT_DAY_LIST_OPENED,
        ONLINE_REPORT_DAY_LIST_FETCH_SUCCESS,
        ONLINE_REPORT_DAY_LIST_FETCH_FAIL,
        ONLINE_REPORT_DAY_LIST_SELECTED_DAY,
        ONLINE_REPORT_DAY_SUMMARY_OPENED,
        ONLINE_REPORT_DAY_SUMMARY_SELECTED_SERVICE,
        ONLINE_REPORT_SERVICE_OPENED,
        ONLINE_REPORT_SERVICE_FETCH_SUCCESS,
        ONLINE_REPORT_SERVICE_FETCH_FAIL,
        ONLINE_REPORT_SERVICE_PRINT_REPORT_REQUESTED,
        ONLINE_REPORT_SERVICE_PRINT_REPORT_SUCCESS,
        ONLINE_REPORT_SERVICE_PRINT_REPORT_FAIL,

        // Settings
        SETTINGS_SCREEN_SHOWN,
        CHANGED_LOCATION_PERMISSION,

        // Web View
        WEB_VIEW_SCREEN_SHOWN,

        // Company Configuration
        COMPANY_CONFIGURATION_SCREEN_SHOWN,
        COMPANY_CONFIGURATION_TRIED_TO_CONFIGURE,
        COMPANY_CONFIGURATION_SUCCESS,
        COMPANY_CONFIGURATION_ERROR,

        // Support
        SUPPORT_SCREEN_SHOWN,
        SUPPORT_SEND_DATA,
        SUPPORT_SEND_DATA_SUCCESS,
        SUPPORT_SEND_DATA_ERROR,

        // Boarding
        BOARDING_SCREEN_SHOWN,
        BOARDING_TURN_FLASH,
        BOARDING_READER_RESULT_SUCCESS,
        BOARDING_READER_RESULT_ERROR,
        BOARDING_CHOOSE_INPUT_CODE,
        BOARDING_RESULT_SHOWN,
        BOARDING_AUTHORIZED,
        BOARDING_DENIED,
        REQUEST_PRINT_BOARDING_DETAILS,
        PRINT_BOARDING_DETAILS_SUCCESS,
        PRINT_BOARDING_DETAILS_FAILED,

        // Permission
        CAMERA_SCREEN_PERMISSION_SHOWN,
        CAMERA_SCREEN_PERMISSION_FINISHED,
        STORAGE_PERMISSIONS_SCREEN_SHOWN,
        STORAGE_PERMISSIONS_RESULT,

        //Update
        UPDATE_APP_SCREEN_SHOWN,
        UPDATE_APP_UPDATE_TAPPED,
        UPDATE_APP_CIELO_DETAILS_TAPPED,
        UPDATE_APP_CIELO_DETAILS_SCREEN_SHOWN,

        HOMOLOG_INFORMATION_SCREEN_SHOWN,
        HOMOLOG_INFORMATION_CONTINUE_TAPPED,
        HOMOLOG_INFORMATION_EXIT_TAPPED,

        //Travel Synchronization
        TRAVEL_SYNC_SELECTION_SCREEN_SHOWN,

        BOARDED_PASSENGERS_SCREEN_SHOW,

        CLEAR_DATABASE_SCREEN_SHOW,
        CLEAR_DATABASE_TRIED_TO_CLEAR_DATABASE,
        CLEAR_DATABASE_SUCCESS_SCREEN_SHOW,
        CLEAR_DATABASE_ERROR_SCREEN_SHOWN,

        // Driver and Vehicle
        DRIVER_SELECTION_SCREEN_SHOWN,
        DRIVER_SELECTION_SEARCH,
        DRIVER_SELECTION_SELECTED_DRIVER,
        VEHICLE_SELECTION_SCREEN_SHOWN,
        VEHICLE_SELECTION_SEARCH,
        VEHICLE_SELECTION_SELECTED_VEHICLE,
        DRIVER_VEHICLE_SUMMARY_SCREEN_SHOWN,
        DRIVER_VEHICLE_SUMMARY_CLOSE_SELECTED,

        // Retroactive sale
        RETROACTIVE_SALE_SCREEN_SHOWN,
        RETROACTIVE_SALE_CONTINUE_TAPPED,
        RETROACTIVE_SALE_CONFIRM_TAPPED,
        BOARDING_BATCH_TICKET_AUTHORIZED,
        DOWNLOAD_BATCH_SALES_REQUESTED,
        DOWNLOAD_BATCH_SALES_FINISHED,
        EXPIRED_BATCH_SALES_DELETED
    }

    /**
     * These are keys for the optional properties map. Values are typed Any?, so a vendor has to
     * cope with null and with any runtime type. The same key may carry different kinds of value
     * for different events.
     */
    enum class Property {
        MESSAGE,
        USERNAME,
        GRANTED_PERMISSION,
        DEVICE_IDENTIFIER,
        CODE,
        CAUSE,
        COUNT,
        AUTOMATIC,
        POSITION,
        HAS_SUGGESTED_TRAVEL,
        ORIGIN,
        DESTINATION,
        CAN_OPEN_TRAVEL,
        TYPE,
        NAME,
        COUNT_HIDDEN,
        ACTION,
        TIME,
        DISABLED_SELECTION,
        DURATION,
        HAS_ORIGIN,
        SOLD,
        TRANSMITTED,
        LAST,
        INSURANCE,
        PASSENGERS_COUNT,
        ERROR_TYPE,
        PRICE,
        VALUE,
        RECEIVED_VALUE,
        TRANSACTION_ID,
        FIRST_TIME,
        URL,
        FILE_NAME,
        FLASH_ON,
        CONTENT,
        FORMAT,
        ERROR_CORRECTION_LEVEL,
        RESULT,
        BOARDED_TYPE
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * method below depends on it being set first. An empty set is allowed and turns every call
     * into a no-op. Because it is a var, reassigning it later sends only subsequent calls to the
     * new vendors, and they miss any earlier initialize or setTrackIdentifier call.
     */
    lateinit var vendors: Set<Vendor>

    /**
     * The Application goes to each vendor in turn. If one vendor throws, forEach stops and the
     * vendors not yet reached stay uninitialized.
     */
    fun initialize(application: Application) {
        vendors.forEach {
            it.initialize(application)
        }
    }

    /**
     * The identifier is not stored in Analytics. A vendor added to the set after this call
     * therefore never receives it.
     */
    fun setTrackIdentifier(identifier: String) {
        vendors.forEach {
            it.setTrackIdentifier(identifier)
        }
    }

    /**
     * With the default empty map, log(group, event) sends no properties. For example,
     * log(Group.SYNC, Event.SYNC_FAIL, mapOf(Property.MESSAGE to text)) reaches each vendor once,
     * with that same one-entry map. An exception from any vendor stops the loop, and later vendors
     * miss the event.
     */
    fun log(group: Group, event: Event, properties: Map<Property, Any?> = emptyMap()) {
        vendors.forEach {
            it.log(group, event, properties)
        }
    }

    /**
     * Unlike log, this takes no group or event; the whole call is the properties map. A
     * JSONException raised by any vendor propagates to the caller. It also skips the vendors not
     * yet reached, so callers must catch it.
     */
    @Throws(JSONException::class)
    fun logRevenue(properties: Map<Property, Any?>) {
        vendors.forEach {
            it.logRevenue(properties)
        }
    }

    companion object {
        /**
         * This is created on first access. Kotlin's default lazy is synchronized, so concurrent
         * first reads still share one instance. Its vendors set must still be assigned before any
         * method is used.
         */
        val default: Analytics by lazy {
            Analytics()
        }
    }
}
