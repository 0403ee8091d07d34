/*
 * Builds travel price records from route prices. Each RoutePrice in the given Realm list is copied
 * field by field into a new TravelPrice, and the copies are gathered into a fresh RealmList.
 */
package br.com.fenrelix.guichedriver.shared.utils

import br.com.fenrelix.guichedriver.model.RoutePrice
import br.com.fenrelix.guichedriver.model.TravelPrice
import io.realm.RealmList

class TravelPriceUtils {

    /**
     * The result has the same count and order as routePrice, so an empty input gives an empty
     * list. primaryKeyTravel is stored unchanged even when it is null.
     */
    fun convertRoutePrice(routePrice: RealmList<RoutePrice>, primaryKeyTravel: String?): RealmList<TravelPrice> {
        val list = RealmList<TravelPrice>()

        // map first builds an ordinary list of new objects, and forEach then adds each one to the
        // RealmList that is returned.
        routePrice.map { price ->
            TravelPrice().apply {
                // travelId comes from the parameter rather than from the route price, so every
                // returned entry points to the same travel.
                this.travelId = primaryKeyTravel
                this.id = price.id
                this.legStopOriginId = price.legStopOriginId
                this.legStopDestinationId = price.legStopDestinationId
                this.legStopOriginTicketId = price.legStopOriginTicketId
                this.legStopDestinationTicketId = price.legStopDestinationTicketId
                this.ticketTypeId = price.ticketTypeId
                this.seatTypeId = price.seatTypeId
                this.isNominalSale = price.isNominalSale
                this.base = price.base
                this.tax = price.tax
                this.boardTax = price.boardTax
                this.toll = price.toll
                this.discount = price.discount
                this.discountDescription = price.discountDescription
                this.bpeDiscountType = price.bpeDiscountType
                this.insurance = price.insurance
                this.ferry = price.ferry
                this.subtotal = price.subtotal
                this.total = price.total
                this.icms = price.icms
                this.temporaryId = price.temporaryId
                this.fromSync = price.fromSync
                this.addOnTaxes = price.addOnTaxes
            }
        }.forEach {
            list.add(it)
        }

        return list
    }
}
