/*
 * Fetches the popular US stock lists for each requested tab type from the repository, runs the
 * requests concurrently on the compute dispatcher, maps each repository record to domain data, and
 * returns them keyed by tab type inside a Result. Response reads that map per tab, giving an empty
 * list for any tab that was not requested.
 */
package com.privovio.publicfeature.domain.usecase.popularusstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.PopularUsStockRepository
import com.privovio.publicfeature.domain.usecase.popularusstock.data.PopularUsStockInfoData
import com.privovio.publicfeature.domain.usecase.popularusstock.data.PopularUsStockQueryType
import com.privovio.publicfeature.domain.usecase.popularusstock.data.toRepositoryType
import com.privovio.publicfeature.domain.usecase.popularusstock.data.toDomain
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 取得熱門美股資料 UseCase
 *
 * - 預設會取得所有 tab 類型的資料，透過 [Request.queryTypes] 可指定要查詢的類型
 * - 回傳 [Response]，透過 [Response.stockInfoMap] 以 tab 類型分類取得對應的股票資料
 */
class GetPopularUsStockUseCase internal constructor(
    private val popularUsStockRepository: PopularUsStockRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * 查詢參數
     */
    data class Request(
        val queryTypes: List<PopularUsStockQueryType> = PopularUsStockQueryType.all
    )

    /**
     * 執行熱門美股查詢
     *
     * 依據 [request.queryTypes][Request.queryTypes] 內容並發取得對應的資料，
     * 並將各 tab 回傳結果組合為 map 回傳。
     * 在 compute dispatcher 運行，失敗時封裝為 [Result.failure]。
     *
     * @param request 查詢參數，預設查詢所有 tab 類型
     * @return 查詢結果，包含以 tab 分類的美股資訊 map
     */
    suspend operator fun invoke(request: Request = Request()): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * Exceptions thrown by the repository call or by getOrThrow below end up here as
             * Result.failure, so callers never see a thrown exception.
             */
            runCatching {
                // Structured scope: if one async child throws, its sibling requests are cancelled
                // and the exception propagates to runCatching.
                coroutineScope {
                    // 並發呼叫各 tab API
                    val allResults = request.queryTypes.map { type ->
                        async {
                            // Pairing the tab type with its repository Result keeps the
                            // association through awaitAll, which returns the results in
                            // queryTypes order.
                            type to popularUsStockRepository.getData(
                                type = type.toRepositoryType(),
                            )
                        }
                    }.awaitAll()

                    // 任一失敗即整體失敗
                    val stockInfoMap = allResults.associate { (type, result) ->
                        val data = result.getOrThrow().map { it.toDomain() }
                        // With duplicate types in queryTypes, the later entry replaces the earlier
                        // one. An empty queryTypes list gives an empty map, so every Response
                        // accessor returns an empty list.
                        type to data
                    }

                    // This is reached only when every tab's result succeeded. allStocks flattens
                    // the lists in the order the tabs were requested.
                    Response(stockInfoMap = stockInfoMap)
                }
            }
        }

    /**
     * 熱門美股 API 回傳結果
     *
     * @property stockInfoMap 以 tab 類型分類的美股資料 map
     */
    data class Response(
        val stockInfoMap: Map<PopularUsStockQueryType, List<PopularUsStockInfoData>>
    ) {
        /** 美股科技股資料 */
        val technologyStocks: List<PopularUsStockInfoData>
            get() = stockInfoMap[PopularUsStockQueryType.Technology].orEmpty()

        /** 美股非科技股資料 */
        val nonTechnologyStocks: List<PopularUsStockInfoData>
            get() = stockInfoMap[PopularUsStockQueryType.NonTechnology].orEmpty()

        /** 台廠ADR資料 */
        val taiwanAdrStocks: List<PopularUsStockInfoData>
            get() = stockInfoMap[PopularUsStockQueryType.TaiwanAdr].orEmpty()

        /** 所有個股資料（不區分 tab） */
        val allStocks: List<PopularUsStockInfoData>
            get() = stockInfoMap.values.flatten()
    }
}
