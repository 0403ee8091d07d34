package br.com.garrizo.android.payments.api.client;

import android.content.Context;

/**
 * A client of a service of the payments app: bind to it, unbind, and tell whether it is bound.
 */
public interface Client {

    /**
     * Binds to the service. The callback hears about the connection and about its end.
     *
     * @return whether binding was started (or the client was already bound)
     */
    boolean bind(Context context, OnConnectionCallback connectionCallback);

    void unbind(Context context);

    boolean isBound();

    /**
     * Connection events of a {@link Client}.
     */
    interface OnConnectionCallback {
        void onConnected();

        /**
         * @param killed true when the service went away without unbind() being called
         */
        void onDisconnected(boolean killed);
    }
}
