/*
 * Declares the binder contract of the launcher's order service together with both ends of its wire
 * protocol. A caller gets an instance from Stub.asInterface; for a remote binder that is a Proxy,
 * which writes the interface token and arguments into a Parcel and sends them under a numbered
 * transaction. On the service side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the subclass's method and writes the result. The descriptor, the codes and the
 * argument order must match on both sides.
 */
package cielo.orders.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The order service of the LIO launcher ("cielo.launcher"), bound by the order manager. Orders are
 * kept by the launcher per app credentials. Written in the form the aidl tool gives an interface:
 * a Stub for the service side and a Proxy for the client side of the binder.
 */
public interface RemoteOrderService extends IInterface {

    /** Intent action the launcher's order service answers. */
    String ACTION = "cielo.orders.ORDER_SERVICE";

    /** Stores a new order; false when the credentials are refused or the id exists. */
    boolean create(ParcelableOrder order) throws RemoteException;

    /** Replaces a stored order; false when the credentials are refused or the order is unknown. */
    boolean update(ParcelableOrder order) throws RemoteException;

    /** The stored order with this id, or null. */
    ParcelableOrder get(String clientId, String accessToken, String orderId) throws RemoteException;

    /** One page (from 0) of the app's orders, newest first. */
    List<ParcelableOrder> list(String clientId, String accessToken, int pageSize, int page) throws RemoteException;

    /** The merchant code (EC) the terminal is set up for. */
    String getMerchantCode() throws RemoteException;

    /** The payment types the terminal accepts, as a JSON array of primary products. */
    String getPaymentTypes() throws RemoteException;

    /**
     * A service implements the six methods in a subclass. The constructor's attachInterface is
     * what lets asInterface hand this object straight back to callers in the same process, with no
     * parceling.
     */
    abstract class Stub extends Binder implements RemoteOrderService {
        /**
         * Written first by every Proxy call and checked by enforceInterface; it is also the answer
         * to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "cielo.orders.aidl.RemoteOrderService";

        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION. Both peers must list the methods in
         * the same order, and adding one anywhere but the end shifts every code after it.
         */
        static final int TRANSACTION_create = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_list = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMerchantCode = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPaymentTypes = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service when in this process, else a proxy; null for a null binder. */
        public static RemoteOrderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteOrderService) {
                return (RemoteOrderService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Lets a caller ask which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_create:
                // Create and update share one layout: an int flag, then the order after a 1, or
                // nothing after a 0, exactly as sendOrder writes it. The implementation receives
                // null when the flag is 0.
                case TRANSACTION_update: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableOrder order = data.readInt() != 0 ? ParcelableOrder.CREATOR.createFromParcel(data) : null;
                    boolean result = code == TRANSACTION_create ? create(order) : update(order);
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before reading the result.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_get: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three strings are read as
                    // clientId, accessToken and orderId, the order in which the Proxy writes them.
                    ParcelableOrder order = get(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    // Same flag convention as the request: 1 followed by the order, or 0 for no
                    // order.
                    if (order != null) {
                        reply.writeInt(1);
                        order.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_list: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ParcelableOrder> orders = list(data.readString(), data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    // A null list is written as a count of -1, which the Proxy's
                    // createTypedArrayList turns back into null.
                    reply.writeTypedList(orders);
                    return true;
                }
                case TRANSACTION_getMerchantCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String merchantCode = getMerchantCode();
                    reply.writeNoException();
                    reply.writeString(merchantCode);
                    return true;
                }
                case TRANSACTION_getPaymentTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    String paymentTypes = getPaymentTypes();
                    reply.writeNoException();
                    reply.writeString(paymentTypes);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each call obtains a request and a reply Parcel, writes the token and arguments, and
         * makes a blocking transact. It then lets readException rethrow an exception the service
         * reported, reads the result, and recycles both Parcels in finally even when a step
         * throws.
         */
        private static final class Proxy implements RemoteOrderService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean create(ParcelableOrder order) throws RemoteException {
                return sendOrder(TRANSACTION_create, order);
            }

            @Override
            public boolean update(ParcelableOrder order) throws RemoteException {
                return sendOrder(TRANSACTION_update, order);
            }

            /**
             * Shared by create and update, which differ only in transaction code.
             */
            private boolean sendOrder(int code, ParcelableOrder order) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (order != null) {
                        data.writeInt(1);
                        order.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make a two-way call: this thread waits for the reply. A failed
                    // transaction, such as one to a dead process, surfaces as RemoteException.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // Any non-zero int is true, matching the 1 or 0 the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ParcelableOrder get(String clientId, String accessToken, String orderId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientId);
                    data.writeString(accessToken);
                    data.writeString(orderId);
                    remote.transact(TRANSACTION_get, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelableOrder.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<ParcelableOrder> list(String clientId, String accessToken, int pageSize, int page) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientId);
                    data.writeString(accessToken);
                    data.writeInt(pageSize);
                    data.writeInt(page);
                    remote.transact(TRANSACTION_list, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(ParcelableOrder.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getMerchantCode() throws RemoteException {
                return readString(TRANSACTION_getMerchantCode);
            }

            @Override
            public String getPaymentTypes() throws RemoteException {
                return readString(TRANSACTION_getPaymentTypes);
            }

            /**
             * Shared by the two argument-free getters. The result is whatever string the service
             * wrote, null included.
             */
            private String readString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
