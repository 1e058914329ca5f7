package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import pkts.EnterFOrderPacket
import pkts.FOrderResultPacket
import pkts.FTradeResultPacket

/**
 * Namespace only; the private constructor means no instance of this class can be created.
 */
class SbRemoteDataModel private constructor() {

    /**
     * typeName is the remote condition type code. Each subclass passes its own TYPE_NAME so the
     * readers below can dispatch on m_condtype.
     */
    sealed class ConditionOrder (
        val typeName: String
    ) {

        /**
         * 限價單
         *
         * @property buySellType BuySellType 買賣
         * @property tradingSession TradingSession 交易時段
         * @property isAllOrNone Boolean 是否全部數量相同才成交
         */
        data class Limit (
            val buySellType: BuySellType,
            val tradingSession: TradingSession,
            val isAllOrNone: Boolean
        ) : ConditionOrder(TYPE_NAME) {

            companion object {

                /**
                 * 限價單類別與代號
                 */
                const val TYPE_NAME: String = "C00"
            }
        }

        /**
         * 市價單
         *
         * @property buySellType BuySellType 買賣
         * @property isAllOrNone Boolean 是否全部數量相同才成交
         */
        data class Market(
            val buySellType: BuySellType,
            val isAllOrNone: Boolean
        ) : ConditionOrder(TYPE_NAME) {

            companion object {

                /**
                 * 市價單類別與代號
                 */
                const val TYPE_NAME: String = "C03"
            }
        }

        /**
         * The when has no else branch, so adding a subclass to this sealed class will not compile
         * until a branch is added here.
         */
        fun mapToDomainType(): SbConditionOrder {
            return when (this) {
                is Limit -> {
                    SbConditionOrder.Limit(
                        buySellType = buySellType.mapToDomainType(),
                        tradingSession = tradingSession.mapToDomainType(),
                        isAllOrNone = isAllOrNone
                    )
                }
                is Market -> {
                    SbConditionOrder.Market(
                        buySellType = buySellType.mapToDomainType(),
                        isAllOrNone = isAllOrNone
                    )
                }
            }
        }

        companion object {

            /**
             * Returns null when m_condtype is neither C00 nor C03, or when the side, session or
             * quantity type code is unknown. The quantity type is only checked for validity and is
             * not kept in the result.
             */
            fun mapRemoteOderToConditionOrder(order: FOrderResultPacket.Condorder): ConditionOrder? {
                // Declared before the when and assigned once in each matched branch; the else
                // branch returns without reading it.
                val buySell: BuySellType?
                return when (order.m_condtype) {
                    Limit.TYPE_NAME -> {
                        buySell = BuySellType.valueOf(order.m_c00.m_side)
                        val tradingSession =
                            TradingSession.valueOf(order.m_c00.m_trdsession)
                        // A non-numeric m_qtype and an unknown numeric code both give null, which
                        // rejects the whole order.
                        val quantity: SupportVolumeType? = order.m_c00.m_qtype.toIntOrNull()?.let {
                            SupportVolumeType.valueOf(it)
                        }
                        // Only the value 1 counts as all-or-none; 0 and any other value read as
                        // false.
                        val isAllOrNone = order.m_c00.m_isaon == 1
                        if (buySell != null && tradingSession != null && quantity != null) {
                            Limit(
                                buySellType = buySell,
                                tradingSession = tradingSession,
                                isAllOrNone = isAllOrNone
                            )
                        } else {
                            null
                        }
                    }

                    Market.TYPE_NAME -> {
                        buySell = BuySellType.valueOf(order.m_c03.m_side)
                        val quantity: SupportVolumeType? = order.m_c03.m_qtype.toIntOrNull()?.let {
                            SupportVolumeType.valueOf(it)
                        }
                        val isAllOrNone = order.m_c03.m_isaon == 1
                        if (buySell != null && quantity != null) {
                            Market(
                                buySellType = buySell,
                                isAllOrNone = isAllOrNone
                            )
                        } else {
                            null
                        }
                    }

                    else -> {
                        null
                    }
                }
            }

            /**
             * Same rules as mapRemoteOderToConditionOrder, applied to trade result packets.
             */
            fun mapRemoteTradeToConditionOrder(trade: FTradeResultPacket.Condorder): ConditionOrder? {
                val buySell: BuySellType?
                return when (trade.m_condtype) {
                    Limit.TYPE_NAME -> {
                        buySell = BuySellType.valueOf(trade.m_c00.m_side)
                        val tradingSession =
                            TradingSession.valueOf(trade.m_c00.m_trdsession)
                        val quantity: SupportVolumeType? = trade.m_c00.m_qtype.toIntOrNull()?.let {
                            SupportVolumeType.valueOf(it)
                        }
                        val isAllOrNone = trade.m_c00.m_isaon == 1
                        if (buySell != null && tradingSession != null && quantity != null) {
                            Limit(
                                buySellType = buySell,
                                tradingSession = tradingSession,
                                isAllOrNone = isAllOrNone
                            )
                        } else {
                            null
                        }
                    }

                    Market.TYPE_NAME -> {
                        buySell = BuySellType.valueOf(trade.m_c03.m_side)
                        val quantity: SupportVolumeType? = trade.m_c03.m_qtype.toIntOrNull()?.let {
                            SupportVolumeType.valueOf(it)
                        }
                        val isAllOrNone = trade.m_c03.m_isaon == 1
                        if (buySell != null && quantity != null) {
                            Market(
                                buySellType = buySell,
                                isAllOrNone = isAllOrNone
                            )
                        } else {
                            null
                        }
                    }

                    else -> {
                        null
                    }
                }
            }

            /**
             * Inverse of the readers: typeName goes into m_condtype, and a Limit fills only m_c00
             * while a Market fills only m_c03. Reading the packet back picks the same branch.
             */
            fun mapToRemoteEnterOrder(
                conditionOrder: ConditionOrder
            ): EnterFOrderPacket.Condorder {
                return when (conditionOrder) {
                    is Limit -> {
                        EnterFOrderPacket.Condorder().also {
                            it.m_condtype = conditionOrder.typeName
                            EnterFOrderPacket.Condordlimit().also { limit ->
                                limit.m_side = conditionOrder.buySellType.code
                                limit.m_trdsession = conditionOrder.tradingSession.code
                                // Written as 1 or 0 to match the readers, which treat only 1 as
                                // true.
                                limit.m_isaon = if (conditionOrder.isAllOrNone) 1 else 0
                                it.m_c00 = limit
                            }
                        }
                    }
                    is Market -> {
                        EnterFOrderPacket.Condorder().also {
                            it.m_condtype = conditionOrder.typeName
                            EnterFOrderPacket.Condordmarket().also { market ->
                                market.m_side = conditionOrder.buySellType.code
                                market.m_isaon = if (conditionOrder.isAllOrNone) 1 else 0
                                it.m_c03 = market
                            }
                        }
                    }
                }
            }
        }
    }

    sealed class CommodityType private constructor(val code: String) {

        /**
         * 股票
         */
        object Stock : CommodityType(code = "S")

        fun mapToDomainType(): SbCommodityType {
            return when (this) {
                Stock -> {
                    SbCommodityType.Stock
                }
            }
        }

        companion object {

            /**
             * valueOf searches only this list, so a new object must be added here or its code will
             * map to null.
             */
            fun getAll(): List<CommodityType> {
                return listOf(
                    Stock
                )
            }

            /**
             * Returns null for an unknown code. Matching is exact and case-sensitive, so "s" does
             * not match Stock.
             */
            fun valueOf(code: String): CommodityType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    sealed class MarketType private constructor(val code: String) {

        /**
         * 美股
         */
        object Us : MarketType(code = "US")

        fun mapToDomainType(): SbMarketType {
            return when (this) {
                Us -> {
                    SbMarketType.Us
                }
            }
        }

        companion object {

            /**
             * valueOf searches only this list, so a new object must be added here or its code will
             * map to null.
             */
            fun getAll(): List<MarketType> {
                return listOf(
                    Us
                )
            }

            fun valueOf(code: String): MarketType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * The code is the integer carried in m_side: 0 for buy, 1 for sell.
     */
    sealed class BuySellType private constructor(val code: Int) {

        object Buy : BuySellType(code = 0)

        object Sell : BuySellType(code = 1)

        fun mapToDomainType(): SbBuySellType {
            return when (this) {
                Buy -> {
                    SbBuySellType.Buy
                }
                Sell -> {
                    SbBuySellType.Sell
                }
            }
        }

        companion object {

            /**
             * valueOf searches only this list, so a new object must be added here or its code will
             * map to null.
             */
            fun getAll(): List<BuySellType> {
                return listOf(
                    Buy,
                    Sell
                )
            }

            fun valueOf(code: Int): BuySellType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }


}
