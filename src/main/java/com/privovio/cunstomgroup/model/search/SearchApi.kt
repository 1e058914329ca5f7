/*
 * Runs a keyword search for securities through CustomGroup2Web, translating between the app's own
 * market and language types and the V2 request and response types. search moves onto the compute
 * dispatcher and builds a weighted language list. It then builds a flat list of V2 market types
 * through mapToRequestType, makes the remote call, and turns each returned item into a
 * SearchResultEntry using mapToModelMarketType. The two mappers are not inverses: the outbound one
 * expands each model group into its listed subtypes, while the inbound one narrows each V2 value
 * to a one-subtype group, an empty-subtype group, or Unknown. Nothing is kept between calls beyond
 * the injected web client and dispatcher.
 */
package com.privovio.cunstomgroup.model.search

import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import kotlinx.coroutines.withContext

/**
 * 搜尋
 * @property dispatcher DispatcherProvider
 */
class SearchApi internal constructor(
    private val customGroup2Web: CustomGroup2Web,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ISearchApi {
    /**
     * 根據ISO language冊 搜尋
     * @param queryKey 查詢的關鍵字 eg.2881
     * @param language 語系
     * @return Result<List<SearchResultEntry>>
     */
    override suspend fun search(
        queryKey: String,
        language: Language,
        marketTypes: List<MarketType>
    ): Result<List<SearchResultEntry>> = withContext(dispatcher.compute()) {
        // Both languages are always sent, with weight 1.0 for the chosen one and 0.9 for the
        // other. ENGLISH gives [enUs(1.0), zhTw(0.9)] and TRADITIONAL_CHINESE gives the reverse.
        // The when has no else, so a new Language case must be handled here for this to compile.
        val languages = when (language) {
            Language.ENGLISH -> listOf(
                com.privovio.backend2.base.model.request.Language.enUs(1.0),
                com.privovio.backend2.base.model.request.Language.zhTw(0.9)
            )
            Language.TRADITIONAL_CHINESE -> listOf(
                com.privovio.backend2.base.model.request.Language.zhTw(1.0),
                com.privovio.backend2.base.model.request.Language.enUs(0.9)
            )
        }
        // Each model group becomes a list of V2 values, and flatten joins them in input order. For
        // example, a Tse holding two subtypes followed by an Unknown yields at most two Tse values
        // and nothing for the Unknown. An empty marketTypes, or one holding only Unknown entries,
        // sends an empty market list to the server.
        val marketTypeV2s = marketTypes.map {
            mapToRequestType(it)
        }.flatten()
        // The outcome of this call is a Result, but an exception thrown earlier while building the
        // languages or market types is not part of it and propagates out of search.
        val result = customGroup2Web.searchStocksByMarketTypesV2(
            keyword = queryKey,
            languages = languages,
            marketTypes = marketTypeV2s
        )
        // mapCatching passes a failed result through unchanged and turns any exception thrown
        // while converting items into a failure, so it does not escape to the caller.
        result.mapCatching {
            it.map {
                // A null id or name becomes an empty string. The language is the requested one
                // rather than anything read from the item, so every entry in one result carries
                // the same language.
                SearchResultEntry(
                    id = it.id.orEmpty(),
                    name = it.name.orEmpty(),
                    language = language,
                    marketType = mapToModelMarketType(it.marketType)
                )
            }
        }
    }

    /**
     * 將目前的[MarketType]轉換成[MarketTypeV2]
     * @param marketType MarketType
     * @return List<MarketTypeV2>
     */
    private fun mapToRequestType(marketType: MarketType): List<MarketTypeV2> {
        // Unknown contributes nothing to the request. Every other group passes each subtype's
        // value string to valueOf on the matching V2 group, and mapNotNull drops any null that
        // lookup returns, so the output has at most one V2 value per subtype. With no else branch,
        // a new MarketType subclass needs its own branch here to compile.
        return when(marketType) {
            is MarketType.Unknown -> emptyList()
            is MarketType.Emerging -> {
                marketType.types.mapNotNull {
                    MarketTypeV2.Emerging.valueOf(it.value)
                }
            }
            is MarketType.InternationalIndex -> {
                marketType.types.mapNotNull {
                    MarketTypeV2.InternationalIndex.valueOf(it.value)
                }
            }
            is MarketType.Otc -> {
                marketType.types.mapNotNull {
                    MarketTypeV2.Otc.valueOf(it.value)
                }
            }
            is MarketType.Tse -> {
                marketType.types.mapNotNull {
                    MarketTypeV2.Tse.valueOf(it.value)
                }
            }
            is MarketType.UsaStock -> {
                marketType.types.mapNotNull {
                    MarketTypeV2.UsaStock.valueOf(it.value)
                }
            }
        }
    }

    /**
     * 將[MarketTypeV2]轉換成[MarketType]
     * @param marketType MarketTypeV2
     * @return MarketType
     */
    private fun mapToModelMarketType(marketType: MarketTypeV2?): MarketType {
        // Each known V2 value becomes a group holding exactly that one subtype, for example
        // Tse.Stock becomes Tse([Stock]). Values the model has no subtype for keep their group but
        // with an empty list. V2 groups absent from the model, and null, become Unknown. Because
        // the when has no else, every V2 value needs a branch here for this to compile.
        return when(marketType) {
            // Emerging.Index keeps the Emerging group but no subtype. Passing such an
            // Emerging(emptyList()) back into search adds no request types, since mapToRequestType
            // expands only the listed subtypes.
            MarketTypeV2.Emerging.Index -> MarketType.Emerging(emptyList())
            MarketTypeV2.Emerging.Stock -> MarketType.Emerging(listOf(MarketType.Emerging.EmergingSubType.Stock))
            MarketTypeV2.InternationalIndex.China -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.China))
            MarketTypeV2.InternationalIndex.France -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.France))
            MarketTypeV2.InternationalIndex.Germany -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.Germany))
            // The V2 value HongKong maps to the model subtype spelled Hongkong.
            MarketTypeV2.InternationalIndex.HongKong -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.Hongkong))
            MarketTypeV2.InternationalIndex.Japan -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.Japan))
            MarketTypeV2.InternationalIndex.Russia -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.Russia))
            MarketTypeV2.InternationalIndex.SouthKorea -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.SouthKorea))
            MarketTypeV2.InternationalIndex.Taiwan -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.Taiwan))
            MarketTypeV2.InternationalIndex.UnitedKingdom -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.UnitedKingdom))
            MarketTypeV2.InternationalIndex.UnitedState -> MarketType.InternationalIndex(listOf(MarketType.InternationalIndex.InternationalIndexSubType.UnitedState))
            MarketTypeV2.Otc.BondIndexStockEtf -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.BondIndexStockEtf))
            // Otc values split into two sets. Those with a matching OtcSubType keep it, while the
            // bonds, ETNs, Index and Special map to Otc with no subtype, so entries of those kinds
            // cannot be told apart by marketType.
            MarketTypeV2.Otc.ConvertibleGovernmentBonds -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.DomesticAndForeignIndexStockEtf -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.DomesticAndForeignIndexStockEtf))
            MarketTypeV2.Otc.DomesticEtn -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.ForeignEtn -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.Index -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.LeveragedAndInverseComponentsEtn -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.Special -> MarketType.Otc(emptyList())
            MarketTypeV2.Otc.Stock -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.Stock))
            MarketTypeV2.Otc.ActiveBondEtf -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.ActiveBondEtf))
            MarketTypeV2.Otc.ActiveEtf -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.ActiveEtf))
            MarketTypeV2.Otc.BalancedEtf -> MarketType.Otc(listOf(MarketType.Otc.OtcSubType.BalancedEtf))
            MarketTypeV2.Tse.AddOnBondIndexEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.AddOnBondIndexEtf))
            MarketTypeV2.Tse.AddOnIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.AddOnIndexStockEtf))
            MarketTypeV2.Tse.BondIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.BondIndexStockEtf))
            MarketTypeV2.Tse.DepositoryReceipt -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.DepositoryReceipt))
            MarketTypeV2.Tse.DomesticAndForeignIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.DomesticAndForeignIndexStockEtf))
            // Tse follows the same split: the ETNs, government bonds, Index, REITs and Special all
            // come back as Tse(emptyList()), indistinguishable from one another in the entry.
            MarketTypeV2.Tse.DomesticEtn -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.ForeignEtn -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.FuturesIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.FuturesIndexStockEtf))
            MarketTypeV2.Tse.GovernmentBonds -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.Index -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.InverseIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.InverseIndexStockEtf))
            MarketTypeV2.Tse.LeveragedAndInverseComponentsEtn -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.LeveragedIndexStockEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.LeveragedIndexStockEtf))
            MarketTypeV2.Tse.REITs -> MarketType.Tse(emptyList())
            MarketTypeV2.Tse.ActiveBondEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.ActiveBondEtf))
            MarketTypeV2.Tse.ActiveEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.ActiveEtf))
            MarketTypeV2.Tse.BalancedEtf -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.BalancedEtf))
            MarketTypeV2.Tse.Stock -> MarketType.Tse(listOf(MarketType.Tse.TseSubType.Stock))
            MarketTypeV2.Tse.Special -> MarketType.Tse(emptyList())
            // Every UsaStock value listed here has a matching UsaStockSubType, so none of them
            // collapses to an empty group.
            MarketTypeV2.UsaStock.AmericanDepositaryReceipt -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.AmericanDepositaryReceipt))
            MarketTypeV2.UsaStock.ClosedEndFund -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.ClosedEndFund))
            MarketTypeV2.UsaStock.CommonStock -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.CommonStock))
            MarketTypeV2.UsaStock.EquityWarrants -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.EquityWarrants))
            MarketTypeV2.UsaStock.Etf -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.Etf))
            MarketTypeV2.UsaStock.LimitedPartnershipShares -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.LimitedPartnershipShares))
            MarketTypeV2.UsaStock.NewYorkRegisteredShares -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.NewYorkRegisteredShares))
            MarketTypeV2.UsaStock.OrdinarySharesWithWarrants -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.OrdinarySharesWithWarrants))
            MarketTypeV2.UsaStock.OwnersLimitedPartnershipShares -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.OwnersLimitedPartnershipShares))
            MarketTypeV2.UsaStock.RealEstateInvestmentTrust -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.RealEstateInvestmentTrust))
            MarketTypeV2.UsaStock.RoyaltyTrust -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.RoyaltyTrust))
            MarketTypeV2.UsaStock.SpecialShares -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.SpecialShares))
            MarketTypeV2.UsaStock.StockOption -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.StockOption))
            MarketTypeV2.UsaStock.TrackingStock -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.TrackingStock))
            MarketTypeV2.UsaStock.Etn -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.Etn))
            MarketTypeV2.UsaStock.Ets -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.Ets))
            MarketTypeV2.UsaStock.Etv -> MarketType.UsaStock(listOf(MarketType.UsaStock.UsaStockSubType.Etv))
            // Futures, options, index compilations, warrants, strategy, the PocketOverTheCounter
            // and PocketSelfEdit values, and TseInnovation have no model group. They, and a
            // missing marketType, all become Unknown. Such an entry cannot be searched by market
            // again, because mapToRequestType sends nothing for Unknown.
            MarketTypeV2.Future.Commodity,
            MarketTypeV2.Future.ExchangeRate,
            MarketTypeV2.Future.Stock,
            MarketTypeV2.Future.StockPriceIndex,
            MarketTypeV2.FutureAfterMarket.Commodity,
            MarketTypeV2.FutureAfterMarket.ExchangeRate,
            MarketTypeV2.FutureAfterMarket.StockPriceIndex,
            MarketTypeV2.IndexCompilation.CmIndustry,
            MarketTypeV2.IndexCompilation.Concept,
            MarketTypeV2.IndexCompilation.EnterpriseGroup,
            MarketTypeV2.Option.Commodity,
            MarketTypeV2.Option.ExchangeRate,
            MarketTypeV2.Option.Stock,
            MarketTypeV2.Option.StockPriceIndex,
            MarketTypeV2.OptionAfterMarket.Commodity,
            MarketTypeV2.OptionAfterMarket.ExchangeRate,
            MarketTypeV2.OptionAfterMarket.StockPriceIndex,
            MarketTypeV2.OtcStrategy.Strategy,
            MarketTypeV2.OtcWarrant.Call,
            MarketTypeV2.OtcWarrant.Put,
            MarketTypeV2.PocketOverTheCounter.ClosedEndFund,
            MarketTypeV2.PocketOverTheCounter.CommonStock,
            MarketTypeV2.PocketOverTheCounter.DepositoryReceipt,
            MarketTypeV2.PocketOverTheCounter.Etn,
            MarketTypeV2.PocketOverTheCounter.LimitedPartnership,
            MarketTypeV2.PocketOverTheCounter.Long2ETN,
            MarketTypeV2.PocketOverTheCounter.Long3ETN,
            MarketTypeV2.PocketOverTheCounter.MiningRightsTrust,
            MarketTypeV2.PocketOverTheCounter.NewYorkRegisteredShares,
            MarketTypeV2.PocketOverTheCounter.NoDefinition,
            MarketTypeV2.PocketOverTheCounter.OpenEndFund,
            MarketTypeV2.PocketOverTheCounter.REITs,
            MarketTypeV2.PocketOverTheCounter.Short1ETN,
            MarketTypeV2.PocketOverTheCounter.Short3ETN,
            MarketTypeV2.PocketOverTheCounter.SpecialShares,
            MarketTypeV2.PocketOverTheCounter.SpecialSharesETD,
            MarketTypeV2.PocketOverTheCounter.StockOption,
            MarketTypeV2.PocketOverTheCounter.UnitTrust,
            MarketTypeV2.PocketOverTheCounter.Warrant,
            MarketTypeV2.PocketSelfEdit.CommonStock,
            MarketTypeV2.TseInnovation.Innovative,
            MarketTypeV2.TseWarrant.Call,
            MarketTypeV2.TseWarrant.Put,
            null -> MarketType.Unknown
        }
    }
}
