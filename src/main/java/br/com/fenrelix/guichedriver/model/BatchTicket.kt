/*
 * Defines a Realm-persisted ticket record keyed by id. References to the line, stops and users are
 * plain Long ids, and date-times are kept as strings.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The class is open and every parameter has a default because Realm subclasses model classes and
 * needs a no-argument constructor.
 */
@RealmClass
open class BatchTicket(
        @PrimaryKey
        var id: Long? = null,
        var busLineId: Long? = null,
        var originLegStopId: Long? = null,
        var destinationLegStopId: Long? = null,
        var locator: String? = null,
        var expirationDateTimeString: String? = null,
        var customerCardNumber: String? = null,
        var customerName: String? = null,
        var customerDocumentType: String? = null,
        var customerDocument: String? = null,
        var customerBpeLink: String? = null,
        var status: String? = null,
        var whoBoardedId: Long? = null,
        var boardedDateTimeString: String? = null,
        var inactiveId: Long? = null,
        var isBoarded: Boolean = false,
        var isTransmitted: Boolean = false
) : RealmModel
