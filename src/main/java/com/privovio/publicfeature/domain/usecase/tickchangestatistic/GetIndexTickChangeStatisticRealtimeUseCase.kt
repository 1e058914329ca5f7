/*
 * Turns the repository's stream of index tick-change statistics into use-case responses. Each
 * emitted list is copied, clusterId and count per item, into Response.Statistic entries and paired
 * with a fixed statistic base. Through flowOn, the repository flow and the mapping run on the
 * provider's compute dispatcher, while collection stays on the caller's context.
 */
package com.privovio.publicfeature.domain.usecase.tickchangestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.IndexTickChangeStatisticRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得指數內走勢即時內容用例
 *
 * @property indexTickChangeStatisticRepository 指數內走勢統計資料
 * @property dispatcherProvider 執行緒
 */
class GetIndexTickChangeStatisticRealtimeUseCase(
    private val indexTickChangeStatisticRepository: IndexTickChangeStatisticRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得執行結果
     *
     * @return 執行結果
     */
    operator fun invoke(): Flow<Response> {
        // The outer map transforms each Flow emission, and the inner map converts each list
        // element in order, so an empty list gives a Response with empty statistics.
        return indexTickChangeStatisticRepository.getStatistics().map { tickStats ->
            Response(
                statisticBase = STATISTIC_BASE,
                statistics = tickStats.map { tickStat ->
                    Response.Statistic(
                        clusterId = tickStat.clusterId,
                        count = tickStat.count
                    )
                }
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 用例執行結果
     *
     * @property statisticBase 分母
     * @property statistics 走勢統計資料
     */
    data class Response(
        val statisticBase: Double,
        val statistics: List<Statistic>
    ) {
        /**
         * 走勢統計資料
         *
         * @property clusterId 格子索引
         * @property count 統計次數
         */
        data class Statistic(
            val clusterId: Int,
            val count: Int
        )
    }

    private companion object {
        /**
         * Every Response carries this same base, whatever the counts are.
         */
        const val STATISTIC_BASE = 0.5
    }
}
