package com.privovio.cunstomgroup.model.search.popular.usecase

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStock
import kotlinx.coroutines.flow.Flow

/**
 * Results can arrive more than once; this implementation emits cached stocks before remote ones.
 */
interface PopularSearchUseCase {

    /**
     * 取得熱門搜尋的標的
     * @param count 回傳幾個資料
     * @param marketType 取得哪個市場類型的資料
     * @param excludeCondition 要排除的標的
     */
    fun getPopularStock(
        count: Int = 6,
        marketType: Int = 0,
        excludeCondition: Set<String> = emptySet()
    ): Flow<List<PopularStock>>
}
