/*
 * Streams validity-time records for the given commodity keys: one lookup runs as soon as
 * collection starts, and another runs each time the expired-event flow for StockCommodityValidTime
 * emits. Each lookup asks the repository for entries whose "CommKey" matches the JSON-serialized
 * ids, using a one-second CacheStrategy.Plus. All upstream work, including the initial lookup,
 * runs on the injected dispatcher via flowOn.
 */
package com.privovio.publicfeature.additionalinformation.stockcommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * 取得個股商品有效時間
 *
 * @property repository 取得資訊的倉庫
 * @property expiredEventManageUseCase 由事件產生資訊過期事件管理
 * @property gson 處理序列化, 反序列化
 * @property dispatcher 控制哪一個官方Thread來執行這個Coroutine
 */
class StockCommodityValidTimeUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 取得個股商品有效時間
     *
     * @param commodityIds 等於是 commKey
     * @return 個股商品有效時間資料
     */
    operator fun invoke(commodityIds: List<String>): Flow<List<StockCommodityValidTime>> {
        // Only the arrival of an expiry event matters here, because the event's value is discarded
        // and replaced by a fresh lookup.
        return expiredEventManageUseCase(StockCommodityValidTime::class)
            .map {
                getStockCommodityValidTimeList(commodityIds)
            }
            .onStart {
                // Without this initial emission, collectors would receive nothing until the first
                // expiry event arrived.
                emit(getStockCommodityValidTimeList(commodityIds))
            }
            .flowOn(dispatcher)
    }

    /**
     * 取得個股商品有效時間
     *
     * @param commodityIds 等於是 commKey
     * @return 個股商品有效時間資料
     */
    internal suspend fun getStockCommodityValidTimeList(
        commodityIds: List<String>
    ): List<StockCommodityValidTime> {
        // getOrThrow rethrows any failed Result, so a failure escapes both invoke paths and ends
        // the collecting flow.
        return GetTargetUseCase(repository = repository)
            .invoke(
                key = StockCommodityValidTime::class.informationKey(),
                keyNamePath = listOf("CommKey"),
                value = gson.toJson(commodityIds),
                processingSteps = listOf(),
                strategy = CacheStrategy.Plus(duration = 1, timeUnit = TimeUnit.SECONDS)
            )
            .getOrThrow()
            .filterIsInstance<StockCommodityValidTime>()
            .sortedBy {
                // Results that are not StockCommodityValidTime are dropped, and sorting by commKey
                // gives a stable order whatever order the repository returns.
                it.commKey
            }
    }
}
