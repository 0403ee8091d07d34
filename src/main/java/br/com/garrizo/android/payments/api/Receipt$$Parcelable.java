/*
 * Wraps a Receipt so it can be written to and rebuilt from an Android Parcel. It follows the same
 * identity scheme as the PaymentRequest wrapper, writing a key and then, only for an instance not
 * seen before, its two strings. read must consume them in the same order.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Receipt$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.Receipt>
{

    private br.com.garrizo.android.payments.api.Receipt receipt$$0;

    public Receipt$$Parcelable(br.com.garrizo.android.payments.api.Receipt receipt$$2) {
        receipt$$0 = receipt$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(receipt$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.garrizo.android.payments.api.Receipt receipt$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // A Receipt already recorded in the map is written as its key alone.
        int identity$$0 = identityMap$$0 .getKey(receipt$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(receipt$$1));
            // The client copy is written first and the merchant copy second; read restores them in
            // that order.
            parcel$$0 .writeString(receipt$$1 .getClientVia());
            parcel$$0 .writeString(receipt$$1 .getMerchantVia());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.Receipt getParcel() {
        return receipt$$0;
    }

    public static br.com.garrizo.android.payments.api.Receipt read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key means the instance is still being built, so the loop cannot be
            // resolved and deserialization stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.Receipt) identityMap$$1 .get(identity$$1));
        } else {
            // The empty instance is stored under a reserved key before its fields are read.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.Receipt receipt$$3 = new br.com.garrizo.android.payments.api.Receipt();
            identityMap$$1 .put(key$$0, receipt$$3);
            receipt$$3 .setClientVia(parcel$$1 .readString());
            receipt$$3 .setMerchantVia(parcel$$1 .readString());
            // Registering the object under the parcel's identity lets later references to that key
            // return this same instance.
            identityMap$$1 .put(identity$$1, receipt$$3);
            return receipt$$3;
        }
    }

    public static final Parcelable.Creator<Receipt$$Parcelable > CREATOR = new Parcelable.Creator<Receipt$$Parcelable >() {


        @Override
        public Receipt$$Parcelable  createFromParcel(Parcel parcel$$1) {
            return new Receipt$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public Receipt$$Parcelable [] newArray(int size) {
            return new Receipt$$Parcelable[size] ;
        }

    } ;

}
