/*
 * Wraps a PaymentRequest so it can be written to and rebuilt from an Android Parcel. write emits
 * an identity key and, only the first time an instance is seen, its fields in a fixed order, which
 * read consumes in the same order, so the two must change together. An IdentityCollection passed
 * down through nested calls such as ApplicationInfo$$Parcelable lets repeated references decode to
 * one object and detects construction loops. CREATOR rebuilds the wrapper using a fresh collection
 * for each parcel.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentRequest$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.PaymentRequest>
{

    private br.com.garrizo.android.payments.api.PaymentRequest paymentRequest$$0;

    public PaymentRequest$$Parcelable(br.com.garrizo.android.payments.api.PaymentRequest paymentRequest$$2) {
        paymentRequest$$0 = paymentRequest$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(paymentRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.garrizo.android.payments.api.PaymentRequest paymentRequest$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet recorded; otherwise only its key is written,
        // so a second reference costs one int.
        int identity$$0 = identityMap$$0 .getKey(paymentRequest$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(paymentRequest$$1));
            // A null installments value is written as the marker -1; otherwise 1 is written,
            // followed by the value. read tests the marker with < 0.
            if (paymentRequest$$1 .getInstallments() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(paymentRequest$$1 .getInstallments());
            }
            ApplicationInfo$$Parcelable.write(paymentRequest$$1 .getAppInfo(), parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeString(paymentRequest$$1 .getAppTransactionId());
            // A null list is written as -1; otherwise its size is followed by one name per entry,
            // with a null entry written as a null string. For example, a two-entry list with a
            // null second entry writes 2, a name, then null.
            if (paymentRequest$$1 .getPaymentTypes() == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(paymentRequest$$1 .getPaymentTypes().size());
                for (br.com.garrizo.android.payments.api.PaymentType type$$0 : paymentRequest$$1 .getPaymentTypes()) {
                    parcel$$0 .writeString((type$$0 == null)?null:type$$0 .name());
                }
            }
            // The amount goes through Java serialization, which keeps its exact scale.
            parcel$$0 .writeSerializable(paymentRequest$$1 .getValue());
            // The boolean is stored as 1 or 0.
            parcel$$0 .writeInt(((paymentRequest$$1 .isShowReceiptView())?1:0));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.PaymentRequest getParcel() {
        return paymentRequest$$0;
    }

    public static br.com.garrizo.android.payments.api.PaymentRequest read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        // A known key is either still reserved, meaning an instance loop, which throws, or already
        // built, in which case the existing object is returned.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.PaymentRequest) identityMap$$1 .get(identity$$1));
        } else {
            // A key is reserved and the empty instance is stored under it before any field is
            // read.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.PaymentRequest paymentRequest$$3 = new br.com.garrizo.android.payments.api.PaymentRequest();
            identityMap$$1 .put(key$$0, paymentRequest$$3);
            int int$$0 = parcel$$1 .readInt();
            paymentRequest$$3 .setInstallments(((int$$0 < 0)?null:Integer.valueOf(parcel$$1 .readInt())));
            paymentRequest$$3 .setAppInfo(ApplicationInfo$$Parcelable.read(parcel$$1, identityMap$$1));
            paymentRequest$$3 .setAppTransactionId(parcel$$1 .readString());
            int int$$1 = parcel$$1 .readInt();
            // A negative count yields a null list, and the loop body does not run because count$$0
            // < int$$1 is false.
            ArrayList<PaymentType> list$$0 = ((int$$1 < 0)?null:new ArrayList<PaymentType>(int$$1));
            for (int count$$0 = 0; (count$$0<int$$1); count$$0++) {
                String string$$1 = parcel$$1 .readString();
                if (list$$0 != null) {
                    // Enum.valueOf throws IllegalArgumentException if the name is not a
                    // PaymentType constant.
                    list$$0 .add((string$$1 == null)?null:((br.com.garrizo.android.payments.api.PaymentType) Enum.valueOf(br.com.garrizo.android.payments.api.PaymentType.class, string$$1)));
                }
            }
            paymentRequest$$3 .setPaymentTypes(list$$0);
            paymentRequest$$3 .setValue(((BigDecimal) parcel$$1 .readSerializable()));
            // Only the value 1 reads as true.
            paymentRequest$$3 .setShowReceiptView(((parcel$$1 .readInt()==1)?true:false));
            // Storing the object under the identity read from the parcel makes later references to
            // that key return this same instance.
            identityMap$$1 .put(identity$$1, paymentRequest$$3);
            return paymentRequest$$3;
        }
    }

    public static final Parcelable.Creator<PaymentRequest$$Parcelable > CREATOR = new Parcelable.Creator<PaymentRequest$$Parcelable >() {


        @Override
        public PaymentRequest$$Parcelable  createFromParcel(Parcel parcel$$1) {
            return new PaymentRequest$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public PaymentRequest$$Parcelable [] newArray(int size) {
            return new PaymentRequest$$Parcelable[size] ;
        }

    } ;

}
