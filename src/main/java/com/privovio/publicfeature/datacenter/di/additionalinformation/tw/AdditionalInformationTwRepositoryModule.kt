package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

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
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EmergingStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualSporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust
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
import org.koin.dsl.module
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

val publicFeatureAdditionalInformationTwRepositoryModule = module {

    // Real-time repository: the cache is in memory only, so its contents are lost when the process
    // ends. Its tick service needs only Gson, with no HTTP client or NTP service.
    single<AdditionalInformationRepository>(
        qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
    ) {
        // Each single builds its own data-source chain, so the real-time and persistent
        // repositories never share a cache instance.
        AdditionalInformationRepositoryImpl(
            localDataSource = AdditionalInformationLocalDataSourceImpl(
                cache = InMemoryAdditionalInformationCache()
            ),
            remoteDataSource = AdditionalInformationRemoteDataSourceImpl(
                tickService = AdditionalInformationRealTimeUpdateTickServiceImpl(
                    gson = get()
                )
            )
        )
    }

    // Persistent repository: the cache is backed by the TW SharedPreferences, and ticks come from
    // a polling tick service over the REST API service.
    single<AdditionalInformationRepository>(
        qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
    ) {
        // The polling interval is passed in milliseconds: 8 seconds becomes 8000 ms. The REST
        // service gets three differently qualified HTTP clients, so each qualifier must be
        // declared elsewhere in the Koin graph.
        AdditionalInformationRepositoryImpl(
            localDataSource = AdditionalInformationLocalDataSourceImpl(
                cache = PersistentAdditionalInformationCache(
                    sharedPreferences = get(
                        qualifier = AdditionalInformationSharedPrefQualifier.TW_AdditionalInformationPersistentSharedPref
                    )
                )
            ),
            remoteDataSource = AdditionalInformationRemoteDataSourceImpl(
                tickService = AdditionalInformationPollingTickServiceImpl(
                    interval = TimeUnit.SECONDS.toMillis(8),
                    ntpService = get(),
                    restApiService = AdditionalInformationRestApiServiceImpl(
                        readyAccessHttpClient = get(
                            qualifier = AdditionalInformationHttpClientQualifier.TW_AdditionalInformationServiceHttpClient
                        ),
                        externalAccessHttpClient = get(
                            qualifier = AdditionalInformationHttpClientQualifier.TW_AdditionalInformationEntireServiceHttpClient
                        ),
                        middleAgentAccessHttpClient = get(
                            qualifier = AdditionalInformationHttpClientQualifier.TW_AdditionalInformationMiddleServiceHttpClient
                        ),
                        gson = get()
                    )
                )
            )
        )
    }

    // Clear-all is bound only to the real-time repository, so it empties the in-memory cache and
    // leaves the SharedPreferences-backed persistent cache as it is.
    single<ClearAllProvider> {
        // The provider is given the repository resolved by qualifier, so it shares the same
        // singleton the clear branches below use.
        ClearAllProviderImp(
            repository = get(
                qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
            )
        )
    }
}

/**
 * Clears the cached data of [kClass] from the repository that holds it; classes not listed are ignored.
 */
private suspend fun clearCommodityCache(kClass: KClass<*>) {
    // Koin must already be started when this runs; GlobalContext.get() throws
    // IllegalStateException otherwise.
    val koin = GlobalContext.get()
    // The key is computed before the type is matched, so informationKey runs even for classes that
    // end up in the else branch.
    val key = kClass.informationKey()
    // This branch decides which repository owns a type: commodities, valid times and trade status
    // are cleared from the persistent repository, and every other listed type from the real-time
    // one. A new data class must be added to the matching branch, otherwise it falls through to
    // else and nothing is cleared.
    when (kClass) {
        StockCommodity::class,
        EmergingStockCommodity::class,
        SporadicStockCommodity::class,
        FuturesCommodity::class,
        VirtualFuturesCommodity::class,
        FuturesNightCommodity::class,
        IndexCommodity::class,
        VirtualStockCommodity::class,
        IndustrialChainIndexCommodity::class-> {
            // koin.get resolves the single declared in the module, so this clears the cache that
            // every other consumer of the persistent qualifier reads.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        FuturesTickPrice::class,
        VirtualFuturesTickPrice::class,
        FuturesNightTickPrice::class,
        IndexTickPrice::class-> {
            // A new use case object is built on each call; only the repository behind it is
            // shared.
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Calculations are cleared from the real-time repository, even though commodities of the
        // same markets are cleared from the persistent one.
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
        ConceptStockCalculation::class
        -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Tick average prices are stored as multiple entries per key
        StockTickAveragePrice::class,
        SporadicStockTickAveragePrice::class,
        EmergingStockTickAveragePrice::class,
        FuturesTickAveragePrice::class,
        FuturesNightTickAveragePrice::class,
        IndexTickAveragePrice::class,
        StrategyStyleIndexTickAveragePrice::class
        -> {
            // Goes through ClearMultipleUseCase, unlike the single-entry branches. Moving a type
            // between these branches changes which use case clears it.
            ClearMultipleUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Candlestick chart ticks are stored as multiple entries per key
        StockCandlestickChartTick::class,
        EmergingStockCandlestickChartTick::class,
        SporadicStockCandlestickChartTick::class,
        IndexCandlestickChartTick::class,
        FuturesCandlestickChartTick::class,
        FuturesNightCandlestickChartTick::class
        -> {
            // Same multiple-entry clear as the average-price branch, against the same real-time
            // repository.
            ClearMultipleUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        StockEntrust::class,
        VirtualStockEntrust::class,
        EmergingStockEntrust::class,
        SporadicStockEntrust::class,
        VirtualSporadicStockEntrust::class
        -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // MarketTick has its own branch but does the same single-key clear on the real-time
        // repository as the entrust and calculation branches.
        MarketTick::class -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Valid times are cleared from the persistent repository together with commodities, not
        // from the real-time one.
        StockCommodityValidTime::class,
        EmergingStockCommodityValidTime::class,
        VirtualStockCommodityValidTime::class,
        IndexCommodityValidTime::class,
        StrategyStyleIndexCommodityValidTime::class,
        FuturesCommodityValidTime::class,
        FuturesCommodityNightValidTime::class,
        VirtualFuturesCommodityValidTime::class,
        IndustrialChainIndexCommodityValidTime::class -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }

        // Trade status is cleared from the persistent repository, like commodities and valid
        // times.
        StockTradeStatus::class -> {
            ClearTargetUseCase(
                repository = koin.get(
                    qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY
                )
            ).invoke(
                key = key
            )
        }
        else -> {
            // Unlisted classes are a silent no-op; no error is raised and nothing is cleared.
            Unit
        }
    }
}
