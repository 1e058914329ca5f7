/*
 * Registers, in one Koin module, the TW time-validity check: a single TimeEventManagerImpl that is
 * also served as the TimeEventProvider and wrapped by the time-event data source, each under its
 * own named qualifier. The manager is built from a web target getter, a config helper, the cache
 * database and a provider that turns an information key into a repository. That provider looks
 * repositories up in the global Koin root scope only when asked, so the TSE/OTC and odd-lot
 * repository modules must be loaded before the manager first calls it, not before this module.
 */
package com.privovio.publicfeature.order.di.additionalinformation

import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipsKStockPicking
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockWholesalerRetail
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotc.TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER
import com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot.TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 時效性檢查 - [TimeEventProvider]
 */
internal val TW_TIME_EV_PROVIDER_QUALIFIER = named("tw_time_ev_provider_qualifier")

/**
 * 時效性檢查 - [TimeEventManager]
 */
internal val TW_TIME_EV_MANAGER_QUALIFIER = named("tw_time_ev_manager_qualifier")

/**
 * 時效性檢查 - [AdditionalInformationTimeEventDataSource]
 */
internal val TW_TIME_EV_SOURCE_QUALIFIER = named("tw_time_ev_source_qualifier")

/**
 * TW 時效性檢查的核心設定
 */
internal fun getOrderAITwCoreModule(): Module {
    // Definitions here are lazy singles: nothing is built until the first get, so their order
    // inside this block does not matter, and a missing dependency fails only at that first
    // resolution.
    return module {

        // Returns the manager singleton itself under the provider qualifier, so provider users,
        // manager users and the data source below all share one instance and its state.
        single<TimeEventProvider>(qualifier = TW_TIME_EV_PROVIDER_QUALIFIER) {
            get<TimeEventManager>(TW_TIME_EV_MANAGER_QUALIFIER)
        }

        // Both the web data source and the manager receive the helper resolved under
        // AdditionalInformationQualifier.Tw.CONFIG_HELPER. If that qualifier or
        // ADDITIONAL_INFORMATION_REVISIT_TW_WEB is not registered, Koin throws when this singleton
        // is first resolved.
        single<TimeEventManager>(qualifier = TW_TIME_EV_MANAGER_QUALIFIER) {
            // The web data source is constructed inline and is not registered in Koin, so only
            // this manager holds it. androidContext() requires Koin to have been started with an
            // Android context, otherwise it throws here.
            TimeEventManagerImpl(
                targetGetter = AdditionalInformationWebDataSourceImpl(
                    helper = get<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                    additionalInformationRevisitWeb = get<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_TW_WEB)
                ),
                configHelper = get<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.Tw.CONFIG_HELPER),
                cacheDatabase = CacheDatabase.getInstance(androidContext()),
                commodityValidTimeInvalidRepositoryProvider = createCommodityValidTimeInvalidRepositoryProvider()
            )
        }

        // Wraps the same manager singleton rather than building a new one, so time events reported
        // through this data source and through the provider come from one manager.
        single<AdditionalInformationTimeEventDataSource>(qualifier = TW_TIME_EV_SOURCE_QUALIFIER) {
            AdditionalInformationTimeEventDataSourceImpl(
                timeEventManager = get<TimeEventManager>(TW_TIME_EV_MANAGER_QUALIFIER)
            )
        }
    }
}

/**
 * The suppression covers the long when in getRepository, which has one branch per information
 * definition.
 */
@Suppress("ComplexMethod")
private fun createCommodityValidTimeInvalidRepositoryProvider(): CommodityValidTimeInvalidRepositoryProvider {

    // The object holds no fields of its own. It is created once, because the manager single above
    // calls this function only when that single is first built.
    return object : CommodityValidTimeInvalidRepositoryProvider {

        /**
         * Maps an information key to the repository holding that kind of data. There are sixteen
         * keys: nine regular-trading definitions mapped to tseotc qualifiers and seven Sporadic
         * definitions mapped to tseotcoddlot qualifiers. Any other key gives null.
         */
        override fun getRepository(key: InformationKey): AdditionalInformationRepository? {
            // The Koin instance is fetched on every call instead of at construction, so the
            // qualified repositories only have to exist when a key is looked up.
            // GlobalContext.get() throws if Koin has not been started.
            val koin = GlobalContext.get()
            // Each branch compares the key, by equality, with the value informationKey() produces
            // for that class. The first match wins. For example, a key equal to
            // StockTick::class.informationKey() reaches the TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER
            // branch.
            return when (key) {
                // The first group covers the regular TSE/OTC definitions. Every branch resolves
                // from the root scope with a qualifier from the tseotc package.
                StockCommodity::class.informationKey() -> {
                    // A root-scope get throws when nothing is registered under the qualifier
                    // rather than returning null. A null result therefore comes only from the else
                    // branch.
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_COMMODITY_REPOSITORY_QUALIFIER)
                }
                StockCalculation::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_CALCULATION_REPOSITORY_QUALIFIER)
                }
                // The wholesaler/retail and ChipsKStockPicking branches appear only in this
                // regular group. The Sporadic group below has no entries for them.
                StockWholesalerRetail::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_WHOLESALER_RETAIL_REPOSITORY_QUALIFIER)
                }
                // The candlestick definition resolves through the CANDLE_STICK qualifier.
                StockCandlestick::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_CANDLE_STICK_REPOSITORY_QUALIFIER)
                }
                // The tick average price definition resolves through the AVERAGE_PRICE_TICK
                // qualifier.
                StockTickAveragePrice::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER)
                }
                StockPriceStatistics::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_PRICE_STATISTICS_REPOSITORY_QUALIFIER)
                }
                ChipsKStockPicking::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_CHIP_K_PICK_REPOSITORY_QUALIFIER)
                }
                // StockTick and StockTickAveragePrice are separate keys with separate
                // repositories, so each must stay in its own branch.
                StockTick::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_TICK_REPOSITORY_QUALIFIER)
                }
                StockEntrust::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ENTRUST_REPOSITORY_QUALIFIER)
                }

                // The second group covers the Sporadic definitions. Each one uses the ODD_LOT
                // variant of the matching qualifier from the tseotcoddlot package.
                SporadicStockCommodity::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER)
                }
                SporadicStockCalculation::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER)
                }
                // The Sporadic candlestick chart tick class maps to the odd-lot CANDLE_STICK
                // qualifier, which pairs with StockCandlestick in the regular group.
                SporadicStockCandlestickChartTick::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER)
                }
                // The odd-lot average price key uses the ODD_LOT_AVERAGE_PRICE_TICK qualifier,
                // matching the regular AVERAGE_PRICE_TICK branch.
                SporadicStockTickAveragePrice::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER)
                }
                SporadicStockPriceStatistics::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER)
                }
                // SporadicStockTick and SporadicStockTickAveragePrice stay separate keys, just
                // like their regular counterparts.
                SporadicStockTick::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER)
                }
                // Entrust is the last odd-lot mapping. Adding a definition means adding a branch
                // here and registering its qualifier in the matching module.
                SporadicStockEntrust::class.informationKey() -> {
                    koin
                        .scopeRegistry
                        .rootScope
                        .get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER)
                }
                else -> {
                    // Any key not listed above, including the Sporadic forms of wholesaler/retail
                    // and chip picking, gives null. The caller then receives no repository for
                    // that key.
                    null
                }
            }
        }
    }
}
