package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將商品 ID 列表轉換為名稱對照表並發射到 Flow。
 *
 * 呼叫內建 [GetAppCommoditiesUseCase] 查詢商品名稱。
 * 若列表為空則直接發射空 Map（不進行查詢）。
 *
 * @param commodityIds 需要查詢名稱的商品 ID 列表
 * @param useCase 主域用例，用於存取內建 [GetAppCommoditiesUseCase]
 */
internal suspend fun FlowCollector<Map<String, String>>.emitCommodityNameMap(
    commodityIds: List<String>,
    useCase: GetStockBoardRealtimeDataUseCase,
) {
    // ── Step 1：過濾空白與重複 ID ─────────────────────────────────────────
    val nonEmptyIds = commodityIds.filter { it.isNotBlank() }.distinct()

    // ── Step 2：空清單提前回傳空 Map ──────────────────────────────────────
    if (nonEmptyIds.isEmpty()) {
        emit(emptyMap())
        return
    }

    // ── Step 3：透過內建用例查詢商品名稱並發射 ────────────────────────────
    val result = useCase.getAppCommoditiesUseCase(
        GetAppCommoditiesUseCase.Request(
            commodityIds = nonEmptyIds,
            queryTypes = listOf(AppCommodityQueryType.TwStock)
        )
    )
    // A failed query or a null commodityMap both emit an empty map. A null commodityName becomes
    // "", so every key present maps to a non-null name. Keys are only the IDs the query returned.
    emit(result.getOrNull()?.commodityMap?.mapValues { it.value.commodityName.orEmpty() } ?: emptyMap())
}
