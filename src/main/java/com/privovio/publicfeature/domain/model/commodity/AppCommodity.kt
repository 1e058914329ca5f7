/*
 * Declares the parcelable commodity contract shared by the commodity models, and its companion
 * converts several data-center records into those models through internal extension functions.
 * Most converters copy fields straight across. The stock and index-compilation converters also map
 * a record enum, and they return EmptyCommodity when that enum is Unknown. Callers of those two
 * must therefore be ready to get EmptyCommodity instead of the expected subtype.
 */
package com.privovio.publicfeature.domain.model.commodity

import android.os.Parcelable

import com.privovio.publicfeature.datacenter.model.indexcompilation.IndexCompilationType
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data.Dtno103734420
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data.Dtno104535558
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data.Dtno105115433
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.data.Dtno105117436
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.data.Dtno105118102
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.data.Dtno105206103
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data.Dtno105206954
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data.Dtno105210057

/**
 * APP 商品類型
 * */
interface AppCommodity : Parcelable {

    /**
     * 代號
     * */
    val commodityId: String

    /**
     * 名稱
     * */
    val commodityName: String?

    companion object {

        /**
         * 空的商品
         * */
        val EMPTY = EmptyCommodity()

        // lotType defaults to BoardLot and passes through unchanged; only type and market are
        // mapped. For example, type Etf with market Unknown yields EmptyCommodity, not a
        // StockCommodity.
        internal fun Dtno105115433.toStockCommodity(lotType: StockCommodity.LotType = StockCommodity.LotType.BoardLot): AppCommodity {
            // Each `?: return` sits inside the argument list, so it leaves the whole function
            // before the constructor runs, and no half-built StockCommodity is ever created.
            return StockCommodity(
                stockId = stockId,
                stockName = stockName,
                type = when (type) {
                    Dtno105115433.Type.Stock -> StockCommodity.Type.Stock
                    Dtno105115433.Type.Etf -> StockCommodity.Type.Etf
                    Dtno105115433.Type.Etn -> StockCommodity.Type.Etn
                    // Unknown has no StockCommodity.Type counterpart, so it becomes null and
                    // triggers the early return below.
                    Dtno105115433.Type.Unknown -> null
                } ?: return EmptyCommodity(),
                market = when (market) {
                    Dtno105115433.Market.Oct -> StockCommodity.Market.Oct
                    Dtno105115433.Market.Tse -> StockCommodity.Market.Tse
                    Dtno105115433.Market.Innovative -> StockCommodity.Market.Innovative
                    // Same rule for market: Unknown leads to EmptyCommodity.
                    Dtno105115433.Market.Unknown -> null
                } ?: return EmptyCommodity(),
                lotType = lotType
            )
        }

        // Has no failure branch, so the inferred return type is the concrete
        // EmergingStockCommodity; stockId and stockName are renamed to the interface fields.
        internal fun Dtno105118102.toEmergingStockCommodity() = EmergingStockCommodity(
            commodityId = stockId,
            commodityName = stockName
        )

        internal fun Dtno105117436.toIndexCommodity() = IndexCommodity(
            commodityId = commodityId,
            commodityName = commodityName
        )

        // Reads the futuresDtno ids of the record, while toFuturesNightCommodity reads the
        // futuresNight ids of the same record type.
        internal fun Dtno103734420.toFuturesCommodity() = FuturesCommodity(
            commodityId = futuresDtnoCommodityId,
            commodityName = commodityName,
            additionalInformationCommodityId = futuresAdditionalInformationCommodityId,
        )

        // One record can yield two commodities that share commodityName but differ in commodityId
        // and additionalInformationCommodityId.
        internal fun Dtno103734420.toFuturesNightCommodity() = FuturesNightCommodity(
            commodityId = futuresNightDtnoCommodityId,
            commodityName = commodityName,
            additionalInformationCommodityId = futuresNightAdditionalInformationCommodityId
        )

        // Declared as AppCommodity so that the Unknown case can return EmptyCommodity; the three
        // known types map one to one.
        internal fun Dtno104535558.toIndexCompilationCommodity(): AppCommodity {
            return IndexCompilationCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
                type = when (indexCompilationType) {
                    IndexCompilationType.ConceptStocks -> IndexCompilationCommodity.Type.ConceptStocks
                    IndexCompilationType.DetailIndustry -> IndexCompilationCommodity.Type.DetailIndustry
                    IndexCompilationType.GroupStocks -> IndexCompilationCommodity.Type.GroupStocks
                    // A null here exits through the Elvis return before the constructor is called.
                    IndexCompilationType.Unknown -> null
                } ?: return EmptyCommodity()
            )
        }

        // engName takes stockUsName and chtName takes stockTwName; no branch can fail.
        internal fun Dtno105206103.toUsStockCommodity(): AppCommodity {
            return UsStockCommodity(
                commodityId = stockId,
                engName = stockUsName,
                chtName = stockTwName
            )
        }

        internal fun Dtno105206954.toInternationalIndexCommodity(): AppCommodity {
            return InternationalIndexCommodity(
                commodityId = commodityId,
                commodityName = commodityName
            )
        }

        // inMarketCommodityId goes into additionalInformationCommodityId, the field name the
        // futures models use, and afterHoursCommodityId is copied as is.
        internal fun Dtno105210057.toInternationalFuturesCommodity(): AppCommodity {
            return InternationalFuturesCommodity(
                commodityId = commodityId,
                commodityName = commodityName,
                additionalInformationCommodityId = inMarketCommodityId,
                afterHoursCommodityId = afterHoursCommodityId
            )
        }
    }
}
