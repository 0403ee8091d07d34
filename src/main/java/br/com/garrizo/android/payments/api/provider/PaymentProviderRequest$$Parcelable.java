/*
 * Serializes a PaymentProviderRequest into an Android Parcel and rebuilds it from one, so the
 * request can travel in Bundles and Intents through Parceler. write and read must handle the
 * fields in the same order: finish value, columns, payment id, last digits, finish date, start
 * value, application info, start date, status. An IdentityCollection shared through one write or
 * read gives each object an integer key. An instance already written is then sent as its key alone
 * and read back as the same instance. Null arrays and lists are marked by a count of -1.
 */
package br.com.garrizo.android.payments.api.provider;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.garrizo.android.payments.api.ApplicationInfo$$Parcelable;
import br.com.garrizo.android.payments.api.PaymentStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentProviderRequest$$Parcelable implements Parcelable, ParcelWrapper<PaymentProviderRequest> {

    /**
     * The wrapped request, written by writeToParcel and returned by getParcel.
     */
    private PaymentProviderRequest paymentProviderRequest$$0;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<PaymentProviderRequest$$Parcelable> CREATOR = new Creator<PaymentProviderRequest$$Parcelable>() {
        public PaymentProviderRequest$$Parcelable createFromParcel(Parcel parcel) {
            // Each incoming parcel gets a fresh IdentityCollection, so shared instances are
            // resolved only within that one parcel.
            return new PaymentProviderRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PaymentProviderRequest$$Parcelable[] newArray(int size) {
            return new PaymentProviderRequest$$Parcelable[size];
        }
    };

    public PaymentProviderRequest$$Parcelable(PaymentProviderRequest request) {
        paymentProviderRequest$$0 = request;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentProviderRequest$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PaymentProviderRequest request, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance was already written earlier in the same parcel,
        // so only its key is written and read returns the stored object.
        int key = identityMap.getKey(request);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // A new instance's key is written ahead of its fields so read can register the rebuilt
            // object under it.
            parcel.writeInt(identityMap.put(request));
            parcel.writeSerializable(request.getFinishValue());
            // Writing -1 for a null array lets read tell null apart from an empty array, which
            // writes 0 and no strings.
            if (request.getColumns() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(request.getColumns().length);
                for (String column : request.getColumns()) {
                    parcel.writeString(column);
                }
            }
            parcel.writeString(request.getPaymentId());
            parcel.writeString(request.getLastDigits());
            parcel.writeSerializable(request.getFinishDate());
            parcel.writeSerializable(request.getStartValue());
            // Passing the same identityMap lets an ApplicationInfo reached twice come back as one
            // instance.
            ApplicationInfo$$Parcelable.write(request.getApplicationInfo(), parcel, flags, identityMap);
            parcel.writeSerializable(request.getStartDate());
            if (request.getStatus() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(request.getStatus().size());
                for (PaymentStatus status : request.getStatus()) {
                    // Enum constants travel by name, and a null element is written as a null
                    // string.
                    parcel.writeString(status == null ? null : status.name());
                }
            }
        }
    }

    public PaymentProviderRequest getParcel() {
        return paymentProviderRequest$$0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the write order; a change to one method must be mirrored in the other, or
     * later fields are read from the wrong bytes.
     */
    public static PaymentProviderRequest read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object still being built, so meeting it again means a
            // cycle that cannot be resolved, and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PaymentProviderRequest)identityMap.get(identity);
        }
        // The request is stored under a newly reserved key before its fields are read, then under
        // the key read from the parcel once complete.
        int reservation = identityMap.reserve();
        PaymentProviderRequest paymentProviderRequest = new PaymentProviderRequest();
        identityMap.put(reservation, paymentProviderRequest);
        paymentProviderRequest.setFinishValue((BigDecimal)parcel.readSerializable());
        int columnCount = parcel.readInt();
        String [] columns = null;
        // Any negative count, such as the -1 written for null, yields null, while a count of 0
        // yields an empty array.
        if (columnCount < 0) {
            columns = null;
        } else {
            columns = new String[columnCount];
            for (int index = 0; index < columnCount; index++) {
                columns[index] = parcel.readString();
            }
        }
        paymentProviderRequest.setColumns(columns);
        paymentProviderRequest.setPaymentId(parcel.readString());
        paymentProviderRequest.setLastDigits(parcel.readString());
        paymentProviderRequest.setFinishDate((Date)parcel.readSerializable());
        paymentProviderRequest.setStartValue((BigDecimal)parcel.readSerializable());
        paymentProviderRequest.setApplicationInfo(ApplicationInfo$$Parcelable.read(parcel, identityMap));
        paymentProviderRequest.setStartDate((Date)parcel.readSerializable());
        int statusCount = parcel.readInt();
        ArrayList<PaymentStatus> statusList = null;
        if (statusCount >= 0) {
            statusList = new ArrayList<PaymentStatus>(statusCount);
            for (int index = 0; index < statusCount; index++) {
                String statusName = parcel.readString();
                // valueOf throws IllegalArgumentException for a name that matches no PaymentStatus
                // constant.
                statusList.add(statusName == null ? null : PaymentStatus.valueOf(statusName));
            }
        }
        // This is null when the count was negative, so a request written with null status reads
        // back with null rather than the empty list the constructor sets.
        paymentProviderRequest.setStatus(statusList);
        identityMap.put(identity, paymentProviderRequest);
        return paymentProviderRequest;
    }
}
