/*
 * Loads concept stock commodities from a repository and converts each data-center record into a
 * domain commodity, keeping the same string keys. invoke picks a path based on whether the request
 * lists any index compilation types. With no types it makes one unfiltered repository call.
 * Otherwise it runs one filtered query per type concurrently and merges the successful results
 * into one map.
 */
package com.privovio.publicfeature.domain.usecase.commodity.conceptstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.ConceptStockCommodity as DataCenterConceptStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.commodity.ConceptStockCommodityRepository
import com.privovio.publicfeature.domain.model.conceptstock.IndexCompilationType
import com.privovio.publicfeature.domain.model.conceptstock.toDatacenterType
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data.ConceptStockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data.toDomainCommodity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetAllConceptStockCommodityUseCase(
    private val conceptStockCommodityRepository: CommodityRepository<DataCenterConceptStockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request = Request()): Result<Response> {
        // All work, including the record conversion, runs on the compute dispatcher. An empty type
        // list (the default Request) means no filter, so it returns everything rather than
        // nothing.
        return withContext(dispatcherProvider.compute()) {
            // 如果查詢類型為空，取得全部資料
            if (request.indexCompilationTypes.isEmpty()) {
                getAllData()
            } else {
                // 根據查詢類型取得資料
                getDataByTypes(request.indexCompilationTypes)
            }
        }
    }

    // 取得全部概念股商品資料
    private suspend fun getAllData(): Result<Response> {
        // A repository failure passes through unchanged; map converts only the success value.
        return conceptStockCommodityRepository.getAllData()
            .map { result ->
                // 轉換為概念股商品資訊
                val domainCommodities = result.commodities.mapValues { (_, dataCenterCommodity) ->
                    dataCenterCommodity.toDomainCommodity()
                }
                Response(commodities = domainCommodities)
            }
    }

    // 根據查詢類型取得資料
    private suspend fun getDataByTypes(indexCompilationTypes: List<IndexCompilationType>): Result<Response> {
        // coroutineScope keeps this call suspended until every async query below has completed, so
        // the merge always sees all results.
        return coroutineScope {
            // 為每個概念股指數類型發送請求
            val deferredResults = indexCompilationTypes.map { indexCompilationType ->
                async {
                    // Builds a one-element step list that limits the repository query to a single
                    // compilation type, converted to the data-center type.
                    val processingSteps = ConceptStockCommodityRepository.ProcessingSteps
                        .equalIndexCompilationType(indexCompilationType.toDatacenterType())
                        .toProcessingStep()
                        .let { listOf(it) }
                    
                    conceptStockCommodityRepository.getAllData(processingSteps)
                }
            }
            
            // 等待所有結果
            val results = deferredResults.awaitAll()
            
            // 合併所有結果，全部失敗時回傳第一個錯誤
            val combinedCommodities = mutableMapOf<String, ConceptStockCommodity>()
            var hasError = false
            var firstError: Throwable? = null
            
            // Results are merged in request order, so a key returned for several types keeps the
            // later one; with types [A, B] both returning key "K", B's converted record wins.
            results.forEach { result ->
                result.fold(
                    onSuccess = { response ->
                        response.commodities.forEach { (key, dataCenterCommodity) ->
                            combinedCommodities[key] = dataCenterCommodity.toDomainCommodity()
                        }
                    },
                    onFailure = { error ->
                        hasError = true
                        if (firstError == null) {
                            firstError = error
                        }
                    }
                )
            }
            
            // Partial failure is hidden. If A returns 3 items and B fails, the call succeeds with
            // 3 items. If A returns nothing and B fails, the call fails with B's error. If every
            // type succeeds with nothing, the call succeeds with an empty map.
            if (combinedCommodities.isEmpty() && hasError) {
                Result.failure(firstError ?: Exception("Unknown error"))
            } else {
                Result.success(Response(commodities = combinedCommodities))
            }
        }
    }

    // 請求參數
    data class Request(
        val indexCompilationTypes: List<IndexCompilationType> = emptyList()
    )

    // 回應結果
    data class Response(
        val commodities: Map<String, ConceptStockCommodity>
    )
}
