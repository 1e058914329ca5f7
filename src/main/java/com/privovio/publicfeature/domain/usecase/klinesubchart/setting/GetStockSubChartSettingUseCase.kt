/*
 * Looks up the selected sub-chart type for one chart period and slot, running on the compute
 * dispatcher. The request turns its period and optional minute interval into a repository key, and
 * any thrown error comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.subchartsetting.StockSubChartSettingRepository
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import kotlinx.coroutines.withContext

/**
 * 副圖設置選取項目狀態
 *
 * [Request]狀態
 * @property period
 *  - 功能:請求的分線或是日,周,月線等副圖
 * @property slotIndex
 *  - 功能:請求的副圖位置
 *
 * [Response.typeKey]回傳狀態
 * @property typeKey
 *  - 功能:取得該副圖的類別狀態
 *
 */
class GetStockSubChartSettingUseCase(
    private val stockSubChartSettingRepository: StockSubChartSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        try {
            val cacheKey = request.periodKey()

            Result.success(
                Response(
                    typeKey = stockSubChartSettingRepository.getSelectedType(
                        periodKey = cacheKey,
                        slotIndex = request.slotIndex
                    )
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    data class Request(
        val period: KLineSubChartPeriod,
        val slotIndex: Int,
        val minuteInterval: Int? = null
    ) {
        fun periodKey(): String {
            // For example, a period whose name is X with minuteInterval 5 gives "X_M5", while a
            // null interval gives just "X". This keeps minute charts with different intervals
            // under separate keys.
            return if (minuteInterval != null) {
                "${period.name}_M${minuteInterval}"
            } else {
                period.name
            }
        }
    }

    /**
     * typeKey is whatever the repository returns for that key and slot, so it may be null.
     */
    data class Response(
        val typeKey: String?
    )
}
