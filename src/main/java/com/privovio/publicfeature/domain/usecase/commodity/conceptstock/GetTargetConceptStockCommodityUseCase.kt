/*
 * Loads concept-stock commodities for the requested ids from the repository and converts each to
 * the domain model, keeping its map key. The work runs on the compute dispatcher, and the outcome
 * is returned as a Result.
 */
package com.privovio.publicfeature.domain.usecase.commodity.conceptstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.ConceptStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data.toDomainCommodity
import kotlinx.coroutines.withContext

/**
 *   取得商品-概念股
 */
class GetTargetConceptStockCommodityUseCase constructor(
  private val conceptStockCommodityRepository: CommodityRepository<ConceptStockCommodity>,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

  /**
   * Because withContext switches to the compute dispatcher, callers can invoke this from any
   * coroutine context.
   */
  suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
    conceptStockCommodityRepository.getTargetData(commodityIds = request.commodityIds)
        .map {
          Response(
              commodities = it.commodities.mapValues {
                it.value.toDomainCommodity()
              }
          )
        }
  }

  data class Request(val commodityIds: List<String>)

  data class Response(
      val commodities: Map<String, com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data.ConceptStockCommodity>
  )

}
