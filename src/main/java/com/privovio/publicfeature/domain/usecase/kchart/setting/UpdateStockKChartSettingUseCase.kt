/*
 * Applies a partial update of stock K-chart settings, writing each non-null list in a Request to
 * the repository under the key taken from its scope. Work runs on the compute dispatcher, and
 * runCatching turns any thrown exception into a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.kchart.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepository
import kotlinx.coroutines.withContext

class UpdateStockKChartSettingUseCase(
    private val stockKChartSettingRepository: StockKChartSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Updates only the settings that are non-null in [request]; any failure is returned as a failed [Result].
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // Writes happen one by one in the order below. If one throws, earlier writes stay applied
        // and later ones are skipped.
        runCatching {
            val key = request.scope.key
            request.maCountList?.let { stockKChartSettingRepository.updateMaCountList(key, it) }
            request.maPeriodList?.let { stockKChartSettingRepository.updateMaPeriodList(key, it) }
            request.emaCountList?.let { stockKChartSettingRepository.updateEmaCountList(key, it) }
            request.emaPeriodList?.let { stockKChartSettingRepository.updateEmaPeriodList(key, it) }
            request.costLineNames?.let {
                stockKChartSettingRepository.updateCostLineNames(key, it)
            }
            // This makes the block yield Unit whatever the last let returns, so the Result type
            // stays Unit.
            Unit
        }
    }

    /**
     * A null field leaves that setting unchanged, so a request with only a scope writes nothing
     * and succeeds.
     */
    data class Request(
        val scope: StockKChartSettingScope,
        val maCountList: List<Int>? = null,
        val maPeriodList: List<Int>? = null,
        val emaCountList: List<Int>? = null,
        val emaPeriodList: List<Int>? = null,
        val costLineNames: List<String>? = null
    )
}
