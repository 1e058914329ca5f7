/*
 * Clears the cached entry for one additional-information definition class by sending it to the
 * right repository and clear use case. The caller passes a KClass. The function derives its
 * InformationKey and matches the class against fixed groups. It then resolves either the
 * persistent or the realtime-update-cache AdditionalInformationRepository from the global Koin
 * container by qualifier, wraps it in a clear use case and invokes it with the key. Nothing is
 * kept between calls: the repository and use case are looked up and built anew each time, so Koin
 * must already be started with both qualified repositories registered.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndustrialChainIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.EmergingStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndustrialChainIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndustrialChainIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.EmergingStockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesNightTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesNightTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.IndexTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.VirtualFuturesTickPrice
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

/**
 * 清除掉這個 [kClass] 所指定的 cache
 */
private suspend fun clearCommodityCache(kClass: KClass<*>) {
    // This comes from the process-wide Koin context rather than being injected, so Koin must be
    // started before the first call; otherwise GlobalContext.get() throws instead of returning a
    // container.
    val koin = GlobalContext.get()
    // The key is derived before the class is matched, so it is computed even for classes that end
    // in the empty else branch and clear nothing.
    val key: InformationKey = kClass.informationKey()
    // Matching uses KClass equality, so only the exact listed classes hit a branch; a subclass or
    // an unlisted class falls to else and returns silently without clearing or reporting anything.
    // A new definition class therefore needs its own entry here to be clearable. Branches differ
    // only in the qualified repository they resolve and in whether they build ClearTargetUseCase
    // or ClearMultipleUseCase.
    when (kClass) {
        // Commodity definitions are cleared from the persistent repository, one key at a time,
        // through ClearTargetUseCase.
        StockCommodity::class,
        EmergingStockCommodity::class,
        SporadicStockCommodity::class,
        FuturesCommodity::class,
        VirtualFuturesCommodity::class,
        FuturesNightCommodity::class,
        IndexCommodity::class,
        VirtualStockCommodity::class,
        IndustrialChainIndexCommodity::class -> {
            // The repository is resolved on every call; if nothing is registered under this
            // qualifier, Koin's get throws and no clear happens.
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        // Tick-price types live in the realtime-update cache rather than persistent storage.
        // Example: FuturesTickPrice::class yields its key, matches here, and a ClearTargetUseCase
        // built on the realtime repository is invoked with that key.
        FuturesTickPrice::class,
        VirtualFuturesTickPrice::class,
        FuturesNightTickPrice::class,
        IndexTickPrice::class -> {
            // The use case is created around the repository through a constructor reference and
            // dropped after its single invoke, so no use case instance carries over between calls.
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        // Every calculation type, including concept-stock calculations, goes to the
        // realtime-update cache with the single-key clear.
        StockCalculation::class,
        EmergingStockCalculation::class,
        SporadicStockCalculation::class,
        IndexCalculation::class,
        FuturesCalculation::class,
        VirtualFuturesCalculation::class,
        FuturesNightCalculation::class,
        StrategyStyleIndexCalculation::class,
        VirtualStockCalculation::class,
        IndustrialChainIndexCalculation::class,
        ConceptStockCalculation::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        // Tick-average-price types form one of only two groups that use ClearMultipleUseCase
        // instead of ClearTargetUseCase. Moving a class into or out of this group changes which
        // use case receives its key, not just the repository.
        StockTickAveragePrice::class,
        SporadicStockTickAveragePrice::class,
        EmergingStockTickAveragePrice::class,
        FuturesTickAveragePrice::class,
        FuturesNightTickAveragePrice::class,
        IndexTickAveragePrice::class,
        StrategyStyleIndexTickAveragePrice::class -> {
            // Example: StockTickAveragePrice::class resolves the realtime-update cache repository
            // and passes its key to ClearMultipleUseCase rather than ClearTargetUseCase.
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearMultipleUseCase)
                .invoke(key)
        }
        // Candlestick-chart tick types are the other group cleared through ClearMultipleUseCase on
        // the realtime-update cache.
        StockCandlestickChartTick::class,
        EmergingStockCandlestickChartTick::class,
        SporadicStockCandlestickChartTick::class,
        IndexCandlestickChartTick::class,
        FuturesCandlestickChartTick::class,
        FuturesNightCandlestickChartTick::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearMultipleUseCase)
                .invoke(key)
        }
        // Valid-time definitions share the persistent repository with commodities and trade
        // status, and are cleared by single key.
        StockCommodityValidTime::class,
        EmergingStockCommodityValidTime::class,
        VirtualStockCommodityValidTime::class,
        IndexCommodityValidTime::class,
        StrategyStyleIndexCommodityValidTime::class,
        FuturesCommodityValidTime::class,
        FuturesCommodityNightValidTime::class,
        VirtualFuturesCommodityValidTime::class,
        IndustrialChainIndexCommodityValidTime::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // Entrust, trade status and market tick each have a one-class branch. Entrust goes to the
        // realtime-update cache with the single-key clear.
        StockEntrust::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        // Trade status is the only one-class branch routed to the persistent repository; the other
        // two use the realtime-update cache.
        StockTradeStatus::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        // Market tick is cleared from the realtime-update cache by single key, the same as
        // entrust.
        MarketTick::class -> {
            koin.get<AdditionalInformationRepository>(AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
        else -> {}
    }
}
