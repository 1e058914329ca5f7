/*
 * Wires the Koin bindings for odd-lot TSE/OTC order data. Each qualified singleton use case wraps
 * an odd-lot repository implementation, which reads from AdditionalInformationRepository data
 * sources picked out by qualifier. Every repository implementation gets the same
 * DataSourceExpiredEventManageUseCase singleton. When a data type expires, that singleton's
 * listener finds the data source bound for that type and clears it with a clear use case chosen
 * per type. The repository qualifiers used here must already resolve in the running Koin context
 * when any of these singletons is first requested.
 */
package com.privovio.publicfeature.order.di.additionalinformation.tseotcoddlot

import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.ClearAllUseCase
import com.privovio.domain_additionalinformation.usecase.ClearMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.ClearOtherQueryUseCase
import com.privovio.domain_additionalinformation.usecase.ClearTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.OnTypeInvalidListener
import com.privovio.publicfeature.commodity.repository.OddLotCommodityRepositoryImpl
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCaseImpl
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockPriceStatistics
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.instanttick.repository.OddLotInstantTickRepositoryImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.minutetrade.repository.average.OddLotMinuteAverageRepositoryImpl
import com.privovio.publicfeature.minutetrade.repository.price.OddLotMinutePriceRepositoryImpl
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCaseImpl
import com.privovio.publicfeature.pricestatistic.repository.OddLotPriceStatisticRepositoryImpl
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCaseImpl
import com.privovio.publicfeature.tradehistory.repository.OddLotTradeHistoryRepositoryImpl
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCase
import com.privovio.publicfeature.tradehistory.usecase.TradeHistoryUseCaseImpl
import com.privovio.publicfeature.unexecutedorder.repository.OddLotUnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCaseImpl
import kotlin.reflect.KClass
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin looks up a definition by type plus qualifier. Consumers must pass this exact qualifier with
 * DataSourceExpiredEventManageUseCase to get the one shared instance that all repository
 * implementations below report to.
 */
val TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_expired_event_use_case_qualifier")

/**
 * TradeHistoryUseCaseImpl also resolves this binding by qualifier, so renaming it affects that
 * definition as well.
 */
val TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_commodity_use_case_qualifier")

val TW_TSE_OTC_ODD_LOT_ENTRUST_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_entrust_use_case_qualifier")

val TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_tick_use_case_qualifier")

val TW_TSE_OTC_ODD_LOT_MINUTE_TRADE_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_minute_trade_use_case_qualifier")

val TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_price_statistics_use_case_qualifier")

val TW_TSE_OTC_ODD_LOT_TRADE_HISTORY_USE_CASE_QUALIFIER =
    named("tw_tse_otc_odd_lot_trade_history_use_case_qualifier")

/**
 * Returns a new Module on each call. Every definition is a lazy single, so no repository or use
 * case is built until something first asks for it.
 */
fun getOrderAITwTseOtcOddLotUseCaseModule(): Module {
    return module {
        single<DataSourceExpiredEventManageUseCase>(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER) {
            // This lookup is typed as AdditionalInformationRepository. Because Koin matches type
            // and qualifier together, it is a different binding from the StockCommodityRepository
            // registered below under the same qualifier.
            val repository =
                get<AdditionalInformationRepository>(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER)
            //資料過期時依資料類型清除對應資料源的快取
            DataSourceExpiredEventManageUseCase(
                repository,
                object : OnTypeInvalidListener {
                    // This runs once, when the listener object is created during the first
                    // resolution of this single. Koin must already be started at that point, or
                    // GlobalContext.get() fails.
                    private val koin = GlobalContext.get()
                    // Each repository is looked up from the root scope on every call, not captured
                    // when the listener is built. Single definitions return the same instance each
                    // time, so repeated invalidations clear the same store.
                    override suspend fun onInvalid(kClass: KClass<*>) {
                        // The when has no else branch, so a KClass outside these seven types is
                        // ignored and nothing is cleared.
                        when (kClass) {
                            SporadicStockCommodity::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER
                                )
                                // The commodity data source is cleared with ClearAllUseCase. In
                                // every branch, the key passed comes from informationKey() on the
                                // expired class itself.
                                ClearAllUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockCalculation::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER
                                )
                                // The calculation type is cleared with ClearTargetUseCase, the
                                // same use case as the entrust branch. The other branches use
                                // ClearMultipleUseCase or ClearOtherQueryUseCase.
                                ClearTargetUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockCandlestickChartTick::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER
                                )
                                // The candlestick, average-price tick and price-statistics
                                // branches all use ClearMultipleUseCase, each against its own
                                // qualified repository.
                                ClearMultipleUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockTickAveragePrice::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER
                                )
                                ClearMultipleUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockPriceStatistics::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER
                                )
                                ClearMultipleUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockTick::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER
                                )
                                // Example: an expired SporadicStockTick resolves the repository
                                // under the tick qualifier and runs ClearOtherQueryUseCase with
                                // SporadicStockTick's information key. No other data source is
                                // touched.
                                ClearOtherQueryUseCase(repo).invoke(kClass.informationKey())
                            }
                            SporadicStockEntrust::class -> {
                                val repo = koin.scopeRegistry.rootScope.get<AdditionalInformationRepository>(
                                    TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER
                                )
                                ClearTargetUseCase(repo).invoke(kClass.informationKey())
                            }
                        }
                    }
                }
            )
        }

        // This is the only repository implementation registered as its own binding. The ones below
        // are built inline, so each belongs to a single use case.
        single<StockCommodityRepository>(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER) {
            OddLotCommodityRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
        }

        single<StockCommodityUseCase>(TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER) {
            // Resolving this use case first builds the commodity repository single, which in turn
            // builds the expired-event singleton.
            val repository = get<StockCommodityRepository>(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER)
            StockCommodityUseCaseImpl(repository)
        }

        single<UnexecutedOrderUseCase>(TW_TSE_OTC_ODD_LOT_ENTRUST_USE_CASE_QUALIFIER) {
            // This repository is not registered in Koin, so it can only be reached through
            // UnexecutedOrderUseCase.
            val repository = OddLotUnexecutedOrderRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_ENTRUST_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            UnexecutedOrderUseCaseImpl(repository)
        }

        single<InstantTickUseCase>(TW_TSE_OTC_ODD_LOT_TICK_USE_CASE_QUALIFIER) {
            // The tick use case reads from both the calculation data source and the commodity data
            // source, and reports expiry to the shared event use case.
            val repository = OddLotInstantTickRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_COMMODITY_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            InstantTickUseCaseImpl(repository)
        }

        single<MinuteTradeUseCase>(TW_TSE_OTC_ODD_LOT_MINUTE_TRADE_USE_CASE_QUALIFIER) {
            // The price and average repositories share the calculation data source. They differ
            // only in their second source, candlestick versus average-price tick.
            val priceRepository = OddLotMinutePriceRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_CANDLE_STICK_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            // A second, separate repository is created here. Both instances are handed to one
            // MinuteTradeUseCaseImpl, and neither is visible to other bindings.
            val averageRepository = OddLotMinuteAverageRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_AVERAGE_PRICE_TICK_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            // The constructor takes the price repository first and the average repository second.
            // Swapping them still type-checks only if the two implementations share a parameter
            // type, so keep this order.
            MinuteTradeUseCaseImpl(
                priceRepository,
                averageRepository
            )
        }

        single<PriceStatisticUseCase>(TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_USE_CASE_QUALIFIER) {
            // Price statistics combines the calculation data source with its own statistics data
            // source, which the expiry listener clears with ClearMultipleUseCase.
            val repository = OddLotPriceStatisticRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_PRICE_STATISTICS_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            PriceStatisticUseCaseImpl(repository)
        }

        single<TradeHistoryUseCase>(TW_TSE_OTC_ODD_LOT_TRADE_HISTORY_USE_CASE_QUALIFIER) {
            // Trade history reads from the tick data source. An expired SporadicStockTick
            // therefore reaches this repository's store through the ClearOtherQueryUseCase branch
            // above.
            val repository = OddLotTradeHistoryRepositoryImpl(
                get(TW_TSE_OTC_ODD_LOT_CALCULATION_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_TICK_REPOSITORY_QUALIFIER),
                get(TW_TSE_OTC_ODD_LOT_EXPIRED_EVENT_USE_CASE_QUALIFIER)
            )
            // Resolving this use case also pulls in the commodity use case single. The first
            // request for trade history can therefore build the whole commodity chain, down to the
            // expired-event singleton.
            TradeHistoryUseCaseImpl(
                repository,
                get(TW_TSE_OTC_ODD_LOT_COMMODITY_USE_CASE_QUALIFIER)
            )
        }
    }
}
