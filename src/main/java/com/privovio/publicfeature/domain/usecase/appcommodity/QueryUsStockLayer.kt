/*
 * Fetches stock data for all the IDs in one repository call and converts each hit into a US-stock
 * commodity, so every input ID gets an entry.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 查询美股层
 *
 * 所有传入的 ID 皆以美股查询，查无资料者以 [EmptyCommodity] 代替。
 */
internal suspend fun GetAppCommoditiesUseCase.queryUsStockLayer(
    commodityIds: List<String>,
): Map<String, AppCommodity> = coroutineScope {
    // The async block is awaited at once, so this call runs sequentially; a failed fetch becomes
    // an empty map.
    val stockMap = async {
        dtno105206103Repository.getByStockIds(commodityIds)
    }.await().getOrNull() ?: emptyMap()

    // Duplicate input IDs collapse into a single key.
    commodityIds.associateWith { id ->
        stockMap[id]?.let { with(AppCommodity) { it.toUsStockCommodity() } } ?: EmptyCommodity()
    }
}
