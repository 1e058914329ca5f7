/*
 * Looks up commodities in two ways: a keyword search through customGroup2Web and exact id lookups
 * against the full list from commodityPropertyUseCase. For the keyword search, each app market
 * type is first expanded into its backend subtypes for the request. Each backend subtype in the
 * results is then folded back into one app market type. The exact lookups load every commodity
 * property and then narrow the list in memory on Dispatchers.Default.
 */
package com.privovio.publicfeature.order.usecase.internal.searchcommodity

import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.order.model.Commodity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchCommodityUseCaseImpl(
    private val customGroup2Web: CustomGroup2Web,
    private val commodityPropertyUseCase: CommodityPropertyUseCase
) : SearchCommodityUseCase {

    /**
     * Returns a failure if the backend call fails, or if an exception is thrown while its stocks
     * are mapped, since mapCatching catches it.
     */
    override suspend fun searchFromCMoneyRemote(
        key: String,
        marketTypes: List<Commodity.MarketType>
    ): Result<List<Commodity>> {
        // Several app types can expand to the same backend entries, and a caller may pass one type
        // twice, so distinct() sends each backend type only once. Unknown adds nothing to the
        // list.
        val searchAbleMarketTypes = marketTypes
            .flatMap {
                mapToBackendMarketType(marketType = it)
            }.distinct()

        // The language is always zhTw, whatever the caller is working in.
        return customGroup2Web.searchStocksByMarketTypesV2(
            keyword = key,
            language = Language.zhTw(),
            marketTypes = searchAbleMarketTypes
        ).mapCatching { stocks ->
            stocks.mapNotNull {
                val commodityId = it.id
                // Stocks without an id are dropped here. A stock with an id but no name still
                // comes through, with an empty name.
                if (commodityId != null) {
                    mapToCommodity(stockV2 = it)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Does a linear scan of every property, so it returns an empty list when nothing matches and
     * every entry if ids repeat.
     */
    override suspend fun exactSearch(commodityId: String): Result<List<CommodityProperty>> =
        withContext(
            Dispatchers.Default
        ) {
            commodityPropertyUseCase.getAllCommodities().mapCatching { properties ->
                properties.filter { property -> property.id == commodityId }
            }
        }

    override suspend fun exactSearch(commodityIds: List<String>): Result<List<CommodityProperty>> =
        withContext(
            Dispatchers.Default
        ) {
            // The result follows the order of commodityIds, including any repeats. Ids that are
            // not found are skipped, so the list may be shorter than the input.
            commodityPropertyUseCase.getAllCommodities().mapCatching { properties ->
                commodityIds.mapNotNull { commodityId ->
                    // binary search relies on properties being sorted by id
                    val index: Int = properties.binarySearchBy(key = commodityId) { it.id }
                    // For a missing key, binarySearchBy returns a negative insertion point, and
                    // getOrNull turns that into null, which mapNotNull then drops. For example,
                    // with sorted ids ["1101", "2330"], searching "2317" gives -2, which yields
                    // null.
                    properties.getOrNull(index)
                }
            }
        }

    /**
     * This when is an expression body with no else branch, so the compiler requires a branch for
     * every Commodity.MarketType. A search for one app type asks the backend for all of the
     * subtypes listed under it.
     */
    private fun mapToBackendMarketType(marketType: Commodity.MarketType): List<MarketTypeV2> =
        when (marketType) {
            // A search for OTC ETFs sends all five OTC ETF subtypes. mapToCommodityMarketType
            // folds each of them back into Otc.Etf.
            Commodity.MarketType.Otc.Etf -> {
                listOf(
                    MarketTypeV2.Otc.DomesticAndForeignIndexStockEtf,
                    MarketTypeV2.Otc.BondIndexStockEtf,
                    MarketTypeV2.Otc.BalancedEtf,
                    MarketTypeV2.Otc.ActiveEtf,
                    MarketTypeV2.Otc.ActiveBondEtf
                )
            }

            Commodity.MarketType.Otc.Etn -> {
                listOf(
                    MarketTypeV2.Otc.DomesticEtn,
                    MarketTypeV2.Otc.ForeignEtn,
                    MarketTypeV2.Otc.LeveragedAndInverseComponentsEtn
                )
            }

            Commodity.MarketType.Otc.Stock -> {
                listOf(MarketTypeV2.Otc.Stock)
            }

            // Ten TSE ETF subtypes, among them leveraged, inverse, futures and bond ones, are
            // searched together as Tse.Etf.
            Commodity.MarketType.Tse.Etf -> {
                listOf(
                    MarketTypeV2.Tse.DomesticAndForeignIndexStockEtf,
                    MarketTypeV2.Tse.AddOnIndexStockEtf,
                    MarketTypeV2.Tse.LeveragedIndexStockEtf,
                    MarketTypeV2.Tse.InverseIndexStockEtf,
                    MarketTypeV2.Tse.FuturesIndexStockEtf,
                    MarketTypeV2.Tse.BondIndexStockEtf,
                    MarketTypeV2.Tse.AddOnBondIndexEtf,
                    MarketTypeV2.Tse.BalancedEtf,
                    MarketTypeV2.Tse.ActiveEtf,
                    MarketTypeV2.Tse.ActiveBondEtf
                )
            }

            Commodity.MarketType.Tse.Etn -> {
                listOf(
                    MarketTypeV2.Tse.DomesticEtn,
                    MarketTypeV2.Tse.ForeignEtn,
                    MarketTypeV2.Tse.LeveragedAndInverseComponentsEtn
                )
            }

            Commodity.MarketType.Tse.Stock -> {
                listOf(MarketTypeV2.Tse.Stock)
            }

            Commodity.MarketType.Tse.DepositoryReceipt -> {
                listOf(MarketTypeV2.Tse.DepositoryReceipt)
            }

            Commodity.MarketType.TseWarrant.Call -> {
                listOf(MarketTypeV2.TseWarrant.Call)
            }

            Commodity.MarketType.OtcWarrant.Call -> {
                listOf(MarketTypeV2.OtcWarrant.Call)
            }

            Commodity.MarketType.TseWarrant.Put -> {
                listOf(MarketTypeV2.TseWarrant.Put)
            }

            Commodity.MarketType.OtcWarrant.Put -> {
                listOf(MarketTypeV2.OtcWarrant.Put)
            }

            Commodity.MarketType.Emerging.Stock -> {
                listOf(MarketTypeV2.Emerging.Stock)
            }

            // Unknown has no backend subtype. If it is the only requested type, the keyword search
            // sends an empty market type list.
            Commodity.MarketType.Unknown -> {
                emptyList()
            }
        }

    private fun mapToCommodity(
        stockV2: StockV2
    ): Commodity {
        // Null id or name becomes an empty string. A missing or unmapped backend market type
        // becomes Unknown.
        return Commodity(
            id = stockV2.id.orEmpty(),
            name = stockV2.name.orEmpty(),
            marketType = stockV2.marketType?.let { marketType ->
                mapToCommodityMarketType(marketType = marketType)
            } ?: Commodity.MarketType.Unknown
        )
    }

    private fun mapToCommodityMarketType(
        marketType: MarketTypeV2
    ): Commodity.MarketType {
        // This is the reverse of mapToBackendMarketType. Each subtype listed there comes back to
        // the app type it was expanded from, so a Tse.Etf search returns results that are all
        // marked Tse.Etf.
        return when (marketType) {
            MarketTypeV2.Otc.ActiveBondEtf,
            MarketTypeV2.Otc.ActiveEtf,
            MarketTypeV2.Otc.BalancedEtf,
            MarketTypeV2.Otc.BondIndexStockEtf,
            MarketTypeV2.Otc.DomesticAndForeignIndexStockEtf -> {
                Commodity.MarketType.Otc.Etf
            }

            MarketTypeV2.Otc.LeveragedAndInverseComponentsEtn,
            MarketTypeV2.Otc.ForeignEtn,
            MarketTypeV2.Otc.DomesticEtn -> {
                Commodity.MarketType.Otc.Etn
            }

            MarketTypeV2.Otc.Stock -> {
                Commodity.MarketType.Otc.Stock
            }

            MarketTypeV2.Tse.ActiveBondEtf,
            MarketTypeV2.Tse.ActiveEtf,
            MarketTypeV2.Tse.BalancedEtf,
            MarketTypeV2.Tse.AddOnBondIndexEtf,
            MarketTypeV2.Tse.BondIndexStockEtf,
            MarketTypeV2.Tse.FuturesIndexStockEtf,
            MarketTypeV2.Tse.InverseIndexStockEtf,
            MarketTypeV2.Tse.LeveragedIndexStockEtf,
            MarketTypeV2.Tse.AddOnIndexStockEtf,
            MarketTypeV2.Tse.DomesticAndForeignIndexStockEtf -> {
                Commodity.MarketType.Tse.Etf
            }

            MarketTypeV2.Tse.LeveragedAndInverseComponentsEtn,
            MarketTypeV2.Tse.ForeignEtn,
            MarketTypeV2.Tse.DomesticEtn -> {
                Commodity.MarketType.Tse.Etn
            }

            MarketTypeV2.Tse.Stock -> {
                Commodity.MarketType.Tse.Stock
            }

            MarketTypeV2.Tse.DepositoryReceipt -> {
                Commodity.MarketType.Tse.DepositoryReceipt
            }

            MarketTypeV2.TseWarrant.Call -> {
                Commodity.MarketType.TseWarrant.Call
            }

            MarketTypeV2.TseWarrant.Put -> {
                Commodity.MarketType.TseWarrant.Put
            }

            MarketTypeV2.OtcWarrant.Call -> {
                Commodity.MarketType.OtcWarrant.Call
            }

            MarketTypeV2.OtcWarrant.Put -> {
                Commodity.MarketType.OtcWarrant.Put
            }

            MarketTypeV2.Emerging.Stock -> {
                Commodity.MarketType.Emerging.Stock
            }

            else -> {
                Commodity.MarketType.Unknown
            }
        }
    }
}
