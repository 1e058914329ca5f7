/*
 * Cleans the ID list before passing it to the use case's own invoke.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

/**
 * 去除空白與重複的 ID 後查詢標的；查詢失敗時回傳空 Map。
 */
suspend fun GetAppCommoditiesUseCase.resolveCommodityMap(
    commodityIds: List<String>,
): Map<String, AppCommodity> {
    // Example: ["A", " ", "A", "B"] becomes ["A", "B"].
    val uniqueIds = commodityIds.filter { it.isNotBlank() }.distinct()
    // An empty list returns here without calling invoke.
    if (uniqueIds.isEmpty()) return emptyMap()
    return invoke(GetAppCommoditiesUseCase.Request(commodityIds = uniqueIds))
        .getOrNull()
        ?.commodityMap
        ?: emptyMap()
}
