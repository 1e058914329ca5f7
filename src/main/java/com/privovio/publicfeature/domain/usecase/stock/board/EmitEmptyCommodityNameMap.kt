/*
 * Its receiver-and-Throwable shape fits Flow.catch, replacing an upstream error.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import kotlinx.coroutines.flow.FlowCollector

/**
 * 發生錯誤時的降級處理：發射空 Map（無商品名稱）。
 *
 * @param e 捕獲的例外（目前未使用）
 */
internal suspend fun FlowCollector<Map<String, String>>.emitEmptyCommodityNameMap(e: Throwable) {
    // Collectors get one empty map instead.
    emit(emptyMap())
}
