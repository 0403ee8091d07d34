/*
 * Holds a Realm-stored snapshot of one ticket's price breakdown: fare components, subtotal and
 * total, plus ICMS tax data flattened into separate nullable columns. The two companion factories
 * build it from a RoutePrice or a TravelPrice. They copy the plain fields directly and delegate
 * other taxes, subtotal and total to the source's find methods, using the payment type id and
 * insurance flag. calculateOthers then reads the stored values back.
 */
package br.com.fenrelix.guichedriver.model

import io.realm.RealmModel
import io.realm.annotations.RealmClass

/**
 * Every constructor parameter has a default, so Kotlin also generates the no-argument constructor
 * that Realm needs to instantiate the open class.
 */
@RealmClass
open class TicketPriceInformation(
        var base: Double? = null,
        var tax: Double? = null,
        var otherTaxes: Double? = null,
        //Taxa de embarque
        var boardTax: Double? = null,
        var toll: Double? = null,
        var discount: Double? = null,
        var discountDescription: String? = null,
        var bpeDiscountType: String? = null,
        var insurance: Double? = null,
        var ferry: Double? = null,
        var subtotal: Double? = null,
        var total: Double? = null,
        var icmsId: Long? = null,
        var icmsTagName: String? = null,
        var icmsPercentTax: Double? = null,
        var icmsVlTax: Double? = null,
        var icmsTaxClassification: String? = null,
        var icmsPcReductionCalculationBase: Double? = null,
        var icmsVlCalculateBase: Double? = null) : RealmModel {


    companion object {
        /**
         * When hasInsurance is false, insurance is stored as 0.0 rather than copied. The same flag
         * goes to findSubTotal and findTotalPrice, so the amounts stay consistent. A null icms
         * leaves all seven icms columns null.
         */
        fun fromRoutePriceAndPaymentTypeId(routePrice: RoutePrice, paymentTypeId: Long, hasInsurance: Boolean): TicketPriceInformation {
            return TicketPriceInformation(routePrice.base,
                    routePrice.tax,
                    routePrice.findOtherTaxes(paymentTypeId),
                    routePrice.boardTax,
                    routePrice.toll,
                    routePrice.discount,
                    routePrice.discountDescription,
                    routePrice.bpeDiscountType,
                    if (hasInsurance) routePrice.insurance else 0.0,
                    routePrice.ferry,
                    routePrice.findSubTotal(paymentTypeId, hasInsurance),
                    routePrice.findTotalPrice(paymentTypeId, hasInsurance),
                    routePrice.icms?.id,
                    routePrice.icms?.tagName,
                    routePrice.icms?.percentTax,
                    routePrice.icms?.vlTax,
                    routePrice.icms?.taxClassification,
                    routePrice.icms?.pcReductionCalculationBase,
                    routePrice.icms?.vlCalculateBase)
        }

        /**
         * Uses the same field-by-field mapping and insurance handling as above, but reads from a
         * TravelPrice.
         */
        fun fromRoutePriceAndPaymentTypeIdByTravel(travelPrice: TravelPrice, paymentTypeId: Long, hasInsurance: Boolean): TicketPriceInformation {
            return TicketPriceInformation(travelPrice.base,
                    travelPrice.tax,
                    travelPrice.findOtherTaxes(paymentTypeId),
                    travelPrice.boardTax,
                    travelPrice.toll,
                    travelPrice.discount,
                    travelPrice.discountDescription,
                    travelPrice.bpeDiscountType,
                    if (hasInsurance) travelPrice.insurance else 0.0,
                    travelPrice.ferry,
                    travelPrice.findSubTotal(paymentTypeId, hasInsurance),
                    travelPrice.findTotalPrice(paymentTypeId, hasInsurance),
                    travelPrice.icms?.id,
                    travelPrice.icms?.tagName,
                    travelPrice.icms?.percentTax,
                    travelPrice.icms?.vlTax,
                    travelPrice.icms?.taxClassification,
                    travelPrice.icms?.pcReductionCalculationBase,
                    travelPrice.icms?.vlCalculateBase)
        }
    }

    /**
     * A null component counts as zero. For example, otherTaxes 2.5 with ferry null gives 2.5, and
     * both null give 0.0.
     */
    fun calculateOthers(): Double {
        return (otherTaxes?.toDouble() ?: 0.0) + (ferry?.toDouble() ?: 0.0)
    }

}
