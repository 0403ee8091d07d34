package br.com.calnolio.sdk.android.infrastructure.http.response;

/**
 * An HTTP response: the status code and the body decoded as UTF-8 text.
 */
public interface Response {

    int getStatus();

    String getContentString();
}
