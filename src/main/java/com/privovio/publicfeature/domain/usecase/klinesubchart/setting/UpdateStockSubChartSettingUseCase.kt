/*
 * Saves the selected sub-chart type for one period and slot through the repository, running on the
 * compute dispatcher. The period and optional minute interval are first turned into a string key,
 * and any exception the repository throws comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepository
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import kotlinx.coroutines.withContext

/**
 * 更新個股頁副線指標設定（選中型別）。
 *
 * @property stockSubChartSettingRepository 副線設定儲存庫
 * @property dispatcherProvider 用於背景執行的 Dispatcher
 */
class UpdateStockSubChartSettingUseCase(
    private val stockSubChartSettingRepository: StockSubChartSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 儲存選中型別到指定 period/slot。
     *
     * @param request 更新請求
     * @return 儲存結果（成功或失敗）
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            // Exceptions from the repository become Result.failure instead of reaching the caller.
            runCatching {
                stockSubChartSettingRepository.updateSelectedType(
                    request.periodKey(),
                    request.slotIndex,
                    request.typeKey
                )
            }
        }

    /**
     * minuteInterval is used only to build the period key.
     */
    data class Request(
        val period: KLineSubChartPeriod,
        val slotIndex: Int,
        val minuteInterval: Int? = null,
        val typeKey: String
    ) {
        /**
         * With minuteInterval 5 the key is the period name followed by "_M5"; with null it is the
         * period name alone.
         */
        fun periodKey(): String = minuteInterval?.let { "${period.name}_M$it" } ?: period.name
    }
}
