/*
 * Converts a repository subscription stream into domain US stock commodity snapshots keyed by
 * commodity id. invoke subscribes to the requested ids and drops emissions whose commodities value
 * is not a map, including null. It then converts each entry to UsStockCommodity and wraps the map
 * in a Response. flowOn moves all of this upstream work onto the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.usstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.commodity.data.RepoUsStockCommodityRes
import com.privovio.publicfeature.domain.usecase.commodity.usstock.data.UsStockCommodity
import com.privovio.publicfeature.utils.android.extension.newYorkTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToNewYorkTime
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得美股商品即時資料
 */
class GetUsStockCommodityRealtimeUseCase(
    private val usStockCommodityRepository: CommodityRepository<UsaStockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Ids are passed as given to getTargetSubscriptionData, which decides what an empty or
     * duplicate list yields.
     */
    data class Request(val commodityIds: List<String>)
    /**
     * Keys are the keys the repository emitted, since mapValues keeps keys and only converts
     * values.
     */
    data class Response(val commodities: Map<String, UsStockCommodity>)

    /**
     * Each upstream emission produces exactly one Response; the collector's own context is left
     * unchanged by flowOn.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return usStockCommodityRepository.getTargetSubscriptionData(request.commodityIds)
            .map {
                it.commodities
            }.filterIsInstance<Map<String, RepoCommodityRes.Commodity>>()
            .map {
                // Every value is cast to RepoUsStockCommodityRes, so a value of any other type
                // throws ClassCastException and ends the flow.
                it.mapValues { mapEntry ->
                    val usStockCommodity = mapEntry.value as RepoUsStockCommodityRes
                    // A null name becomes an empty string, while unparsable or null tradeUnit and
                    // referencePrice become null. Open and close millis are shifted to New York
                    // time. A null tradeDate becomes empty text before the yyyyMMdd parse.
                    UsStockCommodity(
                        commodityId = usStockCommodity.commodityId,
                        commodityName = usStockCommodity.commodityName ?: "",
                        tradeUnit = usStockCommodity.tradeUnit?.toSbBigDecimalOrNull(),
                        openTime = usStockCommodity.openTimeMillis?.let { openTimeMillis ->
                            Date(openTimeMillis).newYorkTime
                        },
                        closeTime = usStockCommodity.closeTimeMillis?.let { closeTimeMillis ->
                            Date(closeTimeMillis).newYorkTime
                        },
                        type = usStockCommodity.type,
                        advancedCategory = usStockCommodity.advancedCategory,
                        marketType = usStockCommodity.marketType,
                        referencePrice = usStockCommodity.referencePrice?.toSbBigDecimalOrNull(),
                        tradeDate = usStockCommodity.tradeDate?.toString()
                            .orEmpty()
                            .tryToParseToNewYorkTime("yyyyMMdd")
                    )
                }
            }.map {
                Response(
                    commodities = it
                )
            }.flowOn(
                dispatcherProvider.compute()
            )
    }
}
