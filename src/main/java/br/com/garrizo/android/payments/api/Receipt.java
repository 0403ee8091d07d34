/*
 * Plain bean with the client and merchant copies of a receipt as strings, marked for bean-style
 * Parceler serialization through its accessors.
 */
package br.com.garrizo.android.payments.api;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Receipt {
    private String clientVia;
    private String merchantVia;

    public String getClientVia() {
        return clientVia;
    }

    public void setClientVia(String clientVia) {
        this.clientVia = clientVia;
    }

    public String getMerchantVia() {
        return merchantVia;
    }

    public void setMerchantVia(String merchantVia) {
        this.merchantVia = merchantVia;
    }
}
