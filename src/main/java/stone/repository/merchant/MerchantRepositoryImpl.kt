/*
 * Implements MerchantRepository by handing each call straight to the data container's merchant
 * data source, which does the storing. Models and Stone codes pass through unchanged.
 */
package stone.repository.merchant

import stone.repository.source.DataContainerMerchantDataSource
import stone.user.UserModel

internal class MerchantRepositoryImpl(
    private val merchantDataSource: DataContainerMerchantDataSource
) : MerchantRepository {

    override fun create(from: UserModel) {
        merchantDataSource.save(from)
    }

    override fun delete(stoneCode: String) {
        merchantDataSource.delete(stoneCode)
    }

    override fun deleteAll() {
        merchantDataSource.deleteAll()
    }
}
