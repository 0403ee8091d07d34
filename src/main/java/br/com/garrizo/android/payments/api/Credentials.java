package br.com.garrizo.android.payments.api;

import org.parceler.Parcel;

/**
 * Identifies the calling application to the payments app. BEAN serialization: Parceler goes
 * through the getters and setters.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Credentials {

    private String applicationId;

    private String secretToken;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }
}
