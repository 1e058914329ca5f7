/*
 * Maps each stock/broker combination to its list of broker categories for the latest date. The
 * date comes from FundId190UseCase and must be known before FundId1681Repository is asked, because
 * the request carries it.
 */
package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.internal.BrokerCategory
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.repositoryusecase.fundid.id190.FundId190UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得分點專業度做的使用情境
 *
 * @property repository 取得分點的資料
 * @property fundId190UseCase 找出對應的最新日期的 yyyyMMdd
 */
class BrokerCategoryUseCase(
    private val repository: FundId1681Repository,
    private val fundId190UseCase: FundId190UseCase
) {
    /**
     * 取得專業度
     */
    suspend fun getData(
        combinationIds: List<CombinationId>
    ): Map<CombinationId, List<BrokerCategory>> {
        val yyyyMMdd = withContext(Dispatchers.IO) {
            fundId190UseCase.getLatestyyyyMMdd()
        }
        return withContext(Dispatchers.IO) {
            // getOrThrow passes a repository failure to the caller rather than returning a partial
            // map; if a combinationId repeats in the list, associate keeps its last entry.
            repository.getData(FundId1681Request(yyyyMMdd, combinationIds))
                .getOrThrow()
                .associate { id1681 ->
                    val categoryList = mutableListOf<BrokerCategory>()
                    if (id1681.isGeography) {
                        categoryList.add(BrokerCategory.Geography)
                    }
                    if (id1681.isTomorrowTrade) {
                        categoryList.add(BrokerCategory.TomorrowTrade)
                    }
                    if (id1681.isDateTrade) {
                        categoryList.add(BrokerCategory.DayTrade)
                    }
                    // None is always appended last, so no list is empty; for example, geography
                    // and date-trade flags give [Geography, DayTrade, None].
                    categoryList.add(BrokerCategory.None)
                    id1681.combinationId to categoryList.toList()
                }
        }
    }
}
