/*
 * Saves one stock K-chart main-type setting by sending a field's key and new value to the
 * repository on the compute dispatcher, and returns the outcome as a Result instead of throwing.
 */
package com.privovio.publicfeature.domain.usecase.kchart.maintype

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting.StockKChartMainTypeRepository
import kotlinx.coroutines.withContext

/**
 * 更新個股K線圖設定
 */
class UpdateStockKChartMainTypeUseCase(
    private val stockKChartMainTypeRepository: StockKChartMainTypeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param field 要更新的曲線欄位
     * @param value 新的數值
     */
    data class Request(
        val field: StockKChartMainTypeField,
        val value: String,
    )

    /**
     * The repository call runs on the compute context supplied by dispatcherProvider.
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * Exceptions thrown by the repository become a failed Result.
         */
        runCatching {
            // Only the field's key and the unchanged value string reach the repository.
            stockKChartMainTypeRepository.updateSelected(
                fieldKey = request.field.key,
                value = request.value,
            )
        }
    }
}
