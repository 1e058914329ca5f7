/*
 * Registers the international data layer in Koin: three backing repositories built by
 * AdditionalInformationRepositoryFactory, one market-time-event repository, and one typed
 * repository per data group and market, each keyed by a qualifier. Commodity and trading-time
 * repositories read through the persistent backing repository. Settlement price, calculation,
 * candlestick tick, corrected day K and tick price repositories read through the realtime-update
 * cache repository. Every typed repository also takes the shared market-time-event repository,
 * which is handed clearCommodityCache as a callback. Given a model class, that callback finds the
 * backing repository its group reads from and clears the cached entry for that class.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalExchangeRateCommodityValidTime
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeTimeEventNonFilterUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeTimeEventNonFilterUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalFuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalExchangeRateCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalFuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalExchangeRateCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalExchangeRateCorrectionDayK
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalIndexCorrectionDayK
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.UsaStockCorrectionDayK
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.UsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalExchangeRateSettlementPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalIndexSettlementPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalFuturesTickPrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalIndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation.InternationalExchangeRateCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.candlestickcharttick.InternationalExchangeRateCandlestickChartTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.commodity.InternationalExchangeRateCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.correctiondayk.InternationalExchangeRateCorrectionDayKRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.markettime.InternationalExchangeRateCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.settlementprice.InternationalExchangeRateSettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation.InternationalFuturesCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.candlestickcharttick.InternationalFuturesCandlestickChartTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.commodity.InternationalFuturesCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.correctiondayk.InternationalFuturesCorrectionDayKRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.markettime.InternationalFuturesCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.settlementprice.InternationalFuturesSettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.tickprice.InternationalFuturesTickPriceRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation.InternationalIndexCalculationRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.candlestickcharttick.InternationalIndexCandlestickChartTickRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.commodity.InternationalIndexCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.correctiondayk.InternationalIndexCorrectionDayKRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.markettime.InternationalIndexCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.settlementprice.InternationalIndexSettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.tickprice.InternationalIndexTickPriceRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.usstock.markettime.UsStockCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation.UsStockCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.commodity.UsStockCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.correctiondayk.UsStockCorrectionDayKRepository

import kotlin.reflect.KClass

import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Nothing here runs until the module is loaded into a Koin application. Each single is built
 * lazily on first resolution and then shared, so every typed repository that asks for the same
 * backing qualifier receives the one instance.
 */
val publicFeatureAdditionalInformationInternationalRepositoryModule = module {

    // Backing repository for time events, keyed by the TIME_EVENT qualifier, with its type
    // inferred from the factory's return type. Other definitions and lookups reuse TIME_EVENT for
    // different types, and Koin tells them apart only by the requested class. Changing this return
    // type can therefore change what the use-case lookups in the next definition resolve to.
    single(AdditionalInformationQualifier.International.TIME_EVENT) {
        // This factory call takes only the web socket, web and time-event data sources. It has no
        // config helper, cache database or time-event provider, unlike the persistent and realtime
        // variants below.
        AdditionalInformationRepositoryFactory.createWebDataSourceRepository(
            webSocketDataSource = get(AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE),
            webDataSource = get(AdditionalInformationQualifier.International.WEB_DATA_SOURCE),
            timeEventDataSource = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Shares the TIME_EVENT qualifier with the definition above but is keyed by
    // MarketTimeEventNonFilterRepository. Every typed repository below asks for its
    // marketTimeEventNonFilterRepository under this qualifier and receives this single instance.
    single<MarketTimeEventNonFilterRepository>(AdditionalInformationQualifier.International.TIME_EVENT) {
        // The subscribe and unsubscribe use cases are constructed here rather than resolved from
        // Koin. Both wrap whatever TIME_EVENT definition matches their repository parameter type.
        // The trailing lambda forwards a model KClass to clearCommodityCache, and because that
        // function suspends, the lambda must be of a suspend function type.
        MarketTimeEventNonFilterRepositoryImpl(
            subscribeTimeEventNonFilterUseCase = SubscribeTimeEventNonFilterUseCase(
                repository = get(AdditionalInformationQualifier.International.TIME_EVENT)
            ),
            unsubscribeTimeEventNonFilterUseCase = UnsubscribeTimeEventNonFilterUseCase(
                repository = get(AdditionalInformationQualifier.International.TIME_EVENT)
            )
        ) { kClass ->
            clearCommodityCache(kClass)
        }
    }

    // Persistent backing repository, and the only one of the three factory calls here that takes a
    // cache database (resolved with no qualifier) and a time-event provider. Commodity and
    // trading-time repositories read through it, and clearCommodityCache clears those same two
    // groups through it.
    single(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY) {
        // The explicit TimeEventManager type argument makes Koin look up that class under
        // TIME_EVENT, whatever supertype the timeEventProvider parameter declares.
        AdditionalInformationRepositoryFactory.createPersistentRepository(
            configHelper = get(AdditionalInformationQualifier.International.CONFIG_HELPER),
            webSocketDataSource = get(AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE),
            webDataSource = get(AdditionalInformationQualifier.International.WEB_DATA_SOURCE),
            cacheDatabase = get(),
            timeEventProvider = get<TimeEventManager>(AdditionalInformationQualifier.International.TIME_EVENT),
            timeEventDataSource = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Realtime-update cache backing repository shared by the settlement price, calculation,
    // candlestick tick, corrected day K and tick price repositories. clearCommodityCache clears
    // those five groups through this same qualifier.
    single(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY) {
        // Takes the same inputs as the time-event factory call plus the config helper, with no
        // cache database or time-event provider.
        AdditionalInformationRepositoryFactory.createRealtimeUpdateCacheRepository(
            configHelper = get(AdditionalInformationQualifier.International.CONFIG_HELPER),
            webSocketDataSource = get(AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE),
            webDataSource = get(AdditionalInformationQualifier.International.WEB_DATA_SOURCE),
            timeEventDataSource = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 商品
     */
    single<CommodityRepository<InternationalFuturesCommodity>>(AdditionalInformationQualifier.International.FUTURES_COMMODITY_REPOSITORY) {
        // The commodity repositories for all four markets take identical dependencies; only the
        // model type and the qualifier differ. Koin keys definitions on the erased class plus
        // qualifier, so CommodityRepository<InternationalFuturesCommodity> and the other three
        // CommodityRepository definitions are told apart by the qualifier alone. A caller using
        // the wrong qualifier gets another market's repository.
        InternationalFuturesCommodityRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Same wiring as the futures commodity repository, distinguished only by the index commodity
    // qualifier.
    single<CommodityRepository<InternationalIndexCommodity>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_REPOSITORY) {
        InternationalIndexCommodityRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Same wiring again, under the exchange-rate commodity qualifier.
    single<CommodityRepository<InternationalExchangeRateCommodity>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_COMMODITY_REPOSITORY) {
        InternationalExchangeRateCommodityRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Its model class UsaStockCommodity is listed in the commodity branch of clearCommodityCache.
    // An event for that class therefore clears the persistent repository this definition reads
    // from.
    single<CommodityRepository<UsaStockCommodity>>(AdditionalInformationQualifier.International.US_STOCK_COMMODITY_REPOSITORY) {
        UsStockCommodityRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 商品交易時間
     */
    single<CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime>>(AdditionalInformationQualifier.International.FUTURES_COMMODITY_MARKET_TIME_REPOSITORY) {
        // The trading-time repositories mirror the commodity group: persistent backing repository
        // plus the event repository, with one definition for each of the four markets, US stock
        // included.
        InternationalFuturesCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Index trading time, kept apart from the futures definition only by its qualifier, because
    // the generic type is erased in Koin's key.
    single<CommodityMarketTimeRepository<InternationalIndexCommodityValidTime>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_COMMODITY_MARKET_TIME_REPOSITORY) {
        InternationalIndexCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // Exchange-rate trading time follows the same pattern.
    single<CommodityMarketTimeRepository<InternationalExchangeRateCommodityValidTime>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_COMMODITY_MARKET_TIME_REPOSITORY) {
        InternationalExchangeRateCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    // US-stock trading time, whose model UsaStockCommodityValidTime is cleared through the
    // persistent repository like the other trading-time classes.
    single<CommodityMarketTimeRepository<UsaStockCommodityValidTime>>(AdditionalInformationQualifier.International.US_STOCK_COMMODITY_MARKET_TIME_REPOSITORY) {
        UsStockCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 結算價
     */
    single<SettlementPriceRepository<InternationalFuturesSettlementPrice>>(AdditionalInformationQualifier.International.FUTURES_SETTLEMENT_PRICE_REPOSITORY) {
        // Settlement prices switch to the realtime-update cache repository and cover only futures,
        // index and exchange rate. The settlement branch in clearCommodityCache lists exactly
        // these three model classes.
        InternationalFuturesSettlementPriceRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<SettlementPriceRepository<InternationalIndexSettlementPrice>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_SETTLEMENT_PRICE_REPOSITORY) {
        // Index settlement price, wired identically to the futures one apart from qualifier and
        // model type.
        InternationalIndexSettlementPriceRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<SettlementPriceRepository<InternationalExchangeRateSettlementPrice>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_SETTLEMENT_PRICE_REPOSITORY) {
        // Exchange-rate settlement price, the third and last settlement definition.
        InternationalExchangeRateSettlementPriceRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 計算
     */
    single<CommodityCalculationRepository<InternationalIndexCalculation>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CALCULATION_REPOSITORY) {
        // The calculation repositories cover all four markets on the realtime-update cache. The
        // US-stock one is a class without the Impl suffix but takes the same two arguments.
        InternationalIndexCalculationRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCalculationRepository<InternationalFuturesCalculation>>(AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY) {
        InternationalFuturesCalculationRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCalculationRepository<InternationalExchangeRateCalculation>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CALCULATION_REPOSITORY) {
        InternationalExchangeRateCalculationRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCalculationRepository<UsaStockCalculation>>(AdditionalInformationQualifier.International.US_STOCK_CALCULATION_REPOSITORY) {
        // Its model UsaStockCalculation sits in the calculation branch of clearCommodityCache,
        // which clears through the realtime-update cache qualifier used here.
        UsStockCalculationRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * K棒訊息
     */
    single<CandlestickChartTickRepository<InternationalIndexCandlestickChartTick>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY) {
        // Candlestick tick repositories exist for three markets, with no US-stock entry. Their
        // branch in clearCommodityCache is the only one that clears through ClearMultipleUseCase
        // rather than ClearTargetUseCase. Moving a model class into or out of this group changes
        // which clear use case it gets.
        InternationalIndexCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CandlestickChartTickRepository<InternationalFuturesCandlestickChartTick>>(AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY) {
        InternationalFuturesCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CandlestickChartTickRepository<InternationalExchangeRateCandlestickChartTick>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CANDLESTICK_CHART_TICK_REPOSITORY) {
        InternationalExchangeRateCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 修正後日K
     */
    single<CommodityCorrectionDayKRepository<InternationalIndexCorrectionDayK>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_CORRECTION_DAY_K_REPOSITORY) {
        // The corrected day K repositories cover all four markets on the realtime-update cache,
        // matching the four classes in the corresponding clear branch.
        InternationalIndexCorrectionDayKRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCorrectionDayKRepository<InternationalFuturesCorrectionDayK>>(AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY) {
        InternationalFuturesCorrectionDayKRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCorrectionDayKRepository<InternationalExchangeRateCorrectionDayK>>(AdditionalInformationQualifier.International.INTERNATIONAL_EXCHANGE_RATE_CORRECTION_DAY_K_REPOSITORY) {
        InternationalExchangeRateCorrectionDayKRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityCorrectionDayKRepository<UsaStockCorrectionDayK>>(AdditionalInformationQualifier.International.US_STOCK_CORRECTION_DAY_K_REPOSITORY) {
        // US-stock corrected day K, again a class without the Impl suffix, with the same two
        // dependencies as the international ones.
        UsStockCorrectionDayKRepository(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    /**
     * 每一個Tick報價
     */
    single<CommodityTickPriceRepository<InternationalFuturesTickPrice>>(AdditionalInformationQualifier.International.INTERNATIONAL_FUTURES_TICK_PRICE_REPOSITORY) {
        // Tick price repositories exist only for futures and index, and the last branch of
        // clearCommodityCache lists exactly these two model classes.
        InternationalFuturesTickPriceRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }

    single<CommodityTickPriceRepository<InternationalIndexTickPrice>>(AdditionalInformationQualifier.International.INTERNATIONAL_INDEX_TICK_PRICE_REPOSITORY) {
        InternationalIndexTickPriceRepositoryImpl(
            additionalInformationRepository = get(AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY),
            marketTimeEventNonFilterRepository = get(AdditionalInformationQualifier.International.TIME_EVENT)
        )
    }
}

/**
 * Clears the cached entry for one model class, chosen by exact KClass equality. A subclass, or a
 * class listed in no branch, matches nothing; because the when has no else, the call then returns
 * without clearing anything. Example: InternationalFuturesSettlementPrice::class matches the
 * settlement branch, so ClearTargetUseCase runs on the realtime-update cache repository with that
 * class's informationKey(). A model class whose cache should be cleared on time events must appear
 * in the branch whose backing repository its typed repository reads from.
 */
private suspend fun clearCommodityCache(kClass: KClass<*>) {
    // Koin is reached through GlobalContext because this top-level function has no scope of its
    // own. GlobalContext.get() throws if no global Koin application has been started, so events
    // must not arrive before startup.
    val koin = GlobalContext.get()
    // The key is derived before the class is matched, so it is computed even for classes that no
    // branch handles.
    val key = kClass.informationKey()
    // Each branch resolves a backing repository from the root scope and invokes a clear use case
    // with the key. The qualifier in each branch must stay in step with the one that group's
    // definitions use above, or the wrong cache is cleared.
    when (kClass) {
        // Commodity classes for all four markets are cleared in the persistent repository, the
        // same instance their CommodityRepository definitions read from.
        InternationalIndexCommodity::class,
        InternationalFuturesCommodity::class,
        InternationalExchangeRateCommodity::class,
        UsaStockCommodity::class -> {
            // The lookup is by AdditionalInformationRepository plus qualifier, so the definition
            // under that qualifier has to be resolvable as that exact type. The factory's return
            // type decides whether it is.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // Only three settlement price classes appear here, matching the three settlement price
        // repositories in the module.
        InternationalIndexSettlementPrice::class,
        InternationalFuturesSettlementPrice::class,
        InternationalExchangeRateSettlementPrice::class -> {
            // Settlement prices are cleared in the realtime-update cache repository, not the
            // persistent one.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // Trading-time classes clear the same persistent repository as the commodity branch but
        // are listed in their own branch.
        InternationalIndexCommodityValidTime::class,
        InternationalFuturesCommodityValidTime::class,
        InternationalExchangeRateCommodityValidTime::class,
        UsaStockCommodityValidTime::class -> {
            // Same persistent lookup as the commodity branch; the two stay separate cases of the
            // when.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // Calculation classes for all four markets, cleared in the realtime-update cache
        // repository.
        InternationalIndexCalculation::class,
        InternationalFuturesCalculation::class,
        InternationalExchangeRateCalculation::class,
        UsaStockCalculation::class -> {
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // The three candlestick tick classes; there is no US-stock candlestick model in either the
        // module or this branch.
        InternationalIndexCandlestickChartTick::class,
        InternationalFuturesCandlestickChartTick::class,
        InternationalExchangeRateCandlestickChartTick::class -> {
            // This is the only branch that wraps the repository in ClearMultipleUseCase. The key
            // passed is the same informationKey() value the other branches use.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            )
                .let(::ClearMultipleUseCase)
                .invoke(key)
        }

        // Corrected day K classes for all four markets, cleared in the realtime-update cache
        // repository like their definitions.
        InternationalIndexCorrectionDayK::class,
        InternationalFuturesCorrectionDayK::class,
        InternationalExchangeRateCorrectionDayK::class,
        UsaStockCorrectionDayK::class -> {
            // Uses ClearTargetUseCase with the realtime-update cache qualifier, the same pair used
            // by the settlement, calculation and tick price branches.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }

        // Tick price covers only futures and index, matching the two tick price definitions in the
        // module.
        InternationalIndexTickPrice::class,
        InternationalFuturesTickPrice::class -> {
            // A new use-case instance is built on every call, so nothing carries over from one
            // clear to the next.
            koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY,
            )
                .let(::ClearTargetUseCase)
                .invoke(key)
        }
    }
}
