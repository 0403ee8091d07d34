/*
 * Moves an ErrorData, a response code and a message, through a Parcel and back. writeToParcel and
 * CREATOR each begin with an empty identity map and delegate to the static write and read, which
 * other wrappers can also call with a shared map. The strings are read back in the order they were
 * written, so reordering either side corrupts both fields.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ErrorData, used through Parceler. The layout is the identity key, then paymentsResponseCode, then responseMessage; write and read must keep this order.
 */
public class ErrorData$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.ErrorData>
{

    /**
     * The wrapped ErrorData; it may be null, in which case write emits just 0.
     */
    private br.com.garrizo.android.payments.api.ErrorData errorData$$0;

    public ErrorData$$Parcelable(br.com.garrizo.android.payments.api.ErrorData errorData$$2) {
        errorData$$0 = errorData$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(errorData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * With a fresh map, a new ErrorData gets key 1, so the stream is 1, paymentsResponseCode,
     * responseMessage. Null fields are passed to writeString as they are.
     */
    public static void write(br.com.garrizo.android.payments.api.ErrorData errorData$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // An instance already written to this parcel (null included, which is key 0) is written
        // again only as its identity key.
        int identity$$0 = identityMap$$0 .getKey(errorData$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(errorData$$1));
            parcel$$0 .writeString(errorData$$1 .getPaymentsResponseCode());
            parcel$$0 .writeString(errorData$$1 .getResponseMessage());
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.ErrorData getParcel() {
        return errorData$$0;
    }

    /**
     * A key already in the map returns the stored object, which is null for key 0; any other key
     * builds a new instance and reads its two strings.
     */
    public static br.com.garrizo.android.payments.api.ErrorData read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.ErrorData) identityMap$$1 .get(identity$$1));
        } else {
            // The reserved slot is filled immediately, so the instance is findable before its
            // fields are set.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.ErrorData errorData$$3 = new br.com.garrizo.android.payments.api.ErrorData();
            identityMap$$1 .put(key$$0, errorData$$3);
            errorData$$3 .setPaymentsResponseCode(parcel$$1 .readString());
            errorData$$3 .setResponseMessage(parcel$$1 .readString());
            // Also registered under the writer's key, so a repeated key later in the same parcel
            // returns this same object.
            identityMap$$1 .put(identity$$1, errorData$$3);
            return errorData$$3;
        }
    }

    /**
     * Android finds this static field by name to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<ErrorData$$Parcelable > CREATOR = new Parcelable.Creator<ErrorData$$Parcelable >() {


        @Override
        public ErrorData$$Parcelable  createFromParcel(Parcel parcel$$1) {
            return new ErrorData$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public ErrorData$$Parcelable [] newArray(int size) {
            return new ErrorData$$Parcelable[size] ;
        }

    } ;

}
