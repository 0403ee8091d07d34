/*
 * Holds three printing flags set once in the constructor; with no setters, they cannot change
 * after construction.
 */
package br.com.garrizo.android.payments.api;

public class PrinterConfig {

    private boolean printMerchant;
    private boolean printCustomer;
    private boolean verifyCustomerPrint;

    public PrinterConfig(boolean printMerchant, boolean printCustomer, boolean verifyCustomerPrint) {
        this.printMerchant = printMerchant;
        this.printCustomer = printCustomer;
        this.verifyCustomerPrint = verifyCustomerPrint;
    }

    public boolean isPrintMerchant() {
        return printMerchant;
    }

    public boolean isPrintCustomer() {
        return printCustomer;
    }

    public boolean isVerifyCustomerPrint() {
        return verifyCustomerPrint;
    }
}
