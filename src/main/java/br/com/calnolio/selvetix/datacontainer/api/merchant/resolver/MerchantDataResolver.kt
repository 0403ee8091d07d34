/*
 * Implements MerchantApi on top of a ContentProviderResolver. Merchants live under "merchant/" and
 * sub-merchants under "sub_merchant/". Writes go through the command mappers, and reads go through
 * the query mappers. A single merchant is addressed by putting its stone code in the path, not in
 * a where clause.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

internal class MerchantDataResolver(
    private val contentProviderResolver: ContentProviderResolver,
) : MerchantApi {

    override fun saveMerchant(merchant: MerchantCommand): Long {
        return contentProviderResolver.insert(
            resourcePath = "merchant/",
            commandData = merchant,
            commandMapper = merchantCommandMapper
        )
    }

    override fun saveSubMerchant(subMerchant: SubMerchantCommand): Long {
        return contentProviderResolver.insert(
            resourcePath = "sub_merchant/",
            commandData = subMerchant,
            commandMapper = subMerchantCommandMapper
        )
    }

    override fun getFirstMerchant(): MerchantQuery {
        // Only one row is requested. The sort string names no column, so the resolver decides how
        // it is applied. first() throws NoSuchElementException when no merchant is stored.
        val filter = Filter(resultsSorting = "ASC", resultsLimit = 1)
        return contentProviderResolver.query("merchant/", filter, merchantQueryMapper)
            .first()
    }

    /**
     * The path alone selects the merchant, so no filter is sent. It throws NoSuchElementException
     * when the stone code matches nothing.
     */
    override fun getMerchant(stoneCode: String): MerchantQuery {
        return contentProviderResolver.query(
            resourcePath = "merchant/$stoneCode",
            filter = null,
            cursorMapper = merchantQueryMapper
        ).first()
    }

    /**
     * The parent stone code is bound as an argument rather than placed in the path.
     */
    override fun getSubMerchants(parentStoneCode: String): List<SubMerchantQuery> {
        return contentProviderResolver.query(
            resourcePath = "sub_merchant/",
            filter = Filter(
                whereClause = "sub_merchant_parent_stone_code = ?",
                whereArguments = arrayOf(parentStoneCode),
            ),
            cursorMapper = subMerchantQueryMapper
        )
    }

    override fun getAllMerchants(): List<MerchantQuery> {
        return contentProviderResolver.query(
            resourcePath = "merchant/",
            filter = null,
            cursorMapper = merchantQueryMapper
        )
    }

    /**
     * The empty Filter adds no condition, so the stone code in the path decides what is removed.
     * The result is false when nothing was deleted.
     */
    override fun deleteMerchant(stoneCode: String): Boolean {
        return contentProviderResolver.delete(
            resourcePath = "merchant/$stoneCode", filter = Filter()
        ) != 0
    }

    /**
     * With no stone code in the path and an empty Filter, the request covers every merchant row.
     * It returns false when the table was already empty.
     */
    override fun deleteAllMerchants(): Boolean {
        return contentProviderResolver.delete(resourcePath = "merchant/", filter = Filter()) != 0
    }
}
