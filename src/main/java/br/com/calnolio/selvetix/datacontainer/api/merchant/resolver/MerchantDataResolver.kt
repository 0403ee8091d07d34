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
            uri = "merchant/",
            query = merchant,
            mapper = merchantCommandMapper
        )
    }

    override fun saveSubMerchant(subMerchant: SubMerchantCommand): Long {
        return contentProviderResolver.insert(
            uri = "sub_merchant/",
            query = subMerchant,
            mapper = subMerchantCommandMapper
        )
    }

    override fun getFirstMerchant(): MerchantQuery {
        // limit 1 with a bare "ASC" sort order keeps a single row. first() throws when no merchant
        // is stored.
        val filter = Filter(sortOrder = "ASC", limit = 1)
        return contentProviderResolver.query("merchant/", filter, merchantQueryMapper)
            .first()
    }

    /**
     * The stone code travels only in the URI path, with no filter. This throws
     * NoSuchElementException if nothing matches.
     */
    override fun getMerchant(stoneCode: String): MerchantQuery {
        return contentProviderResolver.query(
            uri = "merchant/$stoneCode",
            filter = null,
            mapper = merchantQueryMapper
        ).first()
    }

    override fun getSubMerchants(parentStoneCode: String): List<SubMerchantQuery> {
        return contentProviderResolver.query(
            uri = "sub_merchant/",
            filter = Filter(
                selection = "sub_merchant_parent_stone_code = ?",
                selectionArgs = arrayOf(parentStoneCode)
            ),
            mapper = subMerchantQueryMapper
        )
    }

    override fun getAllMerchants(): List<MerchantQuery> {
        return contentProviderResolver.query(
            uri = "merchant/",
            filter = null,
            mapper = merchantQueryMapper
        )
    }

    /**
     * The empty Filter adds no selection, so the stone code in the URI decides which rows go. The
     * result is false when nothing was deleted.
     */
    override fun deleteMerchant(stoneCode: String): Boolean {
        return contentProviderResolver.delete(
            uri = "merchant/$stoneCode", filter = Filter()
        ) != 0
    }

    override fun deleteAllMerchants(): Boolean {
        // This returns false if the table was already empty.
        return contentProviderResolver.delete(uri = "merchant/", filter = Filter()) != 0
    }
}
