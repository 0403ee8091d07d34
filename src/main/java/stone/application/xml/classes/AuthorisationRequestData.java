/*
 * Holds the body of an authorisation request: context, environment and transaction, each mapped to
 * its own child element.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Body of an authorisation request.
 */
public class AuthorisationRequestData {

    /**
     * Payment and sale context, written as Cntxt.
     */
    @XStreamAlias("Cntxt")
    public ContextData context;

    /**
     * Uses the Enviroment type, as spelled, for the merchant, terminal, card and cardholder.
     */
    @XStreamAlias("Envt")
    public Enviroment environment;

    /**
     * Transaction to authorise, written as Tx.
     */
    @XStreamAlias("Tx")
    public TransactionData transaction;

    public ContextData getContext() {
        return context;
    }

    public void setContext(ContextData context) {
        this.context = context;
    }

    /**
     * Returns the same context field as getContext, so either name reads the same value; no setter
     * uses this name.
     */
    public ContextData getContextData() {
        return context;
    }

    public Enviroment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Enviroment environment) {
        this.environment = environment;
    }

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }

}
