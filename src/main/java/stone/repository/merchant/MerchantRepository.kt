package stone.repository.merchant

import stone.user.UserModel

/**
 * The activated merchants in the data container.
 */
interface MerchantRepository {
    fun create(from: UserModel)
    fun delete(stoneCode: String)
    fun deleteAll()
}
