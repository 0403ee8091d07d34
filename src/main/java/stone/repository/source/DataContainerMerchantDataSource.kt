/*
 * Adapts SDK models to the injected merchant API. Each method turns its argument into the API's
 * command type with a mapping extension, forwards it, and returns the API's result unchanged.
 * getAll maps each returned merchant back into a UserModel.
 */
package stone.repository.source

import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import stone.database.transaction.TransactionObject
import stone.user.UserModel
import stone.utils.datacontainermapper.toMerchantCommand
import stone.utils.datacontainermapper.toSdkUserModel
import stone.utils.datacontainermapper.toDataContainerSubMerchantCommand

internal class DataContainerMerchantDataSource(private val merchantApi: MerchantApi) {

    fun save(userModel: UserModel) = merchantApi.saveMerchant(userModel.toMerchantCommand())

    fun delete(stoneCode: String) = merchantApi.deleteMerchant(stoneCode)

    fun saveSubMerchant(transactionObject: TransactionObject) =
            merchantApi.saveSubMerchant(transactionObject.toDataContainerSubMerchantCommand())

    fun deleteAll() = merchantApi.deleteAllMerchants()

    fun getAll(): List<UserModel> = merchantApi.getAllMerchants().map { it.toSdkUserModel() }
}
