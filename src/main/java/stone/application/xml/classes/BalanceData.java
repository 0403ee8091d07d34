/*
 * Holds a card balance amount.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Card balance (vouchers).
 */
public class BalanceData {

    /**
     * Kept as text, so no numeric parsing or rounding happens while mapping.
     */
    @XStreamAlias("Amt")
    public String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
