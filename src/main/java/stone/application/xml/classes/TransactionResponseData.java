/*
 * Holds the response part of an exchange: the authorisation result, any number of actions and a
 * balance. All three stay null when their elements are missing.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

/**
 * Response part of an authorisation, cancellation or completion.
 */
public class TransactionResponseData {

    @XStreamAlias("AuthstnRslt")
    public AuthorisationResultData authorisationResult;

    /**
     * XStreamImplicit writes each ActionData as its own Actn element directly under the parent,
     * with no wrapping list element. When no Actn element arrives, readers should expect a null
     * list rather than an empty one.
     */
    @XStreamImplicit(itemFieldName = "Actn")
    public List<ActionData> action;

    @XStreamAlias("Bal")
    public BalanceData balance;

    public AuthorisationResultData getAuthorisationResult() {
        return authorisationResult;
    }

    public void setAuthorisationResult(AuthorisationResultData authorisationResult) {
        this.authorisationResult = authorisationResult;
    }

    public List<ActionData> getAction() {
        return action;
    }

    public void setAction(List<ActionData> action) {
        this.action = action;
    }

    public BalanceData getBalance() {
        return balance;
    }

    public void setBalance(BalanceData balance) {
        this.balance = balance;
    }

}
