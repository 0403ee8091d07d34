/*
 * Holds the merchant parameters sent on activation: affiliation key, structured address, company
 * name, identification code and category code.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Merchant parameters of an activation (TMS).
 */
public class MerchantParameters {

    /**
     * Affiliation key, read from Sak as text.
     */
    @XStreamAlias("Sak")
    public String saleAffiliationKey;

    /**
     * Structured MerchantAddress under Adr, unlike the single string MerchantData keeps under the
     * same element name.
     */
    @XStreamAlias("Adr")
    public MerchantAddress address;

    /**
     * Company name, from CpnyNm.
     */
    @XStreamAlias("CpnyNm")
    public String companyName;

    /**
     * Identification code, from IdCd, as text.
     */
    @XStreamAlias("IdCd")
    public String identificationCode;

    /**
     * Category code kept as text, so leading zeros survive.
     */
    @XStreamAlias("Mcc")
    public String merchantCategoryCode;

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }

    public void setSaleAffiliationKey(String saleAffiliationKey) {
        this.saleAffiliationKey = saleAffiliationKey;
    }

    public MerchantAddress getAddress() {
        return address;
    }

    public void setAddress(MerchantAddress address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

}
