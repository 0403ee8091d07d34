/*
 * Packs a Credentials object into a Parcel and rebuilds it from one. The static write and read are
 * used on their own through writeToParcel and CREATOR, each with a new identity map. The
 * ApplicationInfo wrapper also calls them directly with its shared map, so the encoding must stay
 * valid when nested inside another object's stream.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Credentials, used through Parceler. The layout is the identity key, then applicationId, then secretToken; write and read must keep this order.
 */
public class Credentials$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.Credentials>
{

    /**
     * Wrapped object returned by getParcel; a null value is written as key 0 only.
     */
    private br.com.garrizo.android.payments.api.Credentials credentials$$0;

    public Credentials$$Parcelable(br.com.garrizo.android.payments.api.Credentials credentials$$2) {
        credentials$$0 = credentials$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(credentials$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Standalone, a new instance gets key 1 and is followed by its two strings. Nested after an
     * ApplicationInfo that took key 1, it gets key 2. If the same Credentials instance is written
     * twice into one parcel, the second time only its key is written.
     */
    public static void write(br.com.garrizo.android.payments.api.Credentials credentials$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // An instance already written to this parcel (null included, which is key 0) is written
        // again only as its identity key.
        int identity$$0 = identityMap$$0 .getKey(credentials$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(credentials$$1));
            parcel$$0 .writeString(credentials$$1 .getApplicationId());
            parcel$$0 .writeString(credentials$$1 .getSecretToken());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.Credentials getParcel() {
        return credentials$$0;
    }

    public static br.com.garrizo.android.payments.api.Credentials read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not yet filled means an object was referenced while still
            // under construction; no usable instance exists, so reading stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.Credentials) identityMap$$1 .get(identity$$1));
        } else {
            // The instance is put in the map before its strings are read, keeping the reader's key
            // numbering in step with the writer's.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.Credentials credentials$$3 = new br.com.garrizo.android.payments.api.Credentials();
            identityMap$$1 .put(key$$0, credentials$$3);
            credentials$$3 .setApplicationId(parcel$$1 .readString());
            credentials$$3 .setSecretToken(parcel$$1 .readString());
            identityMap$$1 .put(identity$$1, credentials$$3);
            return credentials$$3;
        }
    }

    public static final Parcelable.Creator<Credentials$$Parcelable > CREATOR = new Parcelable.Creator<Credentials$$Parcelable >() {


        @Override
        public Credentials$$Parcelable  createFromParcel(Parcel parcel$$1) {
            // A fresh map per parcel means keys from one parcel are never looked up in another.
            return new Credentials$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public Credentials$$Parcelable [] newArray(int size) {
            // Required by Parcelable.Creator; the array slots are all null.
            return new Credentials$$Parcelable[size] ;
        }

    } ;

}
