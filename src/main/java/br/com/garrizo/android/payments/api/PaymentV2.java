package br.com.garrizo.android.payments.api;

import android.os.Bundle;

import br.com.garrizo.android.payments.api.utils.DateDeserializerFormats;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * The answer to a v2 payment request (REQUEST_PAYMENT). Like the v2 request it travels as JSON in
 * the bundle, under "paymentResponse", and dates may come in any of the formats
 * {@link DateDeserializerFormats} reads.
 */
public class PaymentV2 extends Payment {

    /**
     * Returns null when the bundle has no response JSON.
     */
    public static PaymentV2 fromBundle(Bundle data) {
        String rawResponse = data.getString(PaymentClient.BUNDLE_PARAMS_PAYMENT_RESPONSE);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializerFormats())
                .create();
        return gson.fromJson(rawResponse, PaymentV2.class);
    }
}
