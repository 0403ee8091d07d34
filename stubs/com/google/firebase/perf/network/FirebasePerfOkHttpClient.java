// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.network.FirebasePerfOkHttpClient
// (firebase-perf is not served by the registries used here): a pass-through that runs the OkHttp call
// without recording network metrics.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
