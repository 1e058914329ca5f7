package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommoditiesUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import com.privovio.publicfeature.domain.usecase.stock.image.GetStockRealtimeChartImageDomainUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetStockBoardRealtimeDataUseCase(
    /**
     * Commodity property
     */
    private val getAppCommoditiesUseCase: GetAppCommoditiesUseCase,
    private val getStockStatusUseCase: GetStockStatusUseCase,
    /**
     * Realtime
     */
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val getEmergingStockCalculationRealtimeUseCase: GetEmergingStockCalculationRealtimeUseCase,
    private val getStockRealtimeChartImageDomainUseCase: GetStockRealtimeChartImageDomainUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        private const val DEFAULT_DOMAIN = "https://imagetick.example/stock/chart/Tickline/"
    }

    data class Request(val commodities: List<String>)

    data class Response(val stockBoardItemRealtimeDataMap: Map<String, StockBoardItemRealtimeData>)

    operator fun invoke(request: Request): Flow<Response> {
        /**
         * Each new domain or property list cancels the previous realtime subscriptions through
         * flatMapLatest. Both realtime maps are keyed by the same property ids, so in the merge
         * below the emerging-stock entry replaces the regular-stock entry for every shared id.
         */
        return getStockRealtimeChartDomainFlow()
            .combine(getCommodityPropertyFlow(request.commodities)) { domain, properties ->
                domain to properties
            }
            .flatMapLatest { (domain, stockProperties) ->
                combine(
                    getStockRealtimeDataMapFlow(stockProperties),
                    getEmergingStockRealtimeDataMapFlow(stockProperties)
                ) { stockRealtimeDataMap, emergingStockRealtimeDataMap ->
                    stockRealtimeDataMap + emergingStockRealtimeDataMap
                }.map { realtimeDataMap ->
                    realtimeDataMap.mapValues { (_, realtimeData) ->
                        val stockRealtimeChartImageUrls = realtimeData.stockRealtimeChartImageUrls.ifEmpty {
                            // Used only when the realtime data carries no chart URLs. A blank
                            // domain falls back to DEFAULT_DOMAIN. For example, id "2330" gives
                            // DEFAULT_DOMAIN + "2330r1.png" and then "2330r2.png".
                            val task1Round1Url = "${domain.ifBlank { DEFAULT_DOMAIN }}${realtimeData.id}r1.png".asImageUrl()
                            val task1Round2Url = "${domain.ifBlank { DEFAULT_DOMAIN }}${realtimeData.id}r2.png".asImageUrl()
                            ImmutableList(
                                task1Round1Url,
                                task1Round2Url
                            )
                        }

                        // Only the URL list is replaced. All other realtime fields are kept as
                        // they are.
                        realtimeData.copy(stockRealtimeChartImageUrls = stockRealtimeChartImageUrls)
                    }
                }
                    .map { Response(it) }
            }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                throw error.asDomainException()
            }
    }

    // region Commodity Property
    // Combines the commodity names with the trading status into [StockBoardItemProperty]
    private fun getCommodityPropertyFlow(commodityIds: List<String>): Flow<List<StockBoardItemProperty>> {
        return getCommodityNameMapFlow(commodityIds)
            .flatMapLatest { commodityNameMap ->
                getStockStatusUseCase(GetStockStatusUseCase.Request(commodityIds))
                    .map { response ->
                        commodityNameMap.entries
                            .map { entry ->
                                val stockId = entry.key
                                val stockName = entry.value

                                // Ids missing from the status response count as not trading.
                                val isTrading = response.stockStatusDataMap.getOrDefault(stockId, false)
                                StockBoardItemProperty(id = stockId, name = stockName, isTrading = isTrading)
                            }
                    }
            }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                throw error.asDomainException()
            }
    }

    // stock id 篩選
    private fun getCommodityNameMapFlow(commodityIds: List<String>): Flow<Map<String, String>> {
        return flow {
            // This map is created once, outside collect, so it builds up across emissions. An id
            // seen earlier stays in the map even if a later response drops it, and every emit
            // passes this same mutable instance.
            val commodityNameMap = mutableMapOf<String, String>()
            getAppCommoditiesUseCase(GetAppCommoditiesUseCase.Request)
                .collect { response ->
                    val appCommodity = response.commodities
                        .filterNot { it.cId.isBlank() }
                        .filterNot { it.name.isBlank() }
                        .filter { it.cId in commodityIds }

                    // Fails the whole flow when none of the requested ids has a non-blank id and
                    // name. The catch below rethrows this as a domain exception.
                    if (appCommodity.isEmpty()) {
                        throw AppCommodityNotFound()
                    }

                    appCommodity.forEach { model ->
                        commodityNameMap[model.cId] = model.name
                    }

                    emit(commodityNameMap)
                }
        }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                throw error.asDomainException()
            }
    }

    // endregion

    // region Realtime data
    private fun getStockRealtimeDataMapFlow(stockProperties: List<StockBoardItemProperty>): Flow<Map<String, StockBoardItemRealtimeData>> {
        // Duplicate ids collapse to one entry, and the last property wins.
        val stockPropertyMap = stockProperties.associateBy { it.id }

        // If either source fails, the catch below emits placeholder entries holding only id and
        // name, and this flow then completes. The board keeps showing rows instead of failing.
        return combine(
            getStockCommodityRealtimeUseCase(GetStockCommodityRealtimeUseCase.Request(commodities = stockPropertyMap.keys.toList())),
            getStockCalculationRealtimeUseCase(GetStockCalculationRealtimeUseCase.Request(commodities = stockPropertyMap.keys.toList()))
        ) { stockCommodityRealtimeResponse, stockRealtimeCalReponse ->
            val commodityRealtimeDataMap = stockCommodityRealtimeResponse.getDataMap()
            val calculationRealtimeDataMap = stockRealtimeCalReponse.getDataMap()
            val propertyDataMap = stockPropertyMap
            val dataMap = mutableMapOf<String, StockBoardItemRealtimeData>()
            // Every property id gets an entry. Missing commodity or calculation data is replaced
            // by the default data for that id.
            propertyDataMap.forEach { (id, prop) ->
                val commodityRealtimeData = commodityRealtimeDataMap.getOrDefault(
                    key = id,
                    defaultValue = StockCommodityRealtimeData.getDefaultData(stockId = id)
                )
                val stockRealtimeCalData = calculationRealtimeDataMap.getOrDefault(
                    key = id,
                    defaultValue = StockRealtimeCalData.getDefaultData(stockId = id)
                )

                // Chart URLs come from the commodity realtime data. An empty list here triggers
                // the fallback URLs in invoke.
                val itemRealtimeData = StockBoardItemRealtimeData(
                    id = prop.id,
                    name = prop.name,
                    isUnderDisposition = prop.isUnderDisposition,
                    isUnderWarning = prop.isUnderWarning,
                    commodityRealtimeData = commodityRealtimeData,
                    stockRealtimeCalData = stockRealtimeCalData,
                    stockRealtimeChartImageUrls = commodityRealtimeData.chartImageList
                )
                dataMap[id] = itemRealtimeData
            }

            dataMap.toMap()
        }
            .flowOn(dispatcherProvider.compute())
            .catch { emit(getEmptyRealtimeDataMap(stockProperties)) }
    }

    private fun getEmergingStockRealtimeDataMapFlow(emergingStockProperties: List<StockBoardItemProperty>): Flow<Map<String, StockBoardItemRealtimeData>> {
        // Duplicate ids collapse to one entry, and the last property wins.
        val stockPropertyMap = emergingStockProperties.associateBy { it.id }

        // On failure, this emits placeholder entries through the catch below instead of
        // propagating the error.
        return getEmergingStockCalculationRealtimeUseCase(GetEmergingStockCalculationRealtimeUseCase.Request(commodities = stockPropertyMap.keys.toList()))
            .map { response ->
                val commodityRealtimeDataMap = response.getDataMap()
                val propertyDataMap = stockPropertyMap
                val dataMap = mutableMapOf<String, StockBoardItemRealtimeData>()
                propertyDataMap.forEach { (id, prop) ->
                    val commodityRealtimeData = commodityRealtimeDataMap.getOrDefault(
                        key = id,
                        defaultValue = StockCommodityRealtimeData.getDefaultData(stockId = id)
                    )

                    // Emerging entries set no calculation data or chart URLs. Because this map
                    // wins the merge in invoke, the chart URLs for shared ids come from this entry
                    // or from the fallback.
                    val itemRealtimeData = StockBoardItemRealtimeData(
                        id = prop.id,
                        name = prop.name,
                        isUnderDisposition = prop.isUnderDisposition,
                        isUnderWarning = prop.isUnderWarning,
                        commodityRealtimeData = commodityRealtimeData
                    )
                    dataMap[id] = itemRealtimeData
                }

                dataMap.toMap()
            }
            .flowOn(dispatcherProvider.compute())
            .catch { emit(getEmptyRealtimeDataMap(emergingStockProperties)) }
    }
    // endregion

    // region imagetick domain

    private fun getStockRealtimeChartDomainFlow(): Flow<String> {
        return flow {
            // Emits a single value and then completes, so the outer combine reuses this domain for
            // every later property emission.
            getStockRealtimeChartImageDomainUseCase()
                .also { response ->
                    emit(response.realtimeChartImageDomain)
                }
        }
            .flowOn(dispatcherProvider.compute())
            .catch { error ->
                throw error.asDomainException()
            }
    }
    // endregion

    // region Private method
    private fun getEmptyRealtimeDataMap(commodityProperties: List<StockBoardItemProperty>): Map<String, StockBoardItemRealtimeData> {
        // Fallback entries carry only id and name. With duplicate ids, the last property wins.
        return commodityProperties.associate { property ->
            property.id to StockBoardItemRealtimeData(
                id = property.id,
                name = property.name
            )
        }
    }
// endregion
}
