/*
 * Holds the payment and sale context of a transaction.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Context of the payment.
 */
public class ContextData {

    /**
     * How the card was read and the fallback flag, from PmtCntxt.
     */
    @XStreamAlias("PmtCntxt")
    public PaymentContextData paymentContext;

    /**
     * Sale side of the context, from SaleCntxt.
     */
    @XStreamAlias("SaleCntxt")
    public SaleContextData saleContext;

    public PaymentContextData getPaymentContext() {
        return paymentContext;
    }

    public void setPaymentContext(PaymentContextData paymentContext) {
        this.paymentContext = paymentContext;
    }

    public SaleContextData getSaleContext() {
        return saleContext;
    }

    public void setSaleContext(SaleContextData saleContext) {
        this.saleContext = saleContext;
    }

}
