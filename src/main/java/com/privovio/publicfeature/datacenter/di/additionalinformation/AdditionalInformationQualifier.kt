/*
 * Defines the Koin qualifiers that label the additional-information data layer's dependency
 * definitions, with one nested object per market group. Each val wraps a fixed string with
 * named(). A module that registers a definition and a caller that looks it up must pass the same
 * qualifier, so the string is the key that joins them. Many definitions likely share a type, and
 * for one type the qualifier alone tells them apart. Both nested objects reuse simple names such
 * as CONFIG_HELPER, so the enclosing object a call site names decides which group's definition it
 * gets.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation

import org.koin.core.qualifier.named

/**
 * Being internal, these qualifiers resolve only inside this module. Koin keys a definition by its
 * type together with its qualifier value, so the strings here need to stay distinct for any one
 * type. If two constants held the same string, lookups for that type would reach one definition.
 */
internal object AdditionalInformationQualifier {

    /**
     * Holds every qualifier whose string carries the tw segment. Kotlin initialises a nested
     * object on first access, so all of its vals are built together the first time any one of them
     * is read.
     */
    object Tw {
        /**
         * The eight qualifiers from here down to the realtime update cache repository use the same
         * constant names as the first eight in International. Their strings differ only in the tw
         * or international segment, which lets each group bind its own instance of a shared type.
         * Referring to International.CONFIG_HELPER where Tw.CONFIG_HELPER was meant still
         * compiles, but resolves the other group's definition.
         */
        val CONFIG_HELPER = named("public_feature_additional_information_tw_config_helper")
        val WEB_DATA_SOURCE_CONFIG = named("public_feature_additional_information_tw_web_data_source_config")
        val WEB_DATA_SOURCE = named("public_feature_additional_information_tw_web_data_source")
        val WEB_SOCKET_DATA_SOURCE = named("public_feature_additional_information_tw_web_socket_data_source")
        val TIME_EVENT = named("public_feature_additional_information_tw_time_event")
        /**
         * The key string and the constant name match word for word. Renaming the constant is
         * harmless, but editing the string changes which registration the key matches.
         */
        val COMMODITY_VALID_TIME_INVALID_PROVIDER = named("public_feature_additional_information_tw_commodity_valid_time_invalid_provider")
        val PERSISTENT_REPOSITORY = named("public_feature_additional_information_tw_persistent_repository")
        val REALTIME_UPDATE_CACHE_REPOSITORY = named("public_feature_additional_information_tw_realtime_update_cache_repository")

        /**
         * Eleven market-time repository qualifiers. The set of variants here is not the same as in
         * the commodity repository list below. Virtual sporadic stock appears here but not there,
         * and concept stock appears there but not here, so adding a variant means checking each
         * list on its own.
         */
        val STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_stock_commodity_market_time_repository")
        val SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_sporadic_stock_commodity_market_time_repository")
        /**
         * Virtual sporadic stock has a market-time qualifier here and an entrust qualifier further
         * down, and no other qualifier in this object.
         */
        val VIRTUAL_SPORADIC_STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_virtual_sporadic_stock_commodity_market_time_repository")
        val EMERGING_STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_emerging_stock_commodity_market_time_repository")
        val VIRTUAL_STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_virtual_stock_commodity_market_time_repository")
        val INDEX_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_index_commodity_market_time_repository")
        val STRATEGY_STYLE_INDEX_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_strategy_style_index_commodity_market_time_repository")
        val FUTURES_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_futures_commodity_market_time_repository")
        /**
         * The constant and string put NIGHT after COMMODITY, while the matching commodity
         * repository further down is FUTURES_NIGHT_COMMODITY_REPOSITORY. Both spellings are live
         * keys, so search for both orders when tracing night futures bindings.
         */
        val FUTURES_COMMODITY_NIGHT_MARKET_TIME_REPOSITORY =
            named("public_feature_additional_information_tw_futures_commodity_night_market_time_repository")
        val VIRTUAL_FUTURES_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_virtual_futures_commodity_market_time_repository")
        val INDUSTRIAL_CHAIN_INDEX_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_tw_industrial_chain_index_commodity_market_time_repository")

        /**
         * Eleven commodity repository qualifiers. Some strings wrap onto a second line, but each
         * is still one literal passed to named().
         */
        val STOCK_COMMODITY_REPOSITORY = named("public_feature_additional_information_tw_stock_commodity_repository")
        val SPORADIC_STOCK_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_commodity_repository")
        val EMERGING_STOCK_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_commodity_repository")
        val FUTURES_COMMODITY_REPOSITORY = named("public_feature_additional_information_tw_futures_commodity_repository")
        val VIRTUAL_FUTURES_COMMODITY_REPOSITORY = named("public_feature_additional_information_tw_virtual_futures_commodity_repository")
        val FUTURES_NIGHT_COMMODITY_REPOSITORY = named("public_feature_additional_information_tw_futures_night_commodity_repository")
        val INDEX_COMMODITY_REPOSITORY = named("public_feature_additional_information_tw_index_commodity_repository")
        val STRATEGY_STYLE_INDEX_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_commodity_repository")
        val VIRTUAL_STOCK_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_stock_commodity_repository")
        val INDUSTRIAL_CHAIN_INDEX_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_industrial_chain_index_commodity_repository")
        /**
         * Concept stock appears here and in the calculation, candlestick chart tick and minute
         * candlestick chart lists. It has no market-time, tick price, tick average price or minute
         * average price qualifier.
         */
        val CONCEPT_STOCK_COMMODITY_REPOSITORY =
            named("public_feature_additional_information_tw_concept_stock_commodity_repository")

        /**
         * Only four variants get a tick price qualifier: futures, virtual futures, futures night
         * and index.
         */
        val FUTURES_TICK_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_tick_price_repository")
        val VIRTUAL_FUTURES_TICK_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_futures_tick_price_repository")
        val FUTURES_NIGHT_TICK_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_tick_price_repository")
        val INDEX_TICK_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_index_tick_price_repository")

        /**
         * Eleven calculation repository qualifiers, covering the same variants as the commodity
         * repository list above. Each string is the constant name in lower case after the shared
         * prefix.
         */
        val STOCK_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_stock_calculation_repository")
        val SPORADIC_STOCK_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_calculation_repository")
        val EMERGING_STOCK_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_calculation_repository")
        val INDEX_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_index_calculation_repository")
        val FUTURES_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_futures_calculation_repository")
        val VIRTUAL_FUTURES_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_futures_calculation_repository")
        val FUTURES_NIGHT_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_calculation_repository")
        val STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_calculation_repository")
        val VIRTUAL_STOCK_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_stock_calculation_repository")
        val INDUSTRIAL_CHAIN_INDEX_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_industrial_chain_index_calculation_repository")
        val CONCEPT_STOCK_CALCULATION_REPOSITORY =
            named("public_feature_additional_information_tw_concept_stock_calculation_repository")

        /**
         * Seven tick average price qualifiers, listed in a different order from the seven minute
         * average price qualifiers further down. That order has no effect on lookup, because each
         * val is matched only by its string.
         */
        val STOCK_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_stock_tick_average_price_repository")
        val SPORADIC_STOCK_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_tick_average_price_repository")
        val EMERGING_STOCK_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_tick_average_price_repository")
        val FUTURES_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_tick_average_price_repository")
        val FUTURES_NIGHT_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_tick_average_price_repository")
        val INDEX_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_index_tick_average_price_repository")
        val STRATEGY_STYLE_INDEX_TICK_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_tick_average_price_repository")

        /**
         * Eight candlestick chart tick qualifiers. The minute candlestick chart list below covers
         * the same eight variants in the same order.
         */
        val STOCK_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_stock_candlestick_chart_tick_repository")
        val SPORADIC_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_candlestick_chart_tick_repository")
        val EMERGING_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_candlestick_chart_tick_repository")
        val INDEX_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_index_candlestick_chart_tick_repository")
        val STRATEGY_STYLE_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_candlestick_chart_tick_repository")
        val FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_futures_candlestick_chart_tick_repository")
        val FUTURES_NIGHT_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_candlestick_chart_tick_repository")
        val CONCEPT_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY =
            named("public_feature_additional_information_tw_concept_stock_candlestick_chart_tick_repository")

        /**
         * The minute candlestick chart strings add minute after the variant. For example, the
         * stock string ends in stock_minute_candlestick_chart_repository, which keeps it apart
         * from the tick chart key above.
         */
        val STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_stock_minute_candlestick_chart_repository")
        val SPORADIC_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_minute_candlestick_chart_repository")
        val EMERGING_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_minute_candlestick_chart_repository")
        val INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_index_minute_candlestick_chart_repository")
        val STRATEGY_STYLE_INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_minute_candlestick_chart_repository")
        val FUTURES_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_futures_minute_candlestick_chart_repository")
        val FUTURES_NIGHT_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_minute_candlestick_chart_repository")
        val CONCEPT_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY =
            named("public_feature_additional_information_tw_concept_stock_minute_candlestick_chart_repository")

        /**
         * Seven minute average price qualifiers, with the same variants as the tick average price
         * list but not the same order.
         */
        val STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_stock_minute_average_price_repository")
        val FUTURES_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_minute_average_price_repository")
        val FUTURES_NIGHT_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_futures_night_minute_average_price_repository")
        val SPORADIC_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_minute_average_price_repository")
        val EMERGING_STOCK_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_minute_average_price_repository")
        val INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_index_minute_average_price_repository")
        val STRATEGY_STYLE_INDEX_MINUTE_AVERAGE_PRICE_REPOSITORY =
            named("public_feature_additional_information_tw_strategy_style_index_minute_average_price_repository")

        /**
         * Five entrust qualifiers, all stock variants. No index or futures variant has one.
         */
        val STOCK_ENTRUST_REPOSITORY =
            named("public_feature_additional_information_tw_stock_entrust_repository")
        val EMERGING_STOCK_ENTRUST_REPOSITORY =
            named("public_feature_additional_information_tw_emerging_stock_entrust_repository")
        val SPORADIC_STOCK_ENTRUST_REPOSITORY =
            named("public_feature_additional_information_tw_sporadic_stock_entrust_repository")
        val VIRTUAL_STOCK_ENTRUST_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_stock_entrust_repository")
        val VIRTUAL_SPORADIC_STOCK_ENTRUST_REPOSITORY =
            named("public_feature_additional_information_tw_virtual_sporadic_stock_entrust_repository")

        /**
         * Trade status has a single, stock-only qualifier, with no per-variant siblings.
         */
        val STOCK_TRADE_STATUS_REPOSITORY =
            named("public_feature_additional_information_tw_stock_trade_status_repository")

        /**
         * These two qualifiers each have one entry, with no variant suffixes. Their strings end in
         * similar_stock_repository and index_composite_stock_repository.
         */
        val SIMILAR_STOCK_REPOSITORY =
            named("public_feature_additional_information_tw_similar_stock_repository")
        val INDEX_COMPOSITE_STOCK_REPOSITORY =
            named("public_feature_additional_information_tw_index_composite_stock_repository")
    }

    /**
     * Holds the second group's qualifiers. Most strings use an international segment, but some use
     * us_stock instead. No string here contains the tw segment, so none collides with a key in Tw.
     */
    object International {
        /**
         * These eight infrastructure qualifiers mirror the first eight in Tw by constant name, and
         * differ from them by string.
         */
        val CONFIG_HELPER = named("public_feature_additional_information_international_config_helper")
        val WEB_DATA_SOURCE_CONFIG = named("public_feature_additional_information_international_web_data_source_config")
        val WEB_DATA_SOURCE = named("public_feature_additional_information_international_web_data_source")
        val WEB_SOCKET_DATA_SOURCE = named("public_feature_additional_information_international_web_socket_data_source")
        val TIME_EVENT = named("public_feature_additional_information_international_time_event")
        val COMMODITY_VALID_TIME_INVALID_PROVIDER = named("public_feature_additional_information_international_commodity_valid_time_invalid_provider")
        val PERSISTENT_REPOSITORY = named("public_feature_additional_information_international_persistent_repository")
        val REALTIME_UPDATE_CACHE_REPOSITORY = named("public_feature_additional_information_international_realtime_update_cache_repository")

        /**
         * FUTURES_COMMODITY_REPOSITORY has no INTERNATIONAL prefix in its name, yet its string
         * does, ending in international_futures_commodity_repository. The string is what Koin
         * matches.
         */
        val FUTURES_COMMODITY_REPOSITORY = named("public_feature_additional_information_international_futures_commodity_repository")
        val INTERNATIONAL_INDEX_COMMODITY_REPOSITORY = named("public_feature_additional_information_international_index_commodity_repository")
        val INTERNATIONAL_EXCHANGE_RATE_COMMODITY_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_commodity_repository")
        val US_STOCK_COMMODITY_REPOSITORY = named("public_feature_additional_information_international_us_stock_commodity_repository")

        /**
         * The market-time strings here do not follow the constant names exactly. The futures key
         * is international_futures_market_time_repository and the index key is
         * international_index_market_time_repository, both without commodity. So a key built from
         * the constant name would not match.
         */
        val FUTURES_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_international_futures_market_time_repository")
        val INTERNATIONAL_INDEX_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_international_index_market_time_repository")
        val INTERNATIONAL_EXCHANGE_RATE_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_market_time_repository")
        /**
         * The string skips the international segment and reads
         * us_stock_commodity_market_time_repository after the shared prefix. Any registration or
         * lookup must go through this val, not a string typed out by hand.
         */
        val US_STOCK_COMMODITY_MARKET_TIME_REPOSITORY = named("public_feature_additional_information_us_stock_commodity_market_time_repository")

        /**
         * Settlement price has three qualifiers: futures, index and exchange rate. There is no US
         * stock entry.
         */
        val FUTURES_SETTLEMENT_PRICE_REPOSITORY = named("public_feature_additional_information_international_futures_settlement_price_repository")
        val INTERNATIONAL_INDEX_SETTLEMENT_PRICE_REPOSITORY = named("public_feature_additional_information_international_index_settlement_price_repository")
        val INTERNATIONAL_EXCHANGE_RATE_SETTLEMENT_PRICE_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_settlement_price_repository")

        /**
         * Four calculation qualifiers. The US stock one, like its market-time sibling, leaves out
         * the international segment from its string.
         */
        val INTERNATIONAL_INDEX_CALCULATION_REPOSITORY = named("public_feature_additional_information_international_index_calculation_repository")
        val INTERNATIONAL_FUTURES_CALCULATION_REPOSITORY = named("public_feature_additional_information_international_futures_calculation_repository")
        val INTERNATIONAL_EXCHANGE_RATE_CALCULATION_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_calculation_repository")
        val US_STOCK_CALCULATION_REPOSITORY = named("public_feature_additional_information_us_stock_calculation_repository")

        /**
         * Candlestick chart tick has the same three variants as settlement price and no US stock
         * entry. Neither object in this file has a minute candlestick chart qualifier under this
         * object.
         */
        val INTERNATIONAL_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY = named("public_feature_additional_information_international_index_candlestick_chart_tick_repository")
        val INTERNATIONAL_FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY = named("public_feature_additional_information_international_futures_candlestick_chart_tick_repository")
        val INTERNATIONAL_EXCHANGE_RATE_CANDLESTICK_CHART_TICK_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_candlestick_chart_tick_repository")

        /**
         * Correction day K qualifiers have no counterpart in Tw. There are four, with the US stock
         * string again lacking the international segment.
         */
        val INTERNATIONAL_INDEX_CORRECTION_DAY_K_REPOSITORY = named("public_feature_additional_information_international_index_correction_day_k_repository")
        val INTERNATIONAL_FUTURES_CORRECTION_DAY_K_REPOSITORY = named("public_feature_additional_information_international_futures_correction_day_k_repository")
        val INTERNATIONAL_EXCHANGE_RATE_CORRECTION_DAY_K_REPOSITORY = named("public_feature_additional_information_international_exchange_rate_correction_day_k_repository")
        val US_STOCK_CORRECTION_DAY_K_REPOSITORY = named("public_feature_additional_information_us_stock_correction_day_k_repository")

        /**
         * Only futures and index have a tick price qualifier in this object, against four tick
         * price variants in Tw.
         */
        val INTERNATIONAL_FUTURES_TICK_PRICE_REPOSITORY = named("public_feature_additional_information_international_futures_tick_price_repository")
        val INTERNATIONAL_INDEX_TICK_PRICE_REPOSITORY = named("public_feature_additional_information_international_index_tick_price_repository")
    }
}
