/*
 * Builds a registry that maps information keys to AdditionalInformationConfig objects, then
 * answers lookups, registrations and listing requests against it. All state is one lazily created
 * ConcurrentHashMap. The first call to any public method runs getConfigMap. That method fills the
 * defaults under a lock and publishes them through a volatile field. After that, registerConfig
 * and registerConfigs add or replace entries in that same live map. getConfigByKey reads a single
 * entry or throws IllegalArgumentException, and getAllConfigs copies out whatever values are
 * present at that moment. Callers need no setup step, because every path goes through the lazy
 * builder first.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.international.hepler;

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig;
import com.privovio.data_additionalinformation.model.CommodityValidTimeTargetFinderImpl;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeDataParserImpl;
import com.privovio.data_additionalinformation.model.MarketDataCacheValidTimeTargetFinderImpl;
import com.privovio.data_additionalinformation.model.SignalDataParserImpl;
import com.privovio.data_additionalinformation.model.SignalTargetFinderImpl;
import com.privovio.domain_additionalinformation.data.InformationKey;
import com.privovio.domain_additionalinformation.data.KClassInformationKey;
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime;
import com.privovio.domain_additionalinformation.data.Signal;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.AfterHoursUsaStockCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.AfterHoursUsaStockCandlestick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.AfterHoursUsaStockCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.AfterHoursUsaStockTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.CryptocurrencyCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.CryptocurrencyCandlestick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.CryptocurrencyCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_AfterHoursUsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_AfterHoursUsaStockCandlestick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_AfterHoursUsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_AfterHoursUsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_CryptocurrencyCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_CryptocurrencyCandlestick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_CryptocurrencyCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_ETFRemunerationRateTW_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_ETFRemunerationRateUSA_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_PreMarketUsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_PreMarketUsaStockCandlestick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_PreMarketUsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_PreMarketUsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaCommodityTickChangeStatistic_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockCandlestick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockDividend_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockEntrust_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockGrowthBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockHighProfitBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockRecentStrongEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockRecentStrong_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockRecentWeakEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockRecentWeak_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockRoeBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockShareHolding_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockWorthy_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayHotEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayHot_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayStrongEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayStrong_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayWeakEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.DataParser_UsaStockYesterdayWeak_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ETFRemunerationRateTW;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ETFRemunerationRateUSA;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.PreMarketUsaStockCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.PreMarketUsaStockCandlestick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.PreMarketUsaStockCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.PreMarketUsaStockTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_AfterHoursUsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_AfterHoursUsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_AfterHoursUsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_CryptocurrencyCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_CryptocurrencyCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_ETFRemunerationRateTW_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_ETFRemunerationRateUSA_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_PreMarketUsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_PreMarketUsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_PreMarketUsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaCommodityTickChangeStatistic_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockDividend_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockEntrust_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockGrowthBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockHighProfitBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockRecentStrongEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockRecentStrong_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockRecentWeakEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockRecentWeak_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockRoeBlueChip_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockShareHolding_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockWorthy_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockYesterdayHotEtf_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockYesterdayHot_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TargetFinder_UsaStockYesterdayStrong_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaCommodityTickChangeStatistic;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockCandlestick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockDividend;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockEntrust;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockGrowthBlueChip;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockHighProfitBlueChip;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockRecentStrong;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockRecentStrongEtf;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockRecentWeak;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockRecentWeakEtf;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockRoeBlueChip;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockShareHolding;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockWorthy;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayHot;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayHotEtf;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayStrong;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayStrongEtf;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayWeak;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockYesterdayWeakEtf;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.DataParser_InternationalExchangeRateCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.DataParser_InternationalFuturesCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.DataParser_InternationalIndexCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.DataParser_UsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalFuturesCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalIndexCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.TargetFinder_InternationalExchangeRateCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.TargetFinder_InternationalFuturesCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.TargetFinder_InternationalIndexCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.TargetFinder_UsaStockCalculation_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.DataParser_InternationalExchangeRateCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.DataParser_InternationalFuturesCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.DataParser_InternationalIndexCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalExchangeRateCandlestickChartTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalFuturesCandlestickChartTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalIndexCandlestickChartTick;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.TargetFinder_InternationalExchangeRateCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.TargetFinder_InternationalFuturesCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.TargetFinder_InternationalIndexCandlestickChartTick_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.DataParser_InternationalExchangeRateCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.DataParser_InternationalFuturesCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.DataParser_InternationalIndexCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.DataParser_UsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalExchangeRateCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.TargetFinder_InternationalExchangeRateCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.TargetFinder_InternationalFuturesCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.TargetFinder_InternationalIndexCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.TargetFinder_UsaStockCommodity_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.AfterHoursUsaStockCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CryptocurrencyCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_AfterHoursUsaStockCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_CryptocurrencyCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_InternationalExchangeRateCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_InternationalFuturesCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_InternationalIndexCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_PreMarketUsaStockCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.DataParser_UsaStockCorrectionDayK_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalExchangeRateCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalIndexCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.PreMarketUsaStockCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.UsaStockCorrectionDayK;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.AfterHoursUsaStockCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_AfterHoursUsaStockCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_InternationalExchangeRateCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_InternationalFuturesCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_InternationalIndexCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_PreMarketUsaStockCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.CommodityValidTimeDataParserImpl_UsaStockCommodityValidTime_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalExchangeRateCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.PreMarketUsaStockCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.UsaStockCommodityValidTime;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.DataParser_InternationalExchangeRateSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.DataParser_InternationalFuturesSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.DataParser_InternationalIndexSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalExchangeRateSettlementPrice;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalIndexSettlementPrice;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.TargetFinder_InternationalExchangeRateSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.TargetFinder_InternationalFuturesSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.TargetFinder_InternationalIndexSettlementPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.DataParser_InternationalFuturesTickPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.DataParser_InternationalIndexTickPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalFuturesTickPrice;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalIndexTickPrice;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.TargetFinder_InternationalFuturesTickPrice_Impl;
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.TargetFinder_InternationalIndexTickPrice_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Concrete helper whose four overriding methods all reach the shared map only through
 * getConfigMap, so the defaults exist before any read or write, whichever method is called first.
 * The warning suppressions fit the raw List used for every dependencies list, which is handed to
 * the config constructor without generic checks. The class is final, so nothing can override the
 * lazy build and skip the defaults.
 */
@SuppressWarnings({"unchecked", "cast", "RedundantSuppression"})
public final class PublicFeatureAdditionalInformationInternationalConfigHelper_Impl extends PublicFeatureAdditionalInformationInternationalConfigHelper {
  // The one map that every method shares. It stays null until the first getConfigMap build
  // finishes, and nothing in this class sets it back to null afterwards. Because it is volatile, a
  // thread that reads it on the unlocked fast path sees either null or the map as it stood when it
  // was assigned at the end of the build, never a half-filled one.
  private volatile ConcurrentHashMap<InformationKey, AdditionalInformationConfig> _configMap;

  // Double-checked lazy initialisation. The fast path returns the map with one volatile read. The
  // slow path locks, checks again, runs the 64 put blocks into a local map and assigns it last. It
  // returns the live map, not a copy, so every write made through it by the public methods changes
  // the shared registry. If any parser, finder or config constructor throws during the build, the
  // exception propagates and the field stays null. The next call then starts the whole build again
  // from a fresh, empty local map.
  private ConcurrentHashMap<InformationKey, AdditionalInformationConfig> getConfigMap() {
    // Fast path. Once the build has finished, every later call ends here without taking the lock.
    if(_configMap != null) {
      return _configMap;
    }
    // The lock is the helper instance itself. Any other code that synchronizes on the same helper
    // object therefore waits for, or blocks, a build in progress.
    synchronized(this) {
      // Second check inside the lock. A thread that waited here while another thread built the map
      // finds the field set and skips straight to the return, so the defaults are built only once
      // per helper instance.
      if(_configMap == null) {
        // Filled locally and published only once complete
        ConcurrentHashMap<InformationKey, AdditionalInformationConfig> configMap = new ConcurrentHashMap<InformationKey, AdditionalInformationConfig>();
        {
          // Every braced block below follows the same steps: make a key from the class's KClass,
          // create the parser and (where present) a target finder, fill a dependencies list and a
          // field-name list, then put one config. The braces scope these locals, which lets each
          // block reuse the names informationKey, dataParser, targetFinder, dependencies and
          // fieldNames. The class is converted with getKotlinClass twice, once for the key and
          // once as the config's first argument, so the key and the config describe the same type.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockCommodity.class));
          DataParser_UsaStockCommodity_Impl dataParser = new DataParser_UsaStockCommodity_Impl();
          TargetFinder_UsaStockCommodity_Impl targetFinder = new TargetFinder_UsaStockCommodity_Impl();
          // Left empty in this block, as in every commodity block. Other blocks add exactly one
          // KClass to their list. It is a raw List, so the compiler does not check what goes into
          // it.
          List dependencies = new ArrayList();
          // Ten names, kept in ascending String order: 交易單位 sorts before 交易日, and 開盤時間 comes last.
          // The index, futures and exchange-rate commodity blocks repeat this same ten-name list
          // word for word. Each block builds its own list, so editing this one leaves those copies
          // unchanged.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易單位");
          fieldNames.add("交易日");
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("商品類別");
          fieldNames.add("市場別");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("進階股票分類");
          fieldNames.add("開盤時間");
          // The constructor arguments, by position, are: the class, the string
          // "USAStockCommodity", the int 2, a commodity string (here the same text as the second
          // argument), the parser, the finder, a null, the field names and the dependencies. Every
          // put in this method passes null as the seventh argument. ConcurrentHashMap.put replaces
          // any earlier value, so a later block whose key compared equal would silently overwrite
          // this entry.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockCommodity.class),"USAStockCommodity",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Unlike the commodity, calculation and tick blocks of the US stock group, this block
          // creates no target finder; the sixth constructor argument at 230 is null.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockCandlestick.class));
          DataParser_UsaStockCandlestick_Impl dataParser = new DataParser_UsaStockCandlestick_Impl();
          List dependencies = new ArrayList();
          // Its single dependency is UsaStockCalculation, the class of a separate entry built just
          // below, not this block's own class. The US tick block at 264 names the same class.
          dependencies.add(JvmClassMappingKt.getKotlinClass(UsaStockCalculation.class));
          List<String> fieldNames = new ArrayList<String>();
          // Six names. Compared with the international candlestick lists at 363, this one includes
          // 時間 and 標的 but has no price fields such as 開盤價 or 最高價.
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("收盤價");
          fieldNames.add("時間");
          fieldNames.add("標的");
          fieldNames.add("索引");
          // The only put in the map that passes 3 as the int argument. The second argument uses
          // the CandlestickChartTick<commodity,tick> text form, while the fourth stays
          // "USAStockCommodity", tying it to the same commodity string as the other US stock
          // blocks.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockCandlestick.class),"CandlestickChartTick<USAStockCommodity,USAStockTick>",3,"USAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Calculation entry for the US stock group. It is the class that the candlestick and
          // tick blocks list as their dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockCalculation.class));
          DataParser_UsaStockCalculation_Impl dataParser = new DataParser_UsaStockCalculation_Impl();
          TargetFinder_UsaStockCalculation_Impl targetFinder = new TargetFinder_UsaStockCalculation_Impl();
          List dependencies = new ArrayList();
          // Lists this entry's own class. Every Calculation block in the map does the same: US
          // stock, index, futures, exchange rate, pre-market, after-hours and cryptocurrency.
          dependencies.add(JvmClassMappingKt.getKotlinClass(UsaStockCalculation.class));
          // Eighteen names, the longest list in the map. Besides the sixteen names shared with the
          // index and futures calculation lists, it has 國碼 and 國際版標的. The exchange-rate
          // calculation list at 562 keeps 國際版標的 but not 國碼.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("國碼");
          fieldNames.add("國際版標的");
          fieldNames.add("均價");
          fieldNames.add("成交金額");
          fieldNames.add("振幅");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交總額");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Uses int 2, like the US commodity entry, with the second argument matching the
          // USAStockCalculation text and the fourth argument "USAStockCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockCalculation.class),"USAStockCalculation",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // The tick entry has its own parser and finder but points its dependency at
          // UsaStockCalculation, the same target as the candlestick block at 222.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockTick.class));
          DataParser_UsaStockTick_Impl dataParser = new DataParser_UsaStockTick_Impl();
          TargetFinder_UsaStockTick_Impl targetFinder = new TargetFinder_UsaStockTick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(UsaStockCalculation.class));
          // Eight names, each also present in the calculation list at 238, for example 即時成交價 and
          // 累計成交量.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("累計成交量");
          // Uses int 1, while the calculation and commodity entries of this group use 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockTick.class),"USAStockTick",1,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Has a parser and a finder, no dependencies and three names. The second argument is the
          // plain text "TickChangeStatistic", with no commodity prefix, yet the fourth argument
          // still ties it to "USAStockCommodity".
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaCommodityTickChangeStatistic.class));
          DataParser_UsaCommodityTickChangeStatistic_Impl dataParser = new DataParser_UsaCommodityTickChangeStatistic_Impl();
          TargetFinder_UsaCommodityTickChangeStatistic_Impl targetFinder = new TargetFinder_UsaCommodityTickChangeStatistic_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("時間戳記");
          fieldNames.add("標的清單編號");
          fieldNames.add("統計量");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaCommodityTickChangeStatistic.class),"TickChangeStatistic",1,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Correction-day-K entry. All seven correction blocks (US, index, futures, exchange
          // rate, pre-market, after-hours, cryptocurrency) create a parser but no target finder,
          // and each lists its own class as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockCorrectionDayK.class));
          DataParser_UsaStockCorrectionDayK_Impl dataParser = new DataParser_UsaStockCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(UsaStockCorrectionDayK.class));
          // Seven names, listed identically in all seven correction blocks, from 上一筆成交價 to 開盤價 in
          // ascending String order.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // The second argument wraps the commodity text as CorrectionDayK<USAStockCommodity>. The
          // int is 2 here, while the exchange-rate, pre-market, after-hours and cryptocurrency
          // correction entries pass 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockCorrectionDayK.class),"CorrectionDayK<USAStockCommodity>",2,"USAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Start of the index group. Commodity, settlement price, calculation, candlestick chart
          // tick and correction are built here. Tick price is built at 511 and valid time at 1070.
          // All of them pass "InternationalIndexCommodity" as the fourth argument.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexCommodity.class));
          DataParser_InternationalIndexCommodity_Impl dataParser = new DataParser_InternationalIndexCommodity_Impl();
          TargetFinder_InternationalIndexCommodity_Impl targetFinder = new TargetFinder_InternationalIndexCommodity_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易單位");
          fieldNames.add("交易日");
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("商品類別");
          fieldNames.add("市場別");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("進階股票分類");
          fieldNames.add("開盤時間");
          // As in every commodity block, the second and fourth arguments carry the same text. The
          // int is 2, as in the futures commodity entry, whereas the exchange-rate, pre-market,
          // after-hours and cryptocurrency commodity entries pass 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexCommodity.class),"InternationalIndexCommodity",2,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Settlement-price entry. The index, futures and exchange-rate settlement blocks each
          // have a parser and a finder, and each lists its own class as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexSettlementPrice.class));
          DataParser_InternationalIndexSettlementPrice_Impl dataParser = new DataParser_InternationalIndexSettlementPrice_Impl();
          TargetFinder_InternationalIndexSettlementPrice_Impl targetFinder = new TargetFinder_InternationalIndexSettlementPrice_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalIndexSettlementPrice.class));
          // Three names, identical across the three settlement-price blocks.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("參考價");
          fieldNames.add("標的");
          // The second argument wraps the commodity text as
          // CommoditySettlementPrice<InternationalIndexCommodity>. The int is 2, matching the rest
          // of the index group except tick price and valid time.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexSettlementPrice.class),"CommoditySettlementPrice<InternationalIndexCommodity>",2,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Index calculation entry. The index candlestick block at 362 lists this class as its
          // dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexCalculation.class));
          DataParser_InternationalIndexCalculation_Impl dataParser = new DataParser_InternationalIndexCalculation_Impl();
          TargetFinder_InternationalIndexCalculation_Impl targetFinder = new TargetFinder_InternationalIndexCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalIndexCalculation.class));
          // Sixteen names: the US calculation list at 238 without 國碼 and 國際版標的. The futures
          // calculation list at 422 is the same sixteen.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("均價");
          fieldNames.add("成交金額");
          fieldNames.add("振幅");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交總額");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Uses int 2, with the second argument matching the InternationalIndexCalculation text.
          // The index tick-price entry at 524 reuses that same second-argument text.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexCalculation.class),"InternationalIndexCalculation",2,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Unlike the US, pre-market, after-hours and cryptocurrency candlestick blocks, the
          // three international candlestick blocks create a target finder as well as a parser.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexCandlestickChartTick.class));
          DataParser_InternationalIndexCandlestickChartTick_Impl dataParser = new DataParser_InternationalIndexCandlestickChartTick_Impl();
          TargetFinder_InternationalIndexCandlestickChartTick_Impl targetFinder = new TargetFinder_InternationalIndexCandlestickChartTick_Impl();
          List dependencies = new ArrayList();
          // Depends on the index calculation class rather than its own class, following the same
          // pattern as every candlestick block in this map.
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalIndexCalculation.class));
          // Seventeen names, the same seventeen used by the futures and exchange-rate candlestick
          // blocks. Besides price fields, they include interval fields such as 區間成交總量 and 時間間隔.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("區間成交總額");
          fieldNames.add("區間最新交易時間");
          fieldNames.add("均價");
          fieldNames.add("收盤價");
          fieldNames.add("時間");
          fieldNames.add("時間標記");
          fieldNames.add("時間間隔");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累積成交總量");
          fieldNames.add("累計成交總額");
          fieldNames.add("開盤價");
          // The second argument names both the commodity and the tick type inside
          // CandlestickChartTick<...>. The int is 2, like the rest of the index group.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexCandlestickChartTick.class),"CandlestickChartTick<InternationalIndexCommodity,InternationalIndexTick>",2,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Index correction entry. Like every correction block, it has a parser only and depends
          // on its own class.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexCorrectionDayK.class));
          DataParser_InternationalIndexCorrectionDayK_Impl dataParser = new DataParser_InternationalIndexCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalIndexCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<InternationalIndexCommodity>, int 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexCorrectionDayK.class),"CorrectionDayK<InternationalIndexCommodity>",2,"InternationalIndexCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Start of the futures group. It has the same members as the index group, but builds the
          // calculation entry before settlement price and puts correction before candlestick. That
          // order changes only which put runs first, because each entry has its own key.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesCommodity.class));
          DataParser_InternationalFuturesCommodity_Impl dataParser = new DataParser_InternationalFuturesCommodity_Impl();
          TargetFinder_InternationalFuturesCommodity_Impl targetFinder = new TargetFinder_InternationalFuturesCommodity_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易單位");
          fieldNames.add("交易日");
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("商品類別");
          fieldNames.add("市場別");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("進階股票分類");
          fieldNames.add("開盤時間");
          // Commodity entry with the shared ten-name list and int 2. The second and fourth
          // arguments are both "InternationalFuturesCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesCommodity.class),"InternationalFuturesCommodity",2,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Futures calculation entry. The futures candlestick block at 473 lists this class as
          // its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesCalculation.class));
          DataParser_InternationalFuturesCalculation_Impl dataParser = new DataParser_InternationalFuturesCalculation_Impl();
          TargetFinder_InternationalFuturesCalculation_Impl targetFinder = new TargetFinder_InternationalFuturesCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalFuturesCalculation.class));
          // The same sixteen names as the index calculation list at 338.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("均價");
          fieldNames.add("成交金額");
          fieldNames.add("振幅");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交總額");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Uses int 2, with the second argument matching the InternationalFuturesCalculation
          // text. The futures tick-price entry at 508 passes that same text.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesCalculation.class),"InternationalFuturesCalculation",2,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Futures settlement price, with a parser and a finder, its own class as dependency, and
          // the three shared settlement names.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesSettlementPrice.class));
          DataParser_InternationalFuturesSettlementPrice_Impl dataParser = new DataParser_InternationalFuturesSettlementPrice_Impl();
          TargetFinder_InternationalFuturesSettlementPrice_Impl targetFinder = new TargetFinder_InternationalFuturesSettlementPrice_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalFuturesSettlementPrice.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("參考價");
          fieldNames.add("標的");
          // Second argument CommoditySettlementPrice<InternationalFuturesCommodity>, int 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesSettlementPrice.class),"CommoditySettlementPrice<InternationalFuturesCommodity>",2,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Futures correction entry: parser only, with its own class as dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesCorrectionDayK.class));
          DataParser_InternationalFuturesCorrectionDayK_Impl dataParser = new DataParser_InternationalFuturesCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalFuturesCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<InternationalFuturesCommodity>, int 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesCorrectionDayK.class),"CorrectionDayK<InternationalFuturesCommodity>",2,"InternationalFuturesCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Futures candlestick entry, with a finder as in the other international candlestick
          // blocks.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesCandlestickChartTick.class));
          DataParser_InternationalFuturesCandlestickChartTick_Impl dataParser = new DataParser_InternationalFuturesCandlestickChartTick_Impl();
          TargetFinder_InternationalFuturesCandlestickChartTick_Impl targetFinder = new TargetFinder_InternationalFuturesCandlestickChartTick_Impl();
          List dependencies = new ArrayList();
          // Depends on InternationalFuturesCalculation, the entry built at 417.
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalFuturesCalculation.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("區間成交總額");
          fieldNames.add("區間最新交易時間");
          fieldNames.add("均價");
          fieldNames.add("收盤價");
          fieldNames.add("時間");
          fieldNames.add("時間標記");
          fieldNames.add("時間間隔");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累積成交總量");
          fieldNames.add("累計成交總額");
          fieldNames.add("開盤價");
          // The second argument pairs InternationalFuturesCommodity with InternationalFuturesTick.
          // Int 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesCandlestickChartTick.class),"CandlestickChartTick<InternationalFuturesCommodity,InternationalFuturesTick>",2,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Tick-price entry for futures. It has its own parser and finder and lists its own class
          // as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesTickPrice.class));
          DataParser_InternationalFuturesTickPrice_Impl dataParser = new DataParser_InternationalFuturesTickPrice_Impl();
          TargetFinder_InternationalFuturesTickPrice_Impl targetFinder = new TargetFinder_InternationalFuturesTickPrice_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalFuturesTickPrice.class));
          // Seven names. Six of them also appear in the futures calculation list; 索引 appears there
          // too, so every one is shared with it.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          // The second argument is the same text as the futures calculation entry at 439, but the
          // key comes from InternationalFuturesTickPrice, so both entries stay in the map side by
          // side. The int here is 1, against 2 for the calculation entry.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesTickPrice.class),"InternationalFuturesCalculation",1,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Index tick price, built like the futures tick price above: own parser and finder,
          // self-dependency, and the same seven names.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexTickPrice.class));
          DataParser_InternationalIndexTickPrice_Impl dataParser = new DataParser_InternationalIndexTickPrice_Impl();
          TargetFinder_InternationalIndexTickPrice_Impl targetFinder = new TargetFinder_InternationalIndexTickPrice_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalIndexTickPrice.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          // The second argument repeats the InternationalIndexCalculation text used at 355. The
          // key is built from the tick-price class, so the map keeps both entries. The int is 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexTickPrice.class),"InternationalIndexCalculation",1,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Start of the exchange-rate group. Every put in this group, including the valid-time
          // entry at 1109, passes int 1, whereas the index and futures groups mostly pass 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCommodity.class));
          DataParser_InternationalExchangeRateCommodity_Impl dataParser = new DataParser_InternationalExchangeRateCommodity_Impl();
          TargetFinder_InternationalExchangeRateCommodity_Impl targetFinder = new TargetFinder_InternationalExchangeRateCommodity_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易單位");
          fieldNames.add("交易日");
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("商品類別");
          fieldNames.add("市場別");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("進階股票分類");
          fieldNames.add("開盤時間");
          // Commodity entry with the shared ten-name list. The second and fourth arguments are
          // both "InternationalExchangeRateCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCommodity.class),"InternationalExchangeRateCommodity",1,"InternationalExchangeRateCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Exchange-rate settlement price, with a parser, a finder, a self-dependency and the
          // three shared names.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateSettlementPrice.class));
          DataParser_InternationalExchangeRateSettlementPrice_Impl dataParser = new DataParser_InternationalExchangeRateSettlementPrice_Impl();
          TargetFinder_InternationalExchangeRateSettlementPrice_Impl targetFinder = new TargetFinder_InternationalExchangeRateSettlementPrice_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateSettlementPrice.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("參考價");
          fieldNames.add("標的");
          // Second argument CommoditySettlementPrice<InternationalExchangeRateCommodity>, int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateSettlementPrice.class),"CommoditySettlementPrice<InternationalExchangeRateCommodity>",1,"InternationalExchangeRateCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Exchange-rate calculation entry. The exchange-rate candlestick block at 602 lists this
          // class as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCalculation.class));
          DataParser_InternationalExchangeRateCalculation_Impl dataParser = new DataParser_InternationalExchangeRateCalculation_Impl();
          TargetFinder_InternationalExchangeRateCalculation_Impl targetFinder = new TargetFinder_InternationalExchangeRateCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCalculation.class));
          // Seventeen names: the index calculation list plus 國際版標的, without the 國碼 that the US
          // list carries.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("國際版標的");
          fieldNames.add("均價");
          fieldNames.add("成交金額");
          fieldNames.add("振幅");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交總額");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Int 1, with the second argument matching the InternationalExchangeRateCalculation
          // text. No tick-price entry in this map reuses this text.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCalculation.class),"InternationalExchangeRateCalculation",1,"InternationalExchangeRateCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Exchange-rate correction entry: parser only, with its own class as dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCorrectionDayK.class));
          DataParser_InternationalExchangeRateCorrectionDayK_Impl dataParser = new DataParser_InternationalExchangeRateCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<InternationalExchangeRateCommodity>, int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCorrectionDayK.class),"CorrectionDayK<InternationalExchangeRateCommodity>",1,"InternationalExchangeRateCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Exchange-rate candlestick entry, with both a parser and a finder.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCandlestickChartTick.class));
          DataParser_InternationalExchangeRateCandlestickChartTick_Impl dataParser = new DataParser_InternationalExchangeRateCandlestickChartTick_Impl();
          TargetFinder_InternationalExchangeRateCandlestickChartTick_Impl targetFinder = new TargetFinder_InternationalExchangeRateCandlestickChartTick_Impl();
          List dependencies = new ArrayList();
          // Depends on the exchange-rate calculation class built at 557.
          dependencies.add(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCalculation.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("區間成交總額");
          fieldNames.add("區間最新交易時間");
          fieldNames.add("均價");
          fieldNames.add("收盤價");
          fieldNames.add("時間");
          fieldNames.add("時間標記");
          fieldNames.add("時間間隔");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累積成交總量");
          fieldNames.add("累計成交總額");
          fieldNames.add("開盤價");
          // The second argument pairs InternationalExchangeRateCommodity with
          // InternationalExchangeRateTick. Int 1, in line with the rest of this group.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCandlestickChartTick.class),"CandlestickChartTick<InternationalExchangeRateCommodity,InternationalExchangeRateTick>",1,"InternationalExchangeRateCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Start of the pre-market group. All of its entries pass "PreMarketUSAStockCommodity" as
          // the fourth argument.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCommodity.class));
          DataParser_PreMarketUsaStockCommodity_Impl dataParser = new DataParser_PreMarketUsaStockCommodity_Impl();
          TargetFinder_PreMarketUsaStockCommodity_Impl targetFinder = new TargetFinder_PreMarketUsaStockCommodity_Impl();
          List dependencies = new ArrayList();
          // Five names, fewer than the ten-name international and US commodity lists. It keeps
          // 參考價, 商品名稱, 收盤時間, 標的 and 開盤時間.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開盤時間");
          // Int 1. The second and fourth arguments are both "PreMarketUSAStockCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCommodity.class),"PreMarketUSAStockCommodity",1,"PreMarketUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Pre-market calculation entry. It is the dependency of the pre-market candlestick and
          // tick blocks at 666 and 679.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCalculation.class));
          DataParser_PreMarketUsaStockCalculation_Impl dataParser = new DataParser_PreMarketUsaStockCalculation_Impl();
          TargetFinder_PreMarketUsaStockCalculation_Impl targetFinder = new TargetFinder_PreMarketUsaStockCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCalculation.class));
          // Seventeen names: the US calculation list without 振幅.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("國碼");
          fieldNames.add("國際版標的");
          fieldNames.add("均價");
          fieldNames.add("成交金額");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交總額");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // The only pre-market entry with int 2. Commodity, candlestick, tick, correction and
          // valid time all pass 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCalculation.class),"PreMarketUSAStockCalculation",2,"PreMarketUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Pre-market candlestick entry. It has no target finder, matching the US, after-hours
          // and cryptocurrency candlestick blocks.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCandlestick.class));
          DataParser_PreMarketUsaStockCandlestick_Impl dataParser = new DataParser_PreMarketUsaStockCandlestick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCalculation.class));
          // Four names. Compared with the six-name US candlestick list, 時間 and 標的 are absent.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("收盤價");
          fieldNames.add("索引");
          // Second argument
          // CandlestickChartTick<PreMarketUSAStockCommodity,PreMarketUSAStockTick>, int 1, null
          // finder.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCandlestick.class),"CandlestickChartTick<PreMarketUSAStockCommodity,PreMarketUSAStockTick>",1,"PreMarketUSAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Pre-market tick entry, with its own parser and finder.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockTick.class));
          DataParser_PreMarketUsaStockTick_Impl dataParser = new DataParser_PreMarketUsaStockTick_Impl();
          TargetFinder_PreMarketUsaStockTick_Impl targetFinder = new TargetFinder_PreMarketUsaStockTick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCalculation.class));
          // The same eight names as the US tick list at 265.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("累計成交量");
          // Int 1, with second argument "PreMarketUSAStockTick". It depends on the pre-market
          // calculation class set at 679.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockTick.class),"PreMarketUSAStockTick",1,"PreMarketUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Pre-market correction entry: parser only, with a self-dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCorrectionDayK.class));
          DataParser_PreMarketUsaStockCorrectionDayK_Impl dataParser = new DataParser_PreMarketUsaStockCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<PreMarketUSAStockCommodity>, int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCorrectionDayK.class),"CorrectionDayK<PreMarketUSAStockCommodity>",1,"PreMarketUSAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Start of the after-hours group. It has the same five members as the pre-market group,
          // and every put in it passes int 1.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCommodity.class));
          DataParser_AfterHoursUsaStockCommodity_Impl dataParser = new DataParser_AfterHoursUsaStockCommodity_Impl();
          TargetFinder_AfterHoursUsaStockCommodity_Impl targetFinder = new TargetFinder_AfterHoursUsaStockCommodity_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          // The same five names as the pre-market commodity list at 628.
          fieldNames.add("參考價");
          fieldNames.add("商品名稱");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開盤時間");
          // The second and fourth arguments are both "AfterHoursUSAStockCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCommodity.class),"AfterHoursUSAStockCommodity",1,"AfterHoursUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // After-hours calculation entry. It is the dependency of the after-hours candlestick and
          // tick blocks.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCalculation.class));
          DataParser_AfterHoursUsaStockCalculation_Impl dataParser = new DataParser_AfterHoursUsaStockCalculation_Impl();
          TargetFinder_AfterHoursUsaStockCalculation_Impl targetFinder = new TargetFinder_AfterHoursUsaStockCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCalculation.class));
          // Fifteen names: the US calculation list without 均價, 振幅 and 累計成交總額.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("國碼");
          fieldNames.add("國際版標的");
          fieldNames.add("成交金額");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Int 1, unlike the pre-market calculation entry at 660, which passes 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCalculation.class),"AfterHoursUSAStockCalculation",1,"AfterHoursUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // After-hours candlestick entry, built without a target finder.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCandlestick.class));
          DataParser_AfterHoursUsaStockCandlestick_Impl dataParser = new DataParser_AfterHoursUsaStockCandlestick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCalculation.class));
          // The same four names as the pre-market candlestick list.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("收盤價");
          fieldNames.add("索引");
          // Second argument
          // CandlestickChartTick<AfterHoursUSAStockCommodity,AfterHoursUSAStockTick>, with null as
          // the finder.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCandlestick.class),"CandlestickChartTick<AfterHoursUSAStockCommodity,AfterHoursUSAStockTick>",1,"AfterHoursUSAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // After-hours tick entry, with a parser and a finder. It depends on the after-hours
          // calculation class set at 760.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockTick.class));
          DataParser_AfterHoursUsaStockTick_Impl dataParser = new DataParser_AfterHoursUsaStockTick_Impl();
          TargetFinder_AfterHoursUsaStockTick_Impl targetFinder = new TargetFinder_AfterHoursUsaStockTick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCalculation.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("累計成交量");
          // Int 1 and second argument "AfterHoursUSAStockTick". The eight names match the US and
          // pre-market tick lists.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockTick.class),"AfterHoursUSAStockTick",1,"AfterHoursUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // After-hours correction entry: parser only, with a self-dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCorrectionDayK.class));
          DataParser_AfterHoursUsaStockCorrectionDayK_Impl dataParser = new DataParser_AfterHoursUsaStockCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<AfterHoursUSAStockCommodity>, int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCorrectionDayK.class),"CorrectionDayK<AfterHoursUSAStockCommodity>",1,"AfterHoursUSAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Start of the cryptocurrency group: commodity, calculation, candlestick and correction.
          // It has no valid-time entry, and every put in it passes int 1.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CryptocurrencyCommodity.class));
          DataParser_CryptocurrencyCommodity_Impl dataParser = new DataParser_CryptocurrencyCommodity_Impl();
          TargetFinder_CryptocurrencyCommodity_Impl targetFinder = new TargetFinder_CryptocurrencyCommodity_Impl();
          List dependencies = new ArrayList();
          // Four names, the shortest commodity list here. It is the pre-market five without 商品名稱.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("參考價");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開盤時間");
          // The second and fourth arguments are both "CryptocurrencyCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CryptocurrencyCommodity.class),"CryptocurrencyCommodity",1,"CryptocurrencyCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Cryptocurrency calculation entry. The cryptocurrency candlestick block at 824 lists
          // this class as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CryptocurrencyCalculation.class));
          DataParser_CryptocurrencyCalculation_Impl dataParser = new DataParser_CryptocurrencyCalculation_Impl();
          TargetFinder_CryptocurrencyCalculation_Impl targetFinder = new TargetFinder_CryptocurrencyCalculation_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(CryptocurrencyCalculation.class));
          // Twelve names, leaving out the averaging, amplitude, turnover and country-code fields
          // that the US list carries.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("交易時間");
          fieldNames.add("傳輸序號");
          fieldNames.add("即時成交價");
          fieldNames.add("即時成交量");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("標的");
          fieldNames.add("漲跌");
          fieldNames.add("漲跌幅");
          fieldNames.add("索引");
          fieldNames.add("累計成交量");
          fieldNames.add("開盤價");
          // Int 1, with second argument "CryptocurrencyCalculation".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CryptocurrencyCalculation.class),"CryptocurrencyCalculation",1,"CryptocurrencyCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Cryptocurrency candlestick entry: parser only, depending on the cryptocurrency
          // calculation class.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CryptocurrencyCandlestick.class));
          DataParser_CryptocurrencyCandlestick_Impl dataParser = new DataParser_CryptocurrencyCandlestick_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(CryptocurrencyCalculation.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("區間成交總量");
          fieldNames.add("收盤價");
          fieldNames.add("索引");
          // The same four candlestick names as the pre-market and after-hours blocks. Second
          // argument CandlestickChartTick<CryptocurrencyCommodity,CryptocurrencyTick>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CryptocurrencyCandlestick.class),"CandlestickChartTick<CryptocurrencyCommodity,CryptocurrencyTick>",1,"CryptocurrencyCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Cryptocurrency correction entry: parser only, with a self-dependency and the seven
          // shared correction names.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(CryptocurrencyCorrectionDayK.class));
          DataParser_CryptocurrencyCorrectionDayK_Impl dataParser = new DataParser_CryptocurrencyCorrectionDayK_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(CryptocurrencyCorrectionDayK.class));
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("上一筆成交價");
          fieldNames.add("傳輸序號");
          fieldNames.add("商品代號");
          fieldNames.add("更新時間");
          fieldNames.add("最低價");
          fieldNames.add("最高價");
          fieldNames.add("開盤價");
          // Second argument CorrectionDayK<CryptocurrencyCommodity>, int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(CryptocurrencyCorrectionDayK.class),"CorrectionDayK<CryptocurrencyCommodity>",1,"CryptocurrencyCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // ETF return entry keyed by ETFRemunerationRateTW. It has a parser and a finder and
          // lists its own class as its dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateTW.class));
          DataParser_ETFRemunerationRateTW_Impl dataParser = new DataParser_ETFRemunerationRateTW_Impl();
          TargetFinder_ETFRemunerationRateTW_Impl targetFinder = new TargetFinder_ETFRemunerationRateTW_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateTW.class));
          // Seven names. The period-return names carry the literal suffix (%), so any code that
          // matches these strings must include it exactly as written. The identifier field here is
          // 股票代號.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("1年報酬率(%)");
          fieldNames.add("2週報酬率(%)");
          fieldNames.add("季報酬率(%)");
          fieldNames.add("年初迄今報酬率(%)");
          fieldNames.add("月報酬率(%)");
          fieldNames.add("股票代號");
          fieldNames.add("週報酬率(%)");
          // The fourth argument is "StockCommodity". Every other non-null fourth argument in this
          // map names an international, US, pre-market, after-hours or cryptocurrency commodity.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateTW.class),"ETFRemunerationRateTW",1,"StockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // ETF return entry keyed by ETFRemunerationRateUSA. Like the entry above, it has a
          // parser, a finder and a self-dependency.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateUSA.class));
          DataParser_ETFRemunerationRateUSA_Impl dataParser = new DataParser_ETFRemunerationRateUSA_Impl();
          TargetFinder_ETFRemunerationRateUSA_Impl targetFinder = new TargetFinder_ETFRemunerationRateUSA_Impl();
          List dependencies = new ArrayList();
          dependencies.add(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateUSA.class));
          // Eleven names. Five of them (10年, 3年, 5年, 日, and 代號 as the identifier) do not appear in
          // the seven-name list at 853, while 股票代號 from that list is absent here.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("10年報酬率(%)");
          fieldNames.add("1年報酬率(%)");
          fieldNames.add("2週報酬率(%)");
          fieldNames.add("3年報酬率(%)");
          fieldNames.add("5年報酬率(%)");
          fieldNames.add("代號");
          fieldNames.add("季報酬率(%)");
          fieldNames.add("年初迄今報酬率(%)");
          fieldNames.add("日報酬率(%)");
          fieldNames.add("月報酬率(%)");
          fieldNames.add("週報酬率(%)");
          // Int 1, with fourth argument "USAStockCommodity".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(ETFRemunerationRateUSA.class),"ETFRemunerationRateUSA",1,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Dividend entry: parser and finder, empty dependencies, three names and int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockDividend.class));
          DataParser_UsaStockDividend_Impl dataParser = new DataParser_UsaStockDividend_Impl();
          TargetFinder_UsaStockDividend_Impl targetFinder = new TargetFinder_UsaStockDividend_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          fieldNames.add("殖利率");
          fieldNames.add("連續O年配發現金");
          // Second argument "USAStockDividend". The fourth argument ties it to the US stock
          // commodity string like the rest of the screening entries below.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockDividend.class),"USAStockDividend",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Entrust entry: parser and finder, no dependencies, int 1.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockEntrust.class));
          DataParser_UsaStockEntrust_Impl dataParser = new DataParser_UsaStockEntrust_Impl();
          TargetFinder_UsaStockEntrust_Impl targetFinder = new TargetFinder_UsaStockEntrust_Impl();
          List dependencies = new ArrayList();
          // Nine names, including both bid and ask price and volume fields, plus the 國碼 and 國際版標的
          // pair also found in the US calculation list.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("傳輸序號");
          fieldNames.add("國碼");
          fieldNames.add("國際版標的");
          fieldNames.add("委託時間");
          fieldNames.add("委買價");
          fieldNames.add("委買量");
          fieldNames.add("委賣價");
          fieldNames.add("委賣量");
          fieldNames.add("標的");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockEntrust.class),"USAStockEntrust",1,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // From here to 1053 the US screening entries share one shape: a parser, an empty
          // dependencies list, fourth argument "USAStockCommodity", and the identifier name 代號 in
          // the field list (the shareholding entry at 990 uses 股票代號 instead). They differ in
          // whether a finder is created and in the int argument.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockGrowthBlueChip.class));
          DataParser_UsaStockGrowthBlueChip_Impl dataParser = new DataParser_UsaStockGrowthBlueChip_Impl();
          TargetFinder_UsaStockGrowthBlueChip_Impl targetFinder = new TargetFinder_UsaStockGrowthBlueChip_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          // Three names: the identifier plus two growth-rate fields whose text ends in %.
          fieldNames.add("代號");
          fieldNames.add("營收季成長率%");
          fieldNames.add("營收年成長率%");
          // Int 2, with a finder.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockGrowthBlueChip.class),"USAStockGrowthBlueChip",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // High-profit blue-chip entry: parser, finder, three names, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockHighProfitBlueChip.class));
          DataParser_UsaStockHighProfitBlueChip_Impl dataParser = new DataParser_UsaStockHighProfitBlueChip_Impl();
          TargetFinder_UsaStockHighProfitBlueChip_Impl targetFinder = new TargetFinder_UsaStockHighProfitBlueChip_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          fieldNames.add("最新EPS");
          fieldNames.add("最新本益比");
          // Second argument "USAStockHighProfitBlueChip". This entry shares 最新本益比 with the ROE and
          // Worthy lists.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockHighProfitBlueChip.class),"USAStockHighProfitBlueChip",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // ROE blue-chip entry: parser, finder, three names, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockRoeBlueChip.class));
          DataParser_UsaStockRoeBlueChip_Impl dataParser = new DataParser_UsaStockRoeBlueChip_Impl();
          TargetFinder_UsaStockRoeBlueChip_Impl targetFinder = new TargetFinder_UsaStockRoeBlueChip_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          fieldNames.add("最新ROE");
          fieldNames.add("最新本益比");
          // The second argument spells ROE in capitals ("USAStockROEBlueChip"), unlike the class
          // name UsaStockRoeBlueChip, so code that matches on this string must use the exact text
          // given here.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockRoeBlueChip.class),"USAStockROEBlueChip",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Recent-strong entry. Its field list holds only the identifier 代號.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockRecentStrong.class));
          DataParser_UsaStockRecentStrong_Impl dataParser = new DataParser_UsaStockRecentStrong_Impl();
          TargetFinder_UsaStockRecentStrong_Impl targetFinder = new TargetFinder_UsaStockRecentStrong_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          // Int 2, with a finder.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockRecentStrong.class),"USAStockRecentStrong",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Recent-strong ETF entry: same shape as the block above, with an ETF suffix in upper
          // case in the second argument.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockRecentStrongEtf.class));
          DataParser_UsaStockRecentStrongEtf_Impl dataParser = new DataParser_UsaStockRecentStrongEtf_Impl();
          TargetFinder_UsaStockRecentStrongEtf_Impl targetFinder = new TargetFinder_UsaStockRecentStrongEtf_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockRecentStrongEtf.class),"USAStockRecentStrongETF",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Recent-weak entry: parser, finder, a one-name list, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockRecentWeak.class));
          DataParser_UsaStockRecentWeak_Impl dataParser = new DataParser_UsaStockRecentWeak_Impl();
          TargetFinder_UsaStockRecentWeak_Impl targetFinder = new TargetFinder_UsaStockRecentWeak_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockRecentWeak.class),"USAStockRecentWeak",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Recent-weak ETF entry, with the same shape and int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockRecentWeakEtf.class));
          DataParser_UsaStockRecentWeakEtf_Impl dataParser = new DataParser_UsaStockRecentWeakEtf_Impl();
          TargetFinder_UsaStockRecentWeakEtf_Impl targetFinder = new TargetFinder_UsaStockRecentWeakEtf_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockRecentWeakEtf.class),"USAStockRecentWeakETF",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Shareholding entry: parser, finder, five names, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockShareHolding.class));
          DataParser_UsaStockShareHolding_Impl dataParser = new DataParser_UsaStockShareHolding_Impl();
          TargetFinder_UsaStockShareHolding_Impl targetFinder = new TargetFinder_UsaStockShareHolding_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          // Five names. Unlike the other screening lists, which use 代號, the identifier here is
          // 股票代號.
          fieldNames.add("投資比率(%)");
          fieldNames.add("投資比率變化率");
          fieldNames.add("持股股數增減");
          fieldNames.add("持股變化率");
          fieldNames.add("股票代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockShareHolding.class),"USAStockShareHolding",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Worthy entry, with the same three names as the ROE list at 938.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockWorthy.class));
          DataParser_UsaStockWorthy_Impl dataParser = new DataParser_UsaStockWorthy_Impl();
          TargetFinder_UsaStockWorthy_Impl targetFinder = new TargetFinder_UsaStockWorthy_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          fieldNames.add("最新ROE");
          fieldNames.add("最新本益比");
          // Int 2, with a finder and second argument "USAStockWorthy".
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockWorthy.class),"USAStockWorthy",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Yesterday-hot entry: parser, finder, a one-name list, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayHot.class));
          DataParser_UsaStockYesterdayHot_Impl dataParser = new DataParser_UsaStockYesterdayHot_Impl();
          TargetFinder_UsaStockYesterdayHot_Impl targetFinder = new TargetFinder_UsaStockYesterdayHot_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayHot.class),"USAStockYesterdayHot",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Yesterday-hot ETF entry, with the same shape and int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayHotEtf.class));
          DataParser_UsaStockYesterdayHotEtf_Impl dataParser = new DataParser_UsaStockYesterdayHotEtf_Impl();
          TargetFinder_UsaStockYesterdayHotEtf_Impl targetFinder = new TargetFinder_UsaStockYesterdayHotEtf_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayHotEtf.class),"USAStockYesterdayHotETF",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Yesterday-strong entry: parser, finder, a one-name list, int 2.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayStrong.class));
          DataParser_UsaStockYesterdayStrong_Impl dataParser = new DataParser_UsaStockYesterdayStrong_Impl();
          TargetFinder_UsaStockYesterdayStrong_Impl targetFinder = new TargetFinder_UsaStockYesterdayStrong_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayStrong.class),"USAStockYesterdayStrong",2,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Yesterday-strong ETF entry. Unlike the yesterday-strong entry just above, it creates
          // no target finder.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayStrongEtf.class));
          DataParser_UsaStockYesterdayStrongEtf_Impl dataParser = new DataParser_UsaStockYesterdayStrongEtf_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          // Passes null as the finder and int 1, where the block at 1029 passes a finder and 2.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayStrongEtf.class),"USAStockYesterdayStrongETF",1,"USAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Yesterday-weak entry: parser only, a one-name list.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayWeak.class));
          DataParser_UsaStockYesterdayWeak_Impl dataParser = new DataParser_UsaStockYesterdayWeak_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          // Null finder and int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayWeak.class),"USAStockYesterdayWeak",1,"USAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Yesterday-weak ETF entry: parser only.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayWeakEtf.class));
          DataParser_UsaStockYesterdayWeakEtf_Impl dataParser = new DataParser_UsaStockYesterdayWeakEtf_Impl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("代號");
          // Null finder and int 1, matching the two entries before it.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockYesterdayWeakEtf.class),"USAStockYesterdayWeakETF",1,"USAStockCommodity",dataParser,null,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the US stock commodity. Each of the six valid-time blocks pairs a
          // class-specific parser with the shared CommodityValidTimeTargetFinderImpl type and
          // keeps an empty dependencies list.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(UsaStockCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_UsaStockCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_UsaStockCommodityValidTime_Impl();
          // Each valid-time block creates its own CommodityValidTimeTargetFinderImpl instance, so
          // six separate finder objects of one type end up in the map.
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          // Six names, identical in all six valid-time blocks: start, open, close, expiry and
          // expected clearing times, plus the target field.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<USAStockCommodity>, int 1. All six valid-time
          // entries pass int 1.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(UsaStockCommodityValidTime.class),"CommodityValidTime<USAStockCommodity>",1,"USAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the index commodity, built like the US one. Its fourth argument
          // "InternationalIndexCommodity" places it with the index group.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalIndexCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_InternationalIndexCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_InternationalIndexCommodityValidTime_Impl();
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<InternationalIndexCommodity>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalIndexCommodityValidTime.class),"CommodityValidTime<InternationalIndexCommodity>",1,"InternationalIndexCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the futures commodity, with its own class-specific parser.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalFuturesCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_InternationalFuturesCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_InternationalFuturesCommodityValidTime_Impl();
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<InternationalFuturesCommodity>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalFuturesCommodityValidTime.class),"CommodityValidTime<InternationalFuturesCommodity>",1,"InternationalFuturesCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the exchange-rate commodity.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_InternationalExchangeRateCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_InternationalExchangeRateCommodityValidTime_Impl();
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<InternationalExchangeRateCommodity>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(InternationalExchangeRateCommodityValidTime.class),"CommodityValidTime<InternationalExchangeRateCommodity>",1,"InternationalExchangeRateCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the pre-market commodity.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_PreMarketUsaStockCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_PreMarketUsaStockCommodityValidTime_Impl();
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<PreMarketUSAStockCommodity>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(PreMarketUsaStockCommodityValidTime.class),"CommodityValidTime<PreMarketUSAStockCommodity>",1,"PreMarketUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Valid-time entry for the after-hours commodity, the last of the six.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCommodityValidTime.class));
          CommodityValidTimeDataParserImpl_AfterHoursUsaStockCommodityValidTime_Impl dataParser = new CommodityValidTimeDataParserImpl_AfterHoursUsaStockCommodityValidTime_Impl();
          CommodityValidTimeTargetFinderImpl targetFinder = new CommodityValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("收盤時間");
          fieldNames.add("標的");
          fieldNames.add("開始時間");
          fieldNames.add("開盤時間");
          fieldNames.add("預計清盤時間");
          // Second argument CommodityValidTime<AfterHoursUSAStockCommodity>.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(AfterHoursUsaStockCommodityValidTime.class),"CommodityValidTime<AfterHoursUSAStockCommodity>",1,"AfterHoursUSAStockCommodity",dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // The key is built from the Signal domain class. Both the parser and the finder are the
          // SignalDataParserImpl and SignalTargetFinderImpl types imported from the data library,
          // rather than per-class implementations from the definition packages.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(Signal.class));
          SignalDataParserImpl dataParser = new SignalDataParserImpl();
          SignalTargetFinderImpl targetFinder = new SignalTargetFinderImpl();
          List dependencies = new ArrayList();
          // Four names, including the signal time and channel fields.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("是否成立");
          fieldNames.add("標的");
          fieldNames.add("訊號時間");
          fieldNames.add("訊號頻道");
          // The fourth argument is null, one of only two entries with no commodity string (the
          // other is at 1160). The second argument "ISignal" differs from the class name Signal.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(Signal.class),"ISignal",1,null,dataParser,targetFinder,null,fieldNames,dependencies));
        }
        {
          // Cache valid-time entry. Its parser and finder types also come from the data library.
          KClassInformationKey informationKey = new KClassInformationKey(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class));
          MarketDataCacheValidTimeDataParserImpl dataParser = new MarketDataCacheValidTimeDataParserImpl();
          MarketDataCacheValidTimeTargetFinderImpl targetFinder = new MarketDataCacheValidTimeTargetFinderImpl();
          List dependencies = new ArrayList();
          // Three names: expiry time, commodity type and start time.
          List<String> fieldNames = new ArrayList<String>();
          fieldNames.add("到期時間");
          fieldNames.add("商品類型");
          fieldNames.add("開始時間");
          // Passes null as the fourth argument and int 1, and is the last default put. Nothing is
          // ever removed from the map, so after the build it holds these entries plus whatever is
          // registered later.
          configMap.put(informationKey, new AdditionalInformationConfig(JvmClassMappingKt.getKotlinClass(MarketDataCacheValidTime.class),"MarketDataCacheValidTime",1,null,dataParser,targetFinder,null,fieldNames,dependencies));
        }
        // The volatile write is the final step, so a thread on the fast path at 193 can see the
        // field set only after all 64 puts are done.
        _configMap = configMap;
      }
      // Returns the field, not the local, so a thread that waited on the lock while another built
      // the map gets that thread's map.
      return _configMap;
    }
  }

  // Returns the configs present at the time of the call, defaults plus any registered so far, in a
  // list the caller owns.
  @Override
  public List<AdditionalInformationConfig> getAllConfigs() {
    // The copy means changes to the returned list never reach the registry, but the config objects
    // themselves are the same instances stored in the map. The order follows ConcurrentHashMap
    // iteration, not the order of the put blocks. Registrations running at the same time may or
    // may not appear. With no registrations, the list has one element per distinct default key.
    return new ArrayList<AdditionalInformationConfig>(getConfigMap().values());
  }

  // Bulk registration. Keys already present, defaults included, get the new config, and new keys
  // are added.
  @Override
  public void registerConfigs(final Map<InformationKey, AdditionalInformationConfig> configMap) {
    // putAll copies entries into the live map one by one. A null map argument throws
    // NullPointerException. A null key or value inside it also throws, but entries copied before
    // that one stay in the registry.
    getConfigMap().putAll(configMap);
  }

  // Single registration into the same live map, usable before or after any lookup.
  @Override
  public void registerConfig(final InformationKey key, final AdditionalInformationConfig config) {
    // put replaces an existing entry for an equal key, so registering a config under a default key
    // overrides that default for all later lookups. A null key or null config throws
    // NullPointerException from ConcurrentHashMap.
    getConfigMap().put(key, config);
  }

  // Looks up one config and throws IllegalArgumentException when the key has none. The declared
  // throws clause names that unchecked exception for callers to see.
  @Override
  public AdditionalInformationConfig getConfigByKey(final InformationKey key) throws
      IllegalArgumentException {
    {
      // A match depends on the equality of the key type. For a default entry, the caller's key
      // must compare equal to the KClassInformationKey built in getConfigMap. A null key throws
      // NullPointerException from ConcurrentHashMap.get, before the IllegalArgumentException path
      // is reached.
      AdditionalInformationConfig config = getConfigMap().get(key);
      // Null here means the key was never put. Stored values can't be null, because
      // ConcurrentHashMap refuses null values.
      if(config == null) {
        // The message depends on the key type: a KClassInformationKey gets a longer hint that
        // names its class, and any other key is printed through toString.
        if(key instanceof KClassInformationKey) {
          // Example: a KClassInformationKey whose KClass has simple name Foo yields a message
          // beginning "The key is KClassInformationKey(typeKClass=Foo)". Kotlin's simpleName is
          // null for anonymous classes, and String.format then prints the text null in that place.
          throw new IllegalArgumentException(String.format("The key is KClassInformationKey(typeKClass=%1$s), you must add config with the method addConfig of Builder, the method registerConfig of AdditionalInformationConfigHelper, or add Information class to @Helper's informationClasses",new Object[] {
              ((KClassInformationKey) key).getTypeKClass().getSimpleName()
          }));
        } else {
          // For other key types the text comes from the key's own toString, so what the message
          // shows depends on that implementation.
          throw new IllegalArgumentException(String.format("The key is %1$s, you must add config with the method addConfig of Builder or the method registerConfig of AdditionalInformationConfigHelper",new Object[] {
              key.toString()
          }));
        }
      } else {
        // Returns the stored instance itself, so a caller that changes the config's state changes
        // what later lookups return.
        return config;
      }
    }
  }
}
