// Stand-in for Firebase Performance Monitoring's URLConnection instrumentation (firebase-perf is not
// served by Maven Central). It records no traces: the connection is returned unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the given connection itself; no performance trace is recorded.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
