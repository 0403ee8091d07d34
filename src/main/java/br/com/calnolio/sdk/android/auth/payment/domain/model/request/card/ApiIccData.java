package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card;

/**
 * Chip data: the track 2 equivalent and the EMV data (TLV, hex).
 */
public interface ApiIccData {

    String getIccTrack2();

    String getEmvData();
}
