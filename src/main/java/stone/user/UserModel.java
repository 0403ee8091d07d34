/*
 * Mutable bean for a merchant, its address and its phone details. Identity rests on the Stone code
 * alone: equals and hashCode read only stoneCode. Two models with the same code but different
 * names or passwords are therefore equal and collide as set members or map keys, and two models
 * with null codes are equal too. The nested address and phone objects start as empty instances, so
 * their getters return non-null until a setter passes null.
 */
package stone.user;

/**
 * A merchant (Stone code) activated on this device, as kept in the encrypted merchant cache and in
 * the session. Two models are the same merchant when their Stone codes are equal.
 */
public class UserModel {

    private String stoneCode;
    private String saleAffiliationKey;
    private String merchantName;
    private String merchantDocumentNumber;
    /**
     * Held as a plain field; toString omits it, along with every field but the code and name.
     */
    private String merchantPassword;
    /**
     * Starts non-null so callers can fill it through getMerchantAddress() without creating one.
     */
    private Address merchantAddress = new Address();
    private UserPhone userPhone = new UserPhone();

    public String getStoneCode() {
        return stoneCode;
    }

    public void setStoneCode(String stoneCode) {
        this.stoneCode = stoneCode;
    }

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }

    public void setSaleAffiliationKey(String saleAffiliationKey) {
        this.saleAffiliationKey = saleAffiliationKey;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantDocumentNumber() {
        return merchantDocumentNumber;
    }

    public void setMerchantDocumentNumber(String merchantDocumentNumber) {
        this.merchantDocumentNumber = merchantDocumentNumber;
    }

    public String getMerchantPassword() {
        return merchantPassword;
    }

    public void setMerchantPassword(String merchantPassword) {
        this.merchantPassword = merchantPassword;
    }

    public Address getMerchantAddress() {
        return merchantAddress;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setMerchantAddress(Address merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public UserPhone getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(UserPhone userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses and rejects null.
        if (!(o instanceof UserModel)) return false;
        String otherCode = ((UserModel) o).stoneCode;
        // Null-safe comparison: a null code equals only another null code.
        return stoneCode == null ? otherCode == null : stoneCode.equals(otherCode);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null code hashes to 0, and all models with a null code are equal.
        return stoneCode != null ? stoneCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows only the code and name, leaving out the password, document number and affiliation
        // key.
        return "UserModel{stoneCode='" + stoneCode + "', merchantName='" + merchantName + "'}";
    }

    /**
     * The device the merchant was activated on.
     */
    public static class UserPhone {
        /**
         * Fields start null. This class defines no equals, so phone objects compare by reference.
         */
        private String merchantAndroidVersion;
        private String merchantPhoneFactory;
        private String merchantPhoneModel;

        public String getMerchantAndroidVersion() {
            return merchantAndroidVersion;
        }

        public void setMerchantAndroidVersion(String merchantAndroidVersion) {
            this.merchantAndroidVersion = merchantAndroidVersion;
        }

        public String getMerchantPhoneFactory() {
            return merchantPhoneFactory;
        }

        public void setMerchantPhoneFactory(String merchantPhoneFactory) {
            this.merchantPhoneFactory = merchantPhoneFactory;
        }

        public String getMerchantPhoneModel() {
            return merchantPhoneModel;
        }

        public void setMerchantPhoneModel(String merchantPhoneModel) {
            this.merchantPhoneModel = merchantPhoneModel;
        }
    }
}
