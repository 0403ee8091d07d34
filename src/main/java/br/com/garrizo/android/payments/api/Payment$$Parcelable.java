/*
 * Moves a Payment across an Android Parcel for Parceler. The constructor wraps an instance, while
 * writeToParcel and CREATOR each start a fresh identity map per parcel. The static write and read
 * copy the fields one by one and pass the nested Receipt to Receipt$$Parcelable with that same
 * map. Each read must consume exactly what write produced, or every later field shifts.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Payment, used through Parceler. Fields follow the identity key in declaration order; write and read must keep the same order. Enums go by name, BigDecimal and Date through Java serialization.
 */
public class Payment$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.Payment>
{

    /**
     * The wrapped instance, which getParcel returns unchanged. It may be null, and write then
     * emits only its key.
     */
    private br.com.garrizo.android.payments.api.Payment payment$$0;

    public Payment$$Parcelable(br.com.garrizo.android.payments.api.Payment payment$$2) {
        payment$$0 = payment$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Because the IdentityCollection is new on each call, keys mean something only inside this
        // one parcel.
        write(payment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.garrizo.android.payments.api.Payment payment$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // An instance already written to this parcel (null included, which is key 0) is written
        // again only as its identity key.
        int identity$$0 = identityMap$$0 .getKey(payment$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            // The new key goes out before the fields, so read can register the object under the
            // same number.
            parcel$$0 .writeInt(identityMap$$0 .put(payment$$1));
            parcel$$0 .writeString(payment$$1 .getPaymentId());
            parcel$$0 .writeSerializable(payment$$1 .getValue());
            PaymentType paymentType$$0 = payment$$1 .getPaymentType();
            // A null type becomes a null string, which read maps back to null without calling
            // Enum.valueOf.
            parcel$$0 .writeString(((paymentType$$0 == null)?null:paymentType$$0 .name()));
            // Installments is nullable, so a marker int comes first: null writes just -1, and 3
            // writes 1 and then 3.
            if (payment$$1 .getInstallments() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(payment$$1 .getInstallments());
            }
            parcel$$0 .writeString(payment$$1 .getAcquirerId());
            parcel$$0 .writeString(payment$$1 .getAcquirerName());
            parcel$$0 .writeString(payment$$1 .getAcquirerResponseCode());
            parcel$$0 .writeSerializable(payment$$1 .getAcquirerResponseDate());
            parcel$$0 .writeString(payment$$1 .getAcquirerAuthorizationNumber());
            parcel$$0 .writeString(payment$$1 .getCardBrand());
            parcel$$0 .writeString(payment$$1 .getCardBin());
            parcel$$0 .writeString(payment$$1 .getCardPanLast4Digits());
            parcel$$0 .writeString(payment$$1 .getCaptureType());
            // This call shares the parcel's identity map, so a Receipt already written in this
            // parcel is sent again only as its key.
            Receipt$$Parcelable.write(payment$$1 .getReceipt(), parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeSerializable(payment$$1 .getPaymentDate());
            PaymentStatus paymentStatus$$0 = payment$$1 .getPaymentStatus();
            parcel$$0 .writeString(((paymentStatus$$0 == null)?null:paymentStatus$$0 .name()));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.Payment getParcel() {
        return payment$$0;
    }

    /**
     * A key already in the map returns the object built earlier in this parcel, so two references
     * written to one parcel come back as one instance.
     */
    public static br.com.garrizo.android.payments.api.Payment read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.Payment) identityMap$$1 .get(identity$$1));
        } else {
            // The key is reserved before any field is read, so a nested read that points back to
            // this object throws instead of looping.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.Payment payment$$3 = new br.com.garrizo.android.payments.api.Payment();
            identityMap$$1 .put(key$$0, payment$$3);
            payment$$3 .setPaymentId(parcel$$1 .readString());
            payment$$3 .setValue(((java.math.BigDecimal) parcel$$1 .readSerializable()));
            String paymentType$$1 = parcel$$1 .readString();
            // Enum.valueOf throws IllegalArgumentException for a name this build lacks, so
            // renaming or removing a PaymentType or PaymentStatus constant breaks reading parcels
            // that hold it.
            payment$$3 .setPaymentType(((paymentType$$1 == null)?null:Enum.valueOf(PaymentType.class, paymentType$$1)));
            int installments$$0 = parcel$$1 .readInt();
            // A negative marker means null, and no second int follows it.
            payment$$3 .setInstallments(((installments$$0 < 0)?null:Integer.valueOf(parcel$$1 .readInt())));
            payment$$3 .setAcquirerId(parcel$$1 .readString());
            payment$$3 .setAcquirerName(parcel$$1 .readString());
            payment$$3 .setAcquirerResponseCode(parcel$$1 .readString());
            payment$$3 .setAcquirerResponseDate(((java.util.Date) parcel$$1 .readSerializable()));
            payment$$3 .setAcquirerAuthorizationNumber(parcel$$1 .readString());
            payment$$3 .setCardBrand(parcel$$1 .readString());
            payment$$3 .setCardBin(parcel$$1 .readString());
            payment$$3 .setCardPanLast4Digits(parcel$$1 .readString());
            payment$$3 .setCaptureType(parcel$$1 .readString());
            // The Receipt is read at the position write placed it, between captureType and
            // paymentDate.
            payment$$3 .setReceipt(Receipt$$Parcelable.read(parcel$$1, identityMap$$1));
            payment$$3 .setPaymentDate(((java.util.Date) parcel$$1 .readSerializable()));
            String paymentStatus$$1 = parcel$$1 .readString();
            payment$$3 .setPaymentStatus(((paymentStatus$$1 == null)?null:Enum.valueOf(PaymentStatus.class, paymentStatus$$1)));
            // Registering the object under the key from the stream lets later references to that
            // key resolve to this instance.
            identityMap$$1 .put(identity$$1, payment$$3);
            return payment$$3;
        }
    }

    public static final Parcelable.Creator<Payment$$Parcelable > CREATOR = new Parcelable.Creator<Payment$$Parcelable >() {


        @Override
        public Payment$$Parcelable  createFromParcel(Parcel parcel$$1) {
            return new Payment$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public Payment$$Parcelable [] newArray(int size) {
            return new Payment$$Parcelable[size] ;
        }

    } ;

}
