/*
 * Converts merchant data in both directions between the data-container query and command types and
 * the SDK UserModel. It also decides whether a document number is a CPF or a CNPJ by counting its
 * digits once punctuation is stripped. The query-to-model path also fills in device details from
 * the running phone.
 */
package stone.utils.datacontainermapper

import android.os.Build
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.TaxIdentificationType
import stone.user.UserModel

fun MerchantQuery.toSdkUserModel(): UserModel {

    return UserModel().also {
        it.merchantName = displayName
        it.saleAffiliationKey = sak
        it.merchantPassword = "1234"
        it.merchantDocumentNumber = taxIdentificationNumber
        it.stoneCode = stoneCode
        it.merchantAddress = address.toSdkAddress()
        // apply changes the phone object the new model already holds instead of giving it a new
        // one, and its fields come from the current device's Build values, not from the query.
        it.userPhone.apply {
            this.merchantAndroidVersion = Build.VERSION.RELEASE
            this.merchantPhoneFactory = Build.MANUFACTURER
            this.merchantPhoneModel = Build.MODEL
        }
    }
}

fun UserModel.toMerchantCommand(): MerchantCommand {
    return MerchantCommand(
        stoneCode,
        saleAffiliationKey,
        merchantName,
        "",
        merchantDocumentNumber.toTaxIdentificationType(),
        merchantDocumentNumber,
        "",
        "",
        "",
        "",
        this.merchantAddress.toDataContainerAddress()
    )
}

// 11 digits is a CPF, anything else is treated as a CNPJ
fun String.toTaxIdentificationType() : TaxIdentificationType {
    // Punctuation is ignored, so "123.456.789-09" gives 11 digits and a CPF, while
    // "12.345.678/0001-90" gives 14 digits and a CNPJ.
    return if (this.removeNotNumbers().length == 11) TaxIdentificationType.CPF else TaxIdentificationType.CNPJ
}

fun String.removeNotNumbers() : String {
    // Keeps only the digit characters, so an input with no digits comes back as an empty string.
    return this.replace("\\D".toRegex(), "")
}
