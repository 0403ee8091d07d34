package br.com.calnolio.payment.domain.interfaces;

import br.com.calnolio.payment.domain.datamodel.Installment;
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult;
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig;

/**
 * Answers the app gives back to the terminal during a payment.
 */
public interface PaymentFlowCallback {

    /**
     * Index of the chosen card application in the list given to onTransAppSelection; a negative
     * value cancels the selection.
     */
    void setSelectedAppIndex(int index);

    void setSelectedInstallment(Installment installment);

    /**
     * The card security code typed by the cardholder, or null when none.
     */
    void setSelectedCvv(String cvv);

    /**
     * Where to draw the PIN asterisks, or null for the terminal's own layout.
     */
    void setSelectedPinLayoutConfig(PinLayoutConfig pinLayoutConfig);

    /**
     * The host's answer to the online request; the terminal then finishes the payment.
     */
    void setPaymentOnlineResult(PaymentOnlineResult paymentOnlineResult);
}
