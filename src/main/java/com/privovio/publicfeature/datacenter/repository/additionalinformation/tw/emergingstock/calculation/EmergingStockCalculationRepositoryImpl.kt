/*
 * Specializes the generic latest-field calculation repository for Taiwan emerging stocks.
 * Constructor arguments go unchanged to CommodityCalculationRepository, with the dispatcher
 * defaulting to DefaultDispatcherProvider and given last here, so callers should pass it by name.
 * This class supplies three pieces: the model class, a placeholder EmergingStockCalculation built
 * from only a commodity id, and the conversion of a map of calculations keyed by commodity id into
 * RepoCalculationRes. It holds no state, and the inherited code decides when each override is
 * called.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation.data.RepoEmergingStockCalculation
import kotlin.reflect.KClass

/**
 * 台灣 興櫃 之 最新欄位計算 非同步資料源.
 *
 * @param additionalInformationRepository 透過此來源取得非同步資料源.
 * @param marketTimeEventNonFilterRepository 查詢開盤及收盤時間. 有定義的商品沒有須過濾.
 * @param dispatcherProvider emit 所在執行緒.
 */
internal class EmergingStockCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<EmergingStockCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Returns the same KClass on every call, giving the inherited code the concrete
     * EmergingStockCalculation type at runtime, which the erased generic parameter cannot supply.
     */
    override val additionalInformationDefinition: KClass<EmergingStockCalculation>
        get() = EmergingStockCalculation::class

    /**
     * Arguments are positional, so they follow EmergingStockCalculation's constructor order
     * exactly: commodityId first, -1 second, -1L fourteenth, and null in each of the other 27 of
     * the 30 slots. A change to that constructor's parameter order must be mirrored here, or
     * values land in the wrong fields whenever the types still fit.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): EmergingStockCalculation =
        EmergingStockCalculation(
            commodityId, -1, null, null, null, null, null, null, null, null, null, null,
            null, -1L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null
        )

    /**
     * The result keeps the same keys as the source map, and an empty map gives empty calculations.
     * commodityId in each response entry is taken from the map key, not from the stored value, so
     * if the two ever differ the key wins. The other 27 response fields are copied by name from
     * the value, with nulls passed through unchanged.
     */
    override fun Map<String, EmergingStockCalculation>.mapToResponse(): RepoCalculationRes =
        RepoCalculationRes(
            calculations = this.entries.associate { entity ->
                entity.key to RepoEmergingStockCalculation(
                    accumulationTotalPrice = entity.value.accumulationTotalPrice,
                    totalPrice = entity.value.totalPrice,
                    timeInMillis = entity.value.timeInMillis,
                    priceQuoteChanged = entity.value.priceQuoteChanged,
                    priceChanged = entity.value.priceChanged,
                    closePrice = entity.value.closePrice,
                    commodityId = entity.key,
                    averagePrice = entity.value.averagePrice,
                    amplitude = entity.value.amplitude,
                    lowestPrice = entity.value.lowestPrice,
                    highestPrice = entity.value.highestPrice,
                    openingPrice = entity.value.openingPrice,
                    dealAmount = entity.value.dealAmount,
                    totalVolume = entity.value.totalVolume,
                    transactionType = entity.value.transactionType,
                    bidPrice = entity.value.bidPrice,
                    askPrice = entity.value.askPrice,
                    majorVolume = entity.value.majorVolume,
                    majorTotalVolume = entity.value.majorTotalVolume,
                    majorBuyVolume = entity.value.majorBuyVolume,
                    majorSellVolume = entity.value.majorSellVolume,
                    retailTotalVolume = entity.value.retailTotalVolume,
                    retailBuyVolume = entity.value.retailBuyVolume,
                    retailSellVolume = entity.value.retailSellVolume,
                    retailVolume = entity.value.retailVolume,
                    bidVolume = entity.value.bidVolume,
                    askVolume = entity.value.askVolume,
                    neutralVolume = entity.value.neutralVolume
                )
            }
        )
}
