/*
 * Moves a ReversePaymentRequest across an Android Parcel by writing credentials, payment id, app
 * transaction id, value and the receipt flag in that order, then reading them back in the same
 * order. Credentials go through Credentials$$Parcelable with the same IdentityCollection, so all
 * objects in one parcel share one key numbering and an object met twice is read back as one
 * instance. Each writeToParcel call and each createFromParcel call starts a fresh collection.
 */
package br.com.garrizo.android.payments.api;

/**
 * Parceler wrapper for {@link ReversePaymentRequest}; instances already written are referenced by their identity key.
 */
public class ReversePaymentRequest$$Parcelable
    implements android.os.Parcelable,
        org.parceler.ParcelWrapper<br.com.garrizo.android.payments.api.ReversePaymentRequest>
{

    private br.com.garrizo.android.payments.api.ReversePaymentRequest reversePaymentRequest;

    public ReversePaymentRequest$$Parcelable(br.com.garrizo.android.payments.api.ReversePaymentRequest reversePaymentRequest$$2) {
        reversePaymentRequest = reversePaymentRequest$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(reversePaymentRequest, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(br.com.garrizo.android.payments.api.ReversePaymentRequest reversePaymentRequest$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$1 = identityMap$$0.getKey(reversePaymentRequest$$1);
        // An instance already in the collection is written as its key alone; otherwise a new key
        // is assigned and the fields follow it.
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$0.put(reversePaymentRequest$$1));
            br.com.garrizo.android.payments.api.Credentials$$Parcelable.write(reversePaymentRequest$$1 .getCredentials(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(reversePaymentRequest$$1 .getPaymentId());
            parcel$$1 .writeString(reversePaymentRequest$$1 .getAppTransactionId());
            // The BigDecimal goes through Java serialization, so null and the scale both survive
            // the round trip; for example, 10.50 comes back with scale 2.
            parcel$$1 .writeSerializable((java.io.Serializable) reversePaymentRequest$$1 .getValue());
            // The primitive flag is stored as 1 or 0 and read back by comparing with 1, so any
            // other int reads as false.
            parcel$$1 .writeInt(((reversePaymentRequest$$1 .isShowReceiptView())?1:0));
        }
    }

    @Override
    public br.com.garrizo.android.payments.api.ReversePaymentRequest getParcel() {
        return reversePaymentRequest;
    }

    public static br.com.garrizo.android.payments.api.ReversePaymentRequest read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int reservation$$0;
        int identity$$0 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$0)) {
            // A present key that is still reserved marks an object whose fields are being read, so
            // the read throws instead of returning a half-built instance.
            if (identityMap$$1 .isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.ReversePaymentRequest) identityMap$$1 .get(identity$$0));
        } else {
            // Registering the empty instance before reading credentials lets the nested read share
            // the collection while this object is under construction.
            reservation$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.ReversePaymentRequest reversePaymentRequest$$0 = new br.com.garrizo.android.payments.api.ReversePaymentRequest();
            identityMap$$1 .put(reservation$$0, reversePaymentRequest$$0);
            reversePaymentRequest$$0 .setCredentials(br.com.garrizo.android.payments.api.Credentials$$Parcelable.read(parcel$$2, identityMap$$1));
            reversePaymentRequest$$0 .setPaymentId(parcel$$2 .readString());
            reversePaymentRequest$$0 .setAppTransactionId(parcel$$2 .readString());
            reversePaymentRequest$$0 .setValue(((java.math.BigDecimal) parcel$$2 .readSerializable()));
            reversePaymentRequest$$0 .setShowReceiptView((parcel$$2 .readInt()==1));
            // Storing the finished object under the key from the parcel lets later occurrences of
            // that key resolve to it.
            identityMap$$1 .put(identity$$0, reversePaymentRequest$$0);
            return reversePaymentRequest$$0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static android.os.Parcelable.Creator<br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable> CREATOR = new android.os.Parcelable.Creator<br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable>() {


        @Override
        public br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        @Override
        public br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable[] newArray(int size) {
            return new br.com.garrizo.android.payments.api.ReversePaymentRequest$$Parcelable[size] ;
        }

    }
    ;
}
