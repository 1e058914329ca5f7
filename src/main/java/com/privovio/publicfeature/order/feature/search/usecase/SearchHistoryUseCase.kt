/*
 * Declares suspending operations that save a commodity to search history, read the history back as
 * commodities, and clear it.
 */
package com.privovio.publicfeature.order.feature.search.usecase

import com.privovio.publicfeature.order.model.Commodity

interface SearchHistoryUseCase {

    /**
     * 儲存歷史紀錄
     */
    suspend fun saveCommodity(commodity: Commodity)

    /**
     * 取得歷史紀錄
     */
    suspend fun getHistory(): List<Commodity>

    /**
     * 清除歷史紀錄
     */
    suspend fun clearHistory()
}
