package br.com.calnolio.payment.domain.interfaces;

import java.util.List;

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo;
import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentInfo;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper;

/**
 * Events of a payment on the terminal, in the order they happen: callback instance, card
 * detection, card detected, application selection, instalments, application selected, CVV,
 * password, online processing, card removal, result.
 */
public interface PaymentFlowListener {

    void onCallbackInstance(PaymentFlowCallback paymentFlowCallback);

    void onTransAppSelection(List<CandidateAppInfo> candidateAppInfoList);

    void onInstallmentSelection();

    void onTransAppSelected(TransAppSelectedInfo transAppSelectedInfo);

    void onCardDetection();

    void onCardReTap();

    void onCardDetected(boolean detected);

    void onRemoveCard();

    void onCardRemoved();

    void onCvvInsertion();

    void onInsertPassword(boolean isOfflinePinVerification, int tries, boolean supportCustomAsteriskPosition);

    void onPresentQRCode(BitmapWrapper bitmap, PaymentInfo paymentInfo);

    void onRequestQRCode(long amount, TransTypeEnum transType, Installment installment);

    void onOnlineProcessing(PaymentInfo paymentInfo);

    void onResult(Result result);
}
