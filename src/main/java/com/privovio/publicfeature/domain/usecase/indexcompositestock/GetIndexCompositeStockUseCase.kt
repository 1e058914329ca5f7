/*
 * Loads the constituent stocks of an index or concept and returns them as app commodities. invoke
 * runs on the compute dispatcher and asks the repository for the stock ids under the given commKey
 * and type. It then looks those ids up through GetAppCommoditiesUseCase. A failure from either
 * call is returned as a failed Result, not thrown.
 */
package com.privovio.publicfeature.domain.usecase.indexcompositestock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.IndexCompositeStockRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data.RepoIndexCompositeStockRequest
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import kotlinx.coroutines.withContext

/**
 * 取得指數成分股
 */
class GetIndexCompositeStockUseCase(
    private val indexCompositeStockRepository: IndexCompositeStockRepository,
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * getOrThrow on each step turns a failed Result into an exception, so the single catch below
     * handles both calls.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            try {
                val repoIndexCompositeStockRes =
                    indexCompositeStockRepository.getData_gIAlu_s(
                        RepoIndexCompositeStockRequest(
                            commKey = request.commKey,
                            type = toRepoRequestType(request.type)
                        )
                    ).getOrThrow()

                // Ids keep the repository's order, which sets the order of the final list.
                val stockReplyIds = repoIndexCompositeStockRes.stocks.map { repoIndexCompositeStock -> repoIndexCompositeStock.stockId }

                //呼叫全商品查詢的UseCase，取得成分股的商品資訊
                val getAppCommoditiesUseCaseResponse =
                    getAppCommoditiesUseCase(
                        GetAppCommoditiesUseCase.Request(
                            commodityIds = stockReplyIds
                        )
                    ).getOrThrow()

                // Mapping over the ids keeps the repository order. Ids absent from commodityMap
                // are dropped, and EmptyCommodity entries are removed. For example, ids [A, B, C]
                // where B maps to EmptyCommodity and C is missing give [A].
                val commodities = stockReplyIds.mapNotNull {
                    getAppCommoditiesUseCaseResponse.commodityMap[it]
                }.filter { it !is EmptyCommodity }
                Result.success(Response(commodities))

            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    /**
     * The when covers every subtype of the sealed Type, so adding a subtype needs a matching
     * branch here.
     */
    private fun toRepoRequestType(type: Request.Type): RepoIndexCompositeStockRequest.RequestType {
        return when (type) {
            Request.Type.Concept -> RepoIndexCompositeStockRequest.RequestType.Concept
            Request.Type.SectorIndexCommodity -> RepoIndexCompositeStockRequest.RequestType.SectorIndexCommodity
        }
    }

    data class Response(val commodities: List<AppCommodity>)

    data class Request(val commKey: String, val type: Type) {
        sealed class Type {
            data object SectorIndexCommodity : Type() {
                /**
                 * Returns a fixed name, so the printed value does not depend on the data object's
                 * default toString.
                 */
                override fun toString(): String {
                    return "SectorIndexCommodity"
                }
            }

            data object Concept : Type(){
                override fun toString(): String {
                    return "Concept"
                }
            }
        }
    }

}
