/*
 * Holds one route fare (leg stops, ticket and seat type, price parts, ICMS data and
 * per-payment-type add-on taxes) as a Realm model that can also travel in a Parcel. The companion
 * Parceler writes every field in a fixed sequence and create reads them back in that same
 * sequence, so the two must change together. Nullable numbers and the nullable boolean carry an
 * extra int flag, while strings, the Icms object and the add-on list use their own null handling.
 * The find methods price a sale for a payment type, preferring a matching AddOnTax and otherwise
 * falling back to this record's own values.
 */
package br.com.fenrelix.guichedriver.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

/**
 * Because the companion implements Parceler, Parcelize uses its create and write instead of
 * generating field code, so new constructor fields are not parcelled unless added to both methods.
 */
@Parcelize
@RealmClass
open class RoutePrice(
    @PrimaryKey  var id:String? = null,
    var legStopOriginId:Long? = null,
    var legStopDestinationId:Long? = null,
    var legStopOriginTicketId:Long? = null,
    var legStopDestinationTicketId:Long? = null,
    var ticketTypeId:Long? = null,
    var seatTypeId:Long? = null,
    var isNominalSale:Boolean? = null,
    var base:Double? = null,
    var tax:Double? = null,
    var boardTax:Double? = null,
    var toll:Double? = null,
    var discount:Double? = null,
    var discountDescription:String? = null,
    var bpeDiscountType:String? = null,
    var insurance:Double? = null,
    var ferry:Double? = null,
    var subtotal:Double? = null,
    var total:Double? = null,
    var icms: Icms? = null,
    var temporaryId: Boolean = false,
    var fromSync: Boolean = false,
    var addOnTaxes: RealmList<AddOnTax> = RealmList()

) : RealmModel, Parcelable {
    // Nullable numbers are written with a leading presence flag (1 = present, 0 = null)
    companion object : Parceler<RoutePrice> {
        /**
         * Each read must mirror the matching write step; a single flag read out of place shifts
         * every later field and yields garbage or a read past the data.
         */
        override fun create(parcel: Parcel): RoutePrice {
            // Arguments are positional and follow the constructor order, so the read sequence is
            // also tied to the constructor's parameter order.
            return RoutePrice(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readParcelable<Icms>(RoutePrice::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AddOnTaxListParceler.create(parcel) ?: RealmList()
            )
        }

        /**
         * For legStopOriginId = 5 this writes int 1 then long 5; for null it writes only int 0,
         * which is why create checks the flag before reading a value.
         */
        override fun RoutePrice.write(parcel: Parcel, flags: Int) {
            parcel.writeString(this.id)

            if(this.legStopOriginId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.legStopOriginId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.legStopDestinationId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.legStopDestinationId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.legStopOriginTicketId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.legStopOriginTicketId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.legStopDestinationTicketId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.legStopDestinationTicketId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.ticketTypeId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.ticketTypeId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.seatTypeId != null)
            {
                parcel.writeInt(1)
                parcel.writeLong(this.seatTypeId!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            // isNominalSale is tri-state, so it takes two ints: false becomes 1, 0; true becomes
            // 1, 1; null becomes just 0.
            if(this.isNominalSale != null)
            {
                parcel.writeInt(1)
                parcel.writeInt(if (this.isNominalSale!!) 1 else 0)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.base != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.base!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.tax != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.tax!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.boardTax != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.boardTax!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.toll != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.toll!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.discount != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.discount!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            // Strings need no presence flag because writeString and readString already carry null.
            parcel.writeString(this.discountDescription)
            parcel.writeString(this.bpeDiscountType)

            if(this.insurance != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.insurance!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.ferry != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.ferry!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.subtotal != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.subtotal!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            if(this.total != null)
            {
                parcel.writeInt(1)
                parcel.writeDouble(this.total!!)
            }
            else
            {
                parcel.writeInt(0)
            }

            // Icms is read back with RoutePrice's class loader in create.
            parcel.writeParcelable(this.icms, flags)
            // These two booleans are non-null, so they are stored as a single 1 or 0 with no
            // presence flag.
            parcel.writeInt(if (this.temporaryId == true) 1 else 0)
            parcel.writeInt(if (this.fromSync == true) 1 else 0)

            // The add-on list is written last, matching its last position in create; create
            // substitutes an empty RealmList if the parceler returns null.
            with(AddOnTaxListParceler) { addOnTaxes.write(parcel, flags) }
        }
    }

    /**
     * Returns 0, marking no special content such as file descriptors in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Uses the first add-on tax whose paymentTypeId equals the argument (a null argument matches
     * an add-on with a null id). Example: matching add-on total 110, insurance 5, hasInsurance
     * true gives 115; with no match and own total 100 it gives 105; with every total null it gives
     * 0 plus insurance.
     */
    fun findTotalPrice(paymentTypeId: Long?, hasInsurance: Boolean): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        // A matching add-on with a null total still falls through to this record's total.
        var total = addOnTax?.total ?: this.total ?: 0.0

        if(hasInsurance) {
            total += this.insurance ?: 0.0
        }

        return total
    }

    /**
     * Same lookup and fallback chain as findTotalPrice, but over subtotal; insurance is added to
     * the subtotal as well when hasInsurance is true.
     */
    fun findSubTotal(paymentTypeId: Long?, hasInsurance: Boolean): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        var total = addOnTax?.subtotal ?: this.subtotal ?: 0.0

        if(hasInsurance) {
            total += this.insurance ?: 0.0
        }

        return total
    }

    /**
     * Unlike the other two methods, there is no fallback to this record's fields: with no matching
     * add-on, or a null otherTaxes, the result is 0.0.
     */
    fun findOtherTaxes(paymentTypeId: Long?): Double {
        val addOnTax = this.addOnTaxes.find { it.paymentTypeId == paymentTypeId }

        return addOnTax?.otherTaxes ?: 0.0
    }
}
