/*
 * Flattens an ApplicationInfo into a Parcel and rebuilds it, so it can cross Android process
 * boundaries. writeToParcel and CREATOR each start a fresh identity map and pass it to the static
 * write and read. These walk the object and call the Credentials wrapper's own write and read with
 * that same map, so keys stay unique across all nested objects of one parcel. read must consume
 * values in exactly the order write produced them.
 */
package br.com.garrizo.android.payments.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for ApplicationInfo, used through Parceler. The layout is the identity key, the credentials (through their own wrapper, sharing the identity map), then softwareVersion; write and read must keep this order.
 */
public class ApplicationInfo$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.garrizo.android.payments.api.ApplicationInfo>
{

    /**
     * The wrapped object; it may be null, which write encodes as key 0 alone.
     */
    private br.com.garrizo.android.payments.api.ApplicationInfo applicationInfo$$0;

    public ApplicationInfo$$Parcelable(br.com.garrizo.android.payments.api.ApplicationInfo applicationInfo$$2) {
        applicationInfo$$0 = applicationInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(applicationInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Worked example with a fresh map, which holds only null at 0: a new ApplicationInfo gets key
     * 1 and its new credentials key 2, giving the stream 1, 2, applicationId, secretToken,
     * softwareVersion. Null credentials give 1, 0, softwareVersion instead.
     */
    public static void write(br.com.garrizo.android.payments.api.ApplicationInfo applicationInfo$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        // An instance already written to this parcel (null included, which is key 0) is written
        // again only as its identity key.
        int identity$$0 = identityMap$$0 .getKey(applicationInfo$$1);
        if (identity$$0 != -1) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(applicationInfo$$1));
            Credentials$$Parcelable.write(applicationInfo$$1 .getCredentials(), parcel$$0, flags, identityMap$$0);
            parcel$$0 .writeString(applicationInfo$$1 .getSoftwareVersion());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public br.com.garrizo.android.payments.api.ApplicationInfo getParcel() {
        return applicationInfo$$0;
    }

    /**
     * Returns the instance already rebuilt for a key seen earlier in this parcel, or else builds a
     * new one. A key of 0 finds the null stored there and returns null.
     */
    public static br.com.garrizo.android.payments.api.ApplicationInfo read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((br.com.garrizo.android.payments.api.ApplicationInfo) identityMap$$1 .get(identity$$1));
        } else {
            // The new instance is registered before its credentials are read, so a later key in
            // the same parcel that points back to it resolves to this object instead of recursing.
            int key$$0 = identityMap$$1 .reserve();
            br.com.garrizo.android.payments.api.ApplicationInfo applicationInfo$$3 = new br.com.garrizo.android.payments.api.ApplicationInfo();
            identityMap$$1 .put(key$$0, applicationInfo$$3);
            applicationInfo$$3 .setCredentials(Credentials$$Parcelable.read(parcel$$1, identityMap$$1));
            applicationInfo$$3 .setSoftwareVersion(parcel$$1 .readString());
            // Also stores the object under the key the writer used, so later repeats of that key
            // find it.
            identityMap$$1 .put(identity$$1, applicationInfo$$3);
            return applicationInfo$$3;
        }
    }

    public static final Parcelable.Creator<ApplicationInfo$$Parcelable > CREATOR = new Parcelable.Creator<ApplicationInfo$$Parcelable >() {


        @Override
        public ApplicationInfo$$Parcelable  createFromParcel(Parcel parcel$$1) {
            // Each parcel is decoded with its own empty map, matching writeToParcel, so keys never
            // carry over from one parcel to another.
            return new ApplicationInfo$$Parcelable (read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public ApplicationInfo$$Parcelable [] newArray(int size) {
            return new ApplicationInfo$$Parcelable[size] ;
        }

    } ;

}
