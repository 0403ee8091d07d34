package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.RealmClass
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * A route price copied onto one travel (TravelPriceUtils.convertRoutePrice), so the travel keeps
 * selling with the prices it was synced with. travelId holds the travel's primary key; there is no
 * primary key of its own (schema step 21 of DatabaseMigration), so every copy is a new row.
 */
@Parcelize
@RealmClass
open class TravelPrice(
    var travelId: String? = null,
    var id: String? = null,
    var legStopOriginId: Long? = null,
    var legStopDestinationId: Long? = null,
    var legStopOriginTicketId: Long? = null,
    var legStopDestinationTicketId: Long? = null,
    var ticketTypeId: Long? = null,
    var seatTypeId: Long? = null,
    var isNominalSale: Boolean? = null,
    var base: Double? = null,
    var tax: Double? = null,
    var boardTax: Double? = null,
    var toll: Double? = null,
    var discount: Double? = null,
    var discountDescription: String? = null,
    var bpeDiscountType: String? = null,
    var insurance: Double? = null,
    var ferry: Double? = null,
    var subtotal: Double? = null,
    var total: Double? = null,
    var icms: Icms? = null,
    var temporaryId: Boolean = false,
    var fromSync: Boolean = false,
    var addOnTaxes: RealmList<AddOnTax> = RealmList()
) : RealmModel, Parcelable {

    companion object : Parceler<TravelPrice> {
        /**
         * Reads the fields back in the order write puts them; nullable values carry their own
         * null marker (writeValue / writeString).
         */
        override fun create(parcel: Parcel): TravelPrice {
            return TravelPrice(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readParcelable<Icms>(TravelPrice::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AddOnTaxListParceler.create(parcel) ?: RealmList()
            )
        }

        /**
         * Same order as create; the add-on list goes last.
         */
        override fun TravelPrice.write(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(travelId)
                writeString(id)
                writeValue(legStopOriginId)
                writeValue(legStopDestinationId)
                writeValue(legStopOriginTicketId)
                writeValue(legStopDestinationTicketId)
                writeValue(ticketTypeId)
                writeValue(seatTypeId)
                writeValue(isNominalSale)
                writeValue(base)
                writeValue(tax)
                writeValue(boardTax)
                writeValue(toll)
                writeValue(discount)
                writeString(discountDescription)
                writeString(bpeDiscountType)
                writeValue(insurance)
                writeValue(ferry)
                writeValue(subtotal)
                writeValue(total)
                writeParcelable(icms, flags)
                writeInt(if (temporaryId) 1 else 0)
                writeInt(if (fromSync) 1 else 0)
            }
            with(AddOnTaxListParceler) { addOnTaxes.write(parcel, flags) }
        }
    }

    /**
     * An add-on tax for the payment type replaces the base total; without one (or without its
     * total) this price's total is used, then 0.0. Insurance is added when asked for.
     */
    fun findTotalPrice(paymentTypeId: Long?, hasInsurance: Boolean): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        var total = addOnTax?.total ?: this.total ?: 0.0

        if (hasInsurance) {
            total += this.insurance ?: 0.0
        }

        return total
    }

    /**
     * Same fallback chain as findTotalPrice, over subtotal.
     */
    fun findSubTotal(paymentTypeId: Long?, hasInsurance: Boolean): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        var total = addOnTax?.subtotal ?: this.subtotal ?: 0.0

        if (hasInsurance) {
            total += this.insurance ?: 0.0
        }

        return total
    }

    /**
     * The payment type's other taxes, or 0.0 when no add-on tax matches.
     */
    fun findOtherTaxes(paymentTypeId: Long?): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        return addOnTax?.otherTaxes ?: 0.0
    }
}
