/*
 * Looks up the saved selection for one chart setting field on the compute dispatcher and returns
 * it wrapped in a Result. The repository is queried with the field's key string.
 */
package com.privovio.publicfeature.domain.usecase.kchart.maintype

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting.StockKChartMainTypeRepository
import kotlinx.coroutines.withContext

class GetStockKChartMainTypeUseCase(
    private val stockKChartMainTypeRepository: StockKChartMainTypeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val field: StockKChartMainTypeField
    )

    data class Response(
        val value: String?
    )

    /**
     * 取得股票入口各項選擇類別 參數值
     *
     * @param request
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // A null from getSelected is passed through as a null value, not treated as an
                // error; only an exception from the repository gives a failed Result.
                val response = Response(
                    stockKChartMainTypeRepository.getSelected(fieldKey = request.field.key)
                )
                response
            }
        }
}
