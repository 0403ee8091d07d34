/*
 * Moves a ReversePayment across an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. An IdentityCollection shared with the nested Receipt
 * wrapper maps each instance to an integer key, so an object met a second time is stored as its
 * key alone and read back as the same object. writeToParcel and CREATOR each start a new
 * collection, so keys only hold within one parcel.
 */
package br.com.garrizo.android.payments.api;

/**
 * Parceler wrapper for {@link ReversePayment}; instances already written are referenced by their identity key.
 */
public class ReversePayment$$Parcelable
    implements android.os.Parcelable,
        org.parceler.ParcelWrapper<br.com.garrizo.android.payments.api.ReversePayment>
{

    private br.com.garrizo.android.payments.api.ReversePayment reversePayment;

    public ReversePayment$$Parcelable(br.com.garrizo.android.payments.api.ReversePayment reversePayment$$2) {
        reversePayment = reversePayment$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(reversePayment, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(br.com.garrizo.android.payments.api.ReversePayment reversePayment$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // A key of -1 means this instance has not yet been written with this collection, so a new
        // key is written and the full field list follows it; otherwise only the existing key is
        // written.
        int identity$$1 = identityMap$$0.getKey(reversePayment$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$0.put(reversePayment$$1));
            // The nullable Boolean takes one int (-1) when null and two ints (1, then 1 or 0)
            // otherwise, and read must consume exactly the same count.
            if (reversePayment$$1 .getCancelable() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((reversePayment$$1 .getCancelable())?1:0));
            }
            parcel$$1 .writeString(reversePayment$$1 .getPaymentId());
            parcel$$1 .writeString(reversePayment$$1 .getAcquirerResponseCode());
            parcel$$1 .writeSerializable((java.io.Serializable) reversePayment$$1 .getAcquirerResponseDate());
            parcel$$1 .writeString(reversePayment$$1 .getAcquirerAuthorizationNumber());
            // The receipt is written inline with the same collection, so its keys share one
            // numbering with this object.
            br.com.garrizo.android.payments.api.Receipt$$Parcelable.write(reversePayment$$1 .getReceipt(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(reversePayment$$1 .getAcquirerId());
        }
    }

    @Override
    public br.com.garrizo.android.payments.api.ReversePayment getParcel() {
        return reversePayment;
    }

    public static br.com.garrizo.android.payments.api.ReversePayment read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int reservation$$0;
        int identity$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A key that is still only reserved belongs to an object whose fields are being read,
            // so the read throws instead of returning a half-built instance.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.ReversePayment) identityMap$$1 .get(identity$$0));
        } else {
            // The empty instance is registered in a reserved slot before any field is read, so
            // nested reads that share this collection can find it.
            reservation$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.ReversePayment reversePayment$$0 = new br.com.garrizo.android.payments.api.ReversePayment();
            identityMap$$1 .put(reservation$$0, reversePayment$$0);
            // The second readInt runs only when the first is not negative, mirroring write: -1
            // gives null, while 1 then 0 gives false.
            reversePayment$$0 .setCancelable(((parcel$$2 .readInt() < 0)?null:(parcel$$2 .readInt() == 1)));
            reversePayment$$0 .setPaymentId(parcel$$2 .readString());
            reversePayment$$0 .setAcquirerResponseCode(parcel$$2 .readString());
            reversePayment$$0 .setAcquirerResponseDate(((java.util.Date) parcel$$2 .readSerializable()));
            reversePayment$$0 .setAcquirerAuthorizationNumber(parcel$$2 .readString());
            reversePayment$$0 .setReceipt(br.com.garrizo.android.payments.api.Receipt$$Parcelable.read(parcel$$2, identityMap$$1));
            reversePayment$$0 .setAcquirerId(parcel$$2 .readString());
            // Storing the result under the key read from the parcel lets a later occurrence of
            // that key return this same object.
            identityMap$$1 .put(identity$$0, reversePayment$$0);
            return reversePayment$$0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static android.os.Parcelable.Creator<br.com.garrizo.android.payments.api.ReversePayment$$Parcelable> CREATOR = new android.os.Parcelable.Creator<br.com.garrizo.android.payments.api.ReversePayment$$Parcelable>() {


        @Override
        public br.com.garrizo.android.payments.api.ReversePayment$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new br.com.garrizo.android.payments.api.ReversePayment$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public br.com.garrizo.android.payments.api.ReversePayment$$Parcelable[] newArray(int size) {
            return new br.com.garrizo.android.payments.api.ReversePayment$$Parcelable[size] ;
        }

    }
    ;
}
