/*
 * Sends HTTP GET and POST requests through one lazily built OkHttp client that is limited to TLS
 * 1.2 and 1.3, and returns each response body as a string. The get method and both post overloads
 * only prepare a Request.Builder, then hand it to request. That method sets the URL, adds any
 * headers queued with addHeader, runs the call through the Firebase Performance wrapper and logs
 * the negotiated cipher and TLS version. Queued headers live in one static map shared by every
 * caller, so addHeader must be called just before the request it is meant for.
 */
package stone.network;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import stone.logger.StoneLogger;
import stone.network.helper.TLSSocketFactory;

public class NetworkConnector {

    private static final StoneLogger logger = StoneLogger.getLogger("NetworkConnector");

    private static final String TAG = NetworkConnector.class.getName();
    /**
     * Filled by addHeader and read by the next call to request, which empties it once the request
     * is built.
     */
    private static final Map<String, String> HEADERS = new HashMap<>();

    /**
     * Built on first use by getOkHttpInstance and reused afterwards, so its timeouts and TLS
     * settings are fixed from then on.
     */
    private static OkHttpClient client = null;
    /**
     * Starts from OkHttp's modern TLS spec, enables every cipher suite, and allows only TLS 1.2
     * and 1.3 as protocols.
     */
    private static final ConnectionSpec SPEC = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .allEnabledCipherSuites()
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .build();


    public static String get(String url, Map<String, String> params) throws IOException {
        HttpUrl.Builder urlParams = HttpUrl.parse(url).newBuilder();

        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet())
                urlParams.addQueryParameter(entry.getKey(), entry.getValue());

        Request.Builder request = new Request.Builder().get();

        return request(urlParams.build().toString(), request);
    }

    /**
     * Sends the string as an application/xml body.
     */
    public static String post(String url, String xml) throws IOException {
        return post(url, xml, MediaTypes.XML);
    }

    public static String post(String url, String body, MediaType type) throws IOException {
        logger.sensitive("HTTP REQUEST: BODY = {}", body);
        RequestBody request = RequestBody.create(type, body);
        Request.Builder post = new Request.Builder().post(request);

        return request(url, post);
    }

    /**
     * Returns null when the response has no body. The status code is not checked, so an error
     * response's body is returned like any other. Network failures reach the caller as IOException
     * from execute.
     */
    public static String request(String url, Request.Builder request) throws IOException {
        logger.sensitive("HTTP REQUEST: URL = {}", url);
        request.url(url);

        if (!HEADERS.isEmpty())
            for (Map.Entry<String, String> entry : HEADERS.entrySet())
                request.addHeader(entry.getKey(), entry.getValue());

        OkHttpClient client = getOkHttpInstance();
        Request req = request.build();
        // Emptied before execute, so a call that throws does not leave its headers behind for the
        // next request.
        HEADERS.clear();
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(req));

        CipherSuite cipherSuite = null;
        TlsVersion tlsVersion = null;
        // The handshake is null for a plain HTTP connection, so both logged values stay null then.
        Handshake handshake = response.handshake();

        if (handshake != null) {
            cipherSuite = handshake.cipherSuite();
            tlsVersion = handshake.tlsVersion();
        }

        logger.sensitive("CIPHER: {}", cipherSuite);
        logger.debug("TLS: {}", tlsVersion);

        String strResponse = null;

        // Headers from addHeader apply to a single request. They are cleared once the request
        // is built.
        if (!HEADERS.isEmpty())
            HEADERS.clear();

        ResponseBody body = response.body();

        if (body != null) {
            // string() reads the whole body into memory and closes it.
            strResponse = body.string();
            logger.sensitive("HTTP RESPONSE: {}", strResponse);
        }

        return strResponse;
    }

    /**
     * Builds a TLSv1.2 context with default key and trust managers and wraps its socket factory.
     * Any failure is only logged, and the builder keeps its default socket factory.
     */
    private static void enableTlsOnPreLollipop(OkHttpClient.Builder clientBuilder) {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            sc.init(null, null, null);
            clientBuilder.sslSocketFactory(new TLSSocketFactory(sc.getSocketFactory()));

        } catch (Exception exception) {
            logger.sensitive("OkHttpTLSCompat: {}, {}", "Error while setting TLS 1.2", exception);
        }
    }

    private static OkHttpClient getOkHttpInstance() {
        if (client != null)
            return client;

        List<ConnectionSpec> list = Collections.singletonList(SPEC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionSpecs(list);
        // Read and write timeouts are one minute each; the connect timeout keeps OkHttp's default.
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);

        // Only Android versions below Lollipop (API 21) get the wrapped socket factory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            enableTlsOnPreLollipop(builder);

        return (client = builder.build());
    }

    /**
     * Adding the same key twice keeps only the last value for the next request.
     */
    public static void addHeader(String key, String value) {
        HEADERS.put(key, value);
    }

    /**
     * Media types for post; XML is the one used by the two-argument overload.
     */
    public static class MediaTypes {
        public static final MediaType XML = MediaType.parse("application/xml");
        public static final MediaType JSON = MediaType.parse("application/json");
    }
}
