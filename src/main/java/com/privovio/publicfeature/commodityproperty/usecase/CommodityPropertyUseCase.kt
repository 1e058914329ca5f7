package com.privovio.publicfeature.commodityproperty.usecase

/**
 * The properties of the listed and OTC commodities.
 */
interface CommodityPropertyUseCase {
    /**
     * Every commodity, sorted by id.
     */
    suspend fun getAllCommodities(): Result<List<CommodityProperty>>

    /**
     * The property of [commodityId]; an unknown id gets [default] as its name.
     */
    suspend fun mapOrDefault(commodityId: String, default: String): Result<CommodityProperty>
}
