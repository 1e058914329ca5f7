/*
 * Holds the Koin named qualifiers as top-level vals, so a definition and each injection site use
 * the same object rather than retyping the string.
 */
package com.privovio.findingbroker.di

import org.koin.core.qualifier.named

/*
 * The qualifiers of additionalInformationModule's definitions: one per repository (listed, odd-lot
 * and emerging stocks of each information type) and the use-case variants that the domain modules
 * ask for. Each name is unique in the Koin graph.
 */
val stockCalculationQualifier = named("findingbroker_stock_calculation")
/**
 * Every string is findingbroker_ plus the val's name in snake case, minus any Qualifier suffix.
 * Koin compares named qualifiers by their string, so two vals with equal strings would select the
 * same definition.
 */
val sporadicStockCalculationQualifier = named("findingbroker_sporadic_stock_calculation")
val emergingStockCalculationQualifier = named("findingbroker_emerging_stock_calculation")
val stockCommodityQualifier = named("findingbroker_stock_commodity")
val sporadicStockCommodityQualifier = named("findingbroker_sporadic_stock_commodity")
val emergingStockCommodityQualifier = named("findingbroker_emerging_stock_commodity")
val stockEntrustQualifier = named("findingbroker_stock_entrust")
val sporadicStockEntrustQualifier = named("findingbroker_sporadic_stock_entrust")
val emergingStockEntrustQualifier = named("findingbroker_emerging_stock_entrust")
val stockTickQualifier = named("findingbroker_stock_tick")
val sporadicStockTickQualifier = named("findingbroker_sporadic_stock_tick")
/**
 * The use-case qualifiers from here on add a use-case prefix to a base name, which gives each one
 * a separate key from the base qualifier of the same data type.
 */
val candlestickChartStockCommodityQualifier = named("findingbroker_candlestick_chart_stock_commodity")
val candlestickChartSporadicStockCommodityQualifier = named("findingbroker_candlestick_chart_sporadic_stock_commodity")
val candlestickChartEmergingStockCommodityQualifier = named("findingbroker_candlestick_chart_emerging_stock_commodity")
val tickAveragePriceStockTickQualifier = named("findingbroker_tick_average_price_stock_tick")
val tickAveragePriceSporadicStockTickQualifier = named("findingbroker_tick_average_price_sporadic_stock_tick")
val tickAveragePriceEmergingStockTickQualifier = named("findingbroker_tick_average_price_emerging_stock_tick")
val priceStatisticsStockTickQualifier = named("findingbroker_price_statistics_stock_tick")
val priceStatisticsSporadicStockTickQualifier = named("findingbroker_price_statistics_sporadic_stock_tick")
val priceStatisticsEmergingStockTickQualifier = named("findingbroker_price_statistics_emerging_stock_tick")
/**
 * Tick is the only data type with a wholesaler retail qualifier, and that qualifier has no odd-lot
 * or emerging variant here.
 */
val wholesalerRetailStockTickQualifier = named("findingbroker_wholesaler_retail_stock_tick")
val webSocketTargetStockTick = named("findingbroker_web_socket_target_stock_tick")
val emergingWebSocketStockTick = named("findingbroker_emerging_web_socket_stock_tick")
/**
 * These last two name no data type, unlike the vals above.
 */
val oddLotQualifier = named("findingbroker_odd_lot")
val emergingQualifier = named("findingbroker_emerging")
