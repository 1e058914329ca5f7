/*
 * Turns the Dtno27498114 commodity list into CommodityProperty values sorted by id. mapOrDefault
 * looks up one id in that sorted list by binary search and falls back to a placeholder when the id
 * is missing. Each call reads the repository again, because nothing is kept here.
 */
package com.privovio.publicfeature.commodityproperty.usecase

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.Dtno27498114Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data.Dtno27498114Category

/**
 * [CommodityPropertyUseCase] over the commodity list of Dtno 27498114.
 */
class CommodityPropertyUseCaseImpl(
    private val dtno27498114Repository: Dtno27498114Repository
) : CommodityPropertyUseCase {

    /**
     * Sorting by id is what lets mapOrDefault binary-search the list. A repository failure passes
     * through as the failure of the returned Result.
     */
    override suspend fun getAllCommodities(): Result<List<CommodityProperty>> =
        dtno27498114Repository.getData().mapCatching { list ->
            list.map { CommodityProperty(it.id, it.name, it.category.toCategory()) }.sortedBy { it.id }
        }

    /**
     * For a missing id, binarySearchBy returns a negative insertion point and getOrNull turns it
     * into null. An absent "9999" therefore yields CommodityProperty("9999", default, Unknown).
     * When ids repeat, which of the matching entries is found is not specified.
     */
    override suspend fun mapOrDefault(commodityId: String, default: String): Result<CommodityProperty> =
        getAllCommodities().mapCatching { properties ->
            properties.getOrNull(properties.binarySearchBy(commodityId) { it.id })
                ?: CommodityProperty(commodityId, default, CommodityProperty.Category.Unknown)
        }

    /**
     * Maps each source category to exactly one Category. As a when expression over an enum, it has
     * to cover every value.
     */
    private fun Dtno27498114Category.toCategory() = when (this) {
        Dtno27498114Category.MARKET -> CommodityProperty.Category.Market
        Dtno27498114Category.OTC -> CommodityProperty.Category.Otc
        Dtno27498114Category.ETF_MARKET -> CommodityProperty.Category.EtfMarket
        Dtno27498114Category.ETF_OTC -> CommodityProperty.Category.EtfOtc
        Dtno27498114Category.ETN_MARKET -> CommodityProperty.Category.EtnMarket
        Dtno27498114Category.ETN_OTC -> CommodityProperty.Category.EtnOtc
        Dtno27498114Category.UNKNOWN -> CommodityProperty.Category.Unknown
    }
}
