/*
 * Loads the K-chart settings for one scope by reading five lists from the repository under that
 * scope's key and bundling them into a Response. The reads run on the compute dispatcher, and any
 * exception thrown by them is returned as a failed Result instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.kchart.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.kchartsetting.StockKChartSettingRepository
import kotlinx.coroutines.withContext

/**
 * 取得 K 棒設定
 *
 * @property stockKChartSettingRepository K 棒設定 Repository
 */
class GetStockKChartSettingUseCase(
    private val stockKChartSettingRepository: StockKChartSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The five repository calls run in sequence; if one throws, the later ones are skipped and no
     * partial Response is produced.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Every list is read with this same string key; for example,
                // StockKChartSettingScope.Week gives "week".
                val key = request.scope.key
                val maCountList = stockKChartSettingRepository.getMaCountList(key)
                val maPeriodList = stockKChartSettingRepository.getMaPeriodList(key)
                val emaCountList = stockKChartSettingRepository.getEmaCountList(key)
                val emaPeriodList = stockKChartSettingRepository.getEmaPeriodList(key)
                val costLineNames = stockKChartSettingRepository.getCostLineNames(key)
                Response(
                    maCountList = maCountList,
                    maPeriodList = maPeriodList,
                    emaCountList = emaCountList,
                    emaPeriodList = emaPeriodList,
                    costLineNames = costLineNames
                )
            }
        }
    }

    /**
     * The scope alone selects which stored settings are read.
     */
    data class Request(
        val scope: StockKChartSettingScope
    )

    data class Response(
        val maCountList: List<Int>,
        val maPeriodList: List<Int>,
        val emaCountList: List<Int>,
        val emaPeriodList: List<Int>,
        val costLineNames: List<String>
    )
}
