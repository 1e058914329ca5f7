/*
 * Defines the raw codes and record shapes exchanged with the Sb trading service and converts them
 * to and from the pocket_domain Sb types. Most coded types are sealed classes of singletons that
 * each carry one wire code. A companion lookup scans the known singletons for an equal code and
 * returns null when none matches; ProfessionalInvestorFlag falls back to Other instead. Most types
 * also have a mapToDomainType that turns the decoded value into its domain counterpart. Condition
 * orders travel both ways: result and trade packets are decoded into ConditionOrder and then
 * mapped to SbConditionOrder. On the way out, SbConditionOrder.mapToDataType and then
 * mapToRemoteEnterOrder build the outgoing order packet.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbAccountBankType
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbCommodityType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbDataSource
import com.privovio.pocket_domain.sb.model.data.SbDefaultDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbDeliveryMethodType
import com.privovio.pocket_domain.sb.model.data.SbEntrustResultStatus
import com.privovio.pocket_domain.sb.model.data.SbHandleStatus
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.SbPreFlag
import com.privovio.pocket_domain.sb.model.data.SbPriceCondition
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.model.data.SbSupportVolumeType
import com.privovio.pocket_domain.sb.model.data.SbTradingSession
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pkts.EnterFOrderPacket
import pkts.FOrderResultPacket
import pkts.FTradeResultPacket

/**
 * The private constructor blocks creating instances from outside, and nothing inside creates one
 * either. The class only provides a shared prefix for the nested code types, so callers write
 * SbRemoteDataModel.BuySellType, SbRemoteDataModel.Response.Entrust and so on.
 */
class SbRemoteDataModel private constructor() {

    /**
     * typeName is the condition-type code written to m_condtype and matched when reading packets
     * back. Each subclass passes its own companion TYPE_NAME, so typeName always equals that
     * constant: Limit carries "C00" and Market carries "C03". Limit also holds a trading session;
     * Market does not.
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

            /**
             * The decoders compare m_condtype with this string by exact, case-sensitive equality,
             * and mapToRemoteEnterOrder sends it through typeName. Changing it therefore changes
             * what is sent and what is recognised at the same time. A packet whose m_condtype is
             * "c00" or "C01" decodes to null.
             */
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

            /**
             * Market orders use this code in both directions as well. On read it selects the m_c03
             * sub-structure instead of m_c00, and on write the Market branch fills m_c03.
             */
            companion object {

                /**
                 * 市價單類別與代號
                 */
                const val TYPE_NAME: String = "C03"
            }
        }

        /**
         * Each nested code is converted through its own mapToDomainType, and isAllOrNone is copied
         * unchanged. The when is exhaustive over the sealed subclasses, so adding a third
         * ConditionOrder subclass will not compile until it gets a branch here.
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
             * The result is chosen by m_condtype: "C00" reads m_c00 as a Limit, "C03" reads m_c03
             * as a Market, and any other value gives null. Inside a branch, every coded field must
             * resolve or the whole result is null. The quantity type is looked up only as a check
             * and is not kept. Example: m_c00 with side 1, trdsession "N", qtype "0" and isaon 1
             * gives Limit(Sell, InMarket, true), while qtype "2" gives null.
             */
            fun mapRemoteOderToConditionOrder(order: FOrderResultPacket.Condorder): ConditionOrder? {
                // buySell is declared without a value and assigned exactly once in whichever
                // branch runs. The else branch never reads it, which lets it be a val.
                val buySell: BuySellType?
                return when (order.m_condtype) {
                    Limit.TYPE_NAME -> {
                        // The side is an Int code: 0 gives Buy and 1 gives Sell. Any other number
                        // gives null, and that null then makes the whole order null.
                        buySell = BuySellType.valueOf(order.m_c00.m_side)
                        val tradingSession =
                            TradingSession.valueOf(order.m_c00.m_trdsession)
                        // m_qtype is text. toIntOrNull returns null for "", "1.0" or " 1" because
                        // it does not trim, and SupportVolumeType.valueOf then accepts only 0 or
                        // 1. Either failure rejects the order.
                        val quantity: SupportVolumeType? = order.m_c00.m_qtype.toIntOrNull()?.let {
                            SupportVolumeType.valueOf(it)
                        }
                        // Only the value 1 means all-or-none. A value of 0, 2 or any other number
                        // reads as false; it is never treated as invalid.
                        val isAllOrNone = order.m_c00.m_isaon == 1
                        // The session and quantity must both resolve even though quantity is not
                        // passed on. A packet with an unknown session code such as "X" is dropped
                        // rather than given a default session.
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

                    // The Market branch reads no trading session, so m_c03 is validated only on
                    // side and quantity type.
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
             * Applies exactly the same rules as mapRemoteOderToConditionOrder, but to the
             * structures of FTradeResultPacket. A change to one decoding rule must be repeated
             * here to keep order and trade reports consistent.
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
             * Builds a new Condorder and fills only the sub-structure that matches the order's
             * type: Limit fills m_c00 and Market fills m_c03; the other is not assigned. Example:
             * Limit(Sell, AllMarket, false) produces m_condtype "C00", side 1, trdsession "F" and
             * isaon 0. The fields written are side, session (Limit only) and isaon.
             */
            fun mapToRemoteEnterOrder(
                conditionOrder: ConditionOrder
            ): EnterFOrderPacket.Condorder {
                return when (conditionOrder) {
                    is Limit -> {
                        EnterFOrderPacket.Condorder().also {
                            it.m_condtype = conditionOrder.typeName
                            // The limit structure is filled first and then attached to the outer
                            // packet as m_c00 at the end of the same block. The outer also returns
                            // the packet with m_c00 already set.
                            EnterFOrderPacket.Condordlimit().also { limit ->
                                limit.m_side = conditionOrder.buySellType.code
                                limit.m_trdsession = conditionOrder.tradingSession.code
                                // The Boolean is encoded as 1 or 0. That matches the decoders' ==
                                // 1 test, so the flag survives a send-and-read round trip.
                                limit.m_isaon = if (conditionOrder.isAllOrNone) 1 else 0
                                it.m_c00 = limit
                            }
                        }
                    }
                    is Market -> {
                        EnterFOrderPacket.Condorder().also {
                            it.m_condtype = conditionOrder.typeName
                            // Mirrors the Limit branch but writes no trading session, and it
                            // attaches the structure as m_c03.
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

    /**
     * The private constructor keeps subclasses inside this sealed class, so Stock is the only
     * value and "S" the only accepted code.
     */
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
             * A new list is built on every call, and valueOf scans it in order. A new singleton
             * must be added here as well as to mapToDomainType: the compiler enforces the when
             * branch but not this list, so a value left out here would never be decoded.
             */
            fun getAll(): List<CommodityType> {
                return listOf(
                    Stock
                )
            }

            /**
             * Matching is exact and case-sensitive: "S" gives Stock, while "s" or "" gives null.
             */
            fun valueOf(code: String): CommodityType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Only the code "US" is known. Lookups are case-sensitive, so "us" gives null, and any field
     * typed MarketType? then holds null.
     */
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
     * Unlike most codes in this file, the side is an Int: 0 means Buy and 1 means Sell. These same
     * numbers are written to m_side when sending and are expected back when reading.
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

            fun getAll(): List<BuySellType> {
                return listOf(
                    Buy,
                    Sell
                )
            }

            /**
             * Returns null for any Int other than 0 or 1. The condition-order decoders rely on
             * that null to reject a packet.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Codes 0 and 1 are Ints. Here the type is used to check the parsed m_qtype of condition
     * orders and as the supportVolumeType field of Entrust.
     */
    sealed class SupportVolumeType(val code: Int) {
        object BoardLot : SupportVolumeType(0)
        object IncludeOddLot : SupportVolumeType(1)

        fun mapToDomainType(): SbSupportVolumeType {
            return when (this) {
                BoardLot -> SbSupportVolumeType.BoardLot
                IncludeOddLot -> SbSupportVolumeType.IncludeOddLot
            }
        }

        companion object {
            val all: List<SupportVolumeType>
                get() = listOf(BoardLot, IncludeOddLot)

            /**
             * Returns the first entry whose code equals the argument, or null; for example,
             * valueOf(1) gives IncludeOddLot.
             */
            fun valueOf(code: Int) = all.find { it.code == code }
        }
    }

    /**
     * Session codes are single uppercase letters: "F" is AllMarket, "B" is BeforeAndInMarket and
     * "N" is InMarket. The same codes are written to m_trdsession and read back from it.
     */
    sealed class TradingSession(val code: String) {
        object AllMarket : TradingSession("F")
        object BeforeAndInMarket : TradingSession("B")
        object InMarket : TradingSession("N")

        fun mapToDomainType(): SbTradingSession {
            return when (this) {
                AllMarket -> SbTradingSession.AllMarket
                BeforeAndInMarket -> SbTradingSession.BeforeAndInMarket
                InMarket -> SbTradingSession.InMarket
            }
        }

        companion object {
            /**
             * The list order differs from the declaration order. Lookup is unaffected because the
             * three codes are distinct, but anything that iterates all sees BeforeAndInMarket
             * first.
             */
            val all: List<TradingSession>
                get() = listOf(BeforeAndInMarket, InMarket, AllMarket)

            fun valueOf(code: String) = all.find { it.code == code }
        }
    }

    /**
     * Holds only outgoing code sets. None of its types has a lookup or a domain mapping, so they
     * turn a choice into a code and never the other way.
     */
    class Request private constructor() {
        /**
         * 報價條件
         */
        sealed class SubsistingType(val code: String) {
            /**
             * 全部
             */
            object All : SubsistingType("*")


            /**
             * ROD
             */
            object Rod : SubsistingType("0")

            /**
             * GTD
             */
            object Gtd : SubsistingType("6")
        }

        /**
         * These are order-status filter codes for requests. "O" means Normal and "N" means
         * PartDeal, so the letters do not follow the names. The codes also differ from the digits
         * of Response.EntrustResultStatus.
         */
        sealed class OrderStatusType(val code: String) {
            /**
             * 全部
             */
            object All : OrderStatusType("A")

            /**
             * 預約
             */
            object Reserve : OrderStatusType("P")

            /**
             * 正常
             */
            object Normal : OrderStatusType("O")

            /**
             * 部分成交
             */
            object PartDeal : OrderStatusType("N")

            /**
             * 全部成交
             */
            object AllDeal : OrderStatusType("D")

            /**
             * 錯誤
             */
            object Error : OrderStatusType("E")
        }

        /**
         * 取消/改單 code
         */
        sealed class OrderAction(val code: String) {
            /**
             * 刪單
             */
            object Delete : OrderAction("D")

            /**
             * 改單
             */
            object Change : OrderAction("C")
        }

        /**
         * Carries paging and sort choices as given. Nothing here checks that page or count is
         * positive, and sortColumns may be empty or contain repeats.
         */
        data class Pagination(
            val page: Int,
            val count: Int,
            val sortType: SortType,
            val sortColumns: List<SortColumn>
        ) {
            /**
             * The codes are the uppercase words "ASC" and "DESC".
             */
            sealed class SortType(val code: String) {
                object Asc : SortType("ASC")
                object Desc : SortType("DESC")
            }

            /**
             * Each code is a field name string such as "idate" or "tdate" rather than a display
             * label.
             */
            sealed class SortColumn(val code: String) {
                /**
                 * 買賣條件
                 */
                object EntrustCondition : SortColumn("ordcnd")

                /**
                 * 處理狀態
                 */
                object HandlingStatus : SortColumn("pstatus")

                /**
                 * 委託日期
                 */
                object OrderDate : SortColumn("idate")

                /**
                 * 交易日
                 */
                object TradingDate : SortColumn("tdate")

                /**
                 * 委託時間
                 */
                object TradingTime : SortColumn("itime")
            }
        }
    }

    /**
     * Groups the response shapes under one name.
     * Like Request, this is never created and only groups the nested response types.
     */
    class Response private constructor() {
        /**
         * 帳戶內部銀行類型
         */
        sealed class AccountBankType(val code: String) {
            /**
             * 國內
             */
            object Domestic : AccountBankType("D")

            /**
             * valueOf is declared before all, which is fine because all is a getter evaluated on
             * each call. Any code other than "D" gives null.
             */
            companion object {
                fun valueOf(code: String): AccountBankType? {
                    return all
                        .firstOrNull {
                            it.code == code
                        }
                }

                val all: List<AccountBankType>
                    get() {
                        return listOf(Domestic)
                    }
            }

            /**
             * Domestic is the only case, so every decoded AccountBankType maps to
             * SbAccountBankType.Domestic.
             */
            fun mapToDomainType(): SbAccountBankType {
                return when (this) {
                    Domestic -> SbAccountBankType.Domestic
                }
            }
        }
        /**
         * The enum-typed fields are nullable so unrecognised codes can be held as null. Amounts,
         * rates and dates stay raw Strings. The condition order appears only as the raw
         * conditionOrderTypeName, whereas SuccessDeal also carries a decoded ConditionOrder.
         */
        data class AccountStatement(
            /**
             * 買賣類別
             */
            val buySellType: BuySellType?,

            /**
             * 手續費
             */
            val handlingFee: String,

            /**
             * 交易幣別
             */
            val tradingCurrency: String,

            /**
             * 證券交易稅
             */
            val totalTransactionTax: String,

            /**
             * 交割日期
             */
            val deliveryDate: String,

            /**
             * 委託書編號
             */
            val entrustBookId: String,

            /**
             * 匯率
             */
            val exchangeRate: String,

            /**
             * 訂單總金額
             */
            val successDealTotalPrice: String,

            /**
             * 訂單總成交股數
             */
            val successDealVolume: String,

            /**
             * 市場別
             */
            val marketType: MarketType?,

            /**
             * 交易淨金額
             */
            val totalNetPayment: String,

            /**
             * 訂單唯一碼
             */
            val networkSequenceNo: String,

            /**
             * 訂單日期
             */
            val orderDate: String,

            /**
             * 訂單每一股成交均價
             */
            val successDealPrice: String,

            /**
             * 交割幣別
             */
            val deliveryCurrency: String,

            /**
             * 股票代碼
             */
            val commodityId: String,

            /**
             * 股票名稱
             */
            val commodityName: String,

            /**
             * 成交日期
             */
            val dealDate: String,

            val originalRealizedGainLoss: String,

            val conditionOrderTypeName: String,

            /**
             * 來源
             */
            val originalDelegateSource: String,

            /**
             * 來源
             */
            val delegateSourceName: String
        )
        /**
         * The codes are letters "A" to "D" plus "N". valueOf returns null for anything else,
         * including lowercase letters.
         */
        sealed class AccountType private constructor(val code: String) {

            object InstitutionalInvestor : AccountType("A")
            object HighNetWorthInvestmentLegalPerson : AccountType("B")
            object ProfessionalInvestor : AccountType("C")
            object HighNetWorthClient : AccountType("D")
            /**
             * The remote name is plural, but it maps to SbAccountType.NonProfessionalInvestor in
             * mapToDomainType.
             */
            object NonProfessionalInvestors : AccountType("N")
            companion object {
                fun getAll(): List<AccountType> = listOf(
                    InstitutionalInvestor,
                    HighNetWorthInvestmentLegalPerson,
                    ProfessionalInvestor,
                    HighNetWorthClient,
                    NonProfessionalInvestors,
                )

                fun valueOf(code: String): AccountType? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * The when is exhaustive over all five singletons, so a new account type will not
             * compile until it has a domain branch here.
             */
            fun mapToDomainType(): SbAccountType {
                return when (this) {
                    InstitutionalInvestor -> SbAccountType.InstitutionalInvestor
                    HighNetWorthInvestmentLegalPerson -> SbAccountType.HighNetWorthInvestmentLegalPerson
                    ProfessionalInvestor -> SbAccountType.ProfessionalInvestor
                    HighNetWorthClient -> SbAccountType.HighNetWorthClient
                    NonProfessionalInvestors -> SbAccountType.NonProfessionalInvestor
                }
            }
        }

        /**
         * The codes are Ints: 1 is Can and 2 is CanNot; valueOf(0) or valueOf(3) gives null. This
         * type has no domain mapping, so callers compare against the singletons directly.
         */
        sealed class CanCancel private constructor(val code: Int) {

            object Can : CanCancel(1)
            object CanNot : CanCancel(2)
            companion object {
                fun getAll(): List<CanCancel> = listOf(
                    Can,
                    CanNot,
                )

                fun valueOf(code: Int): CanCancel? =
                    getAll().firstOrNull { it.code == code }
            }
        }

        /**
         * Unlike the String rates in the other records, exchangeRate is a Double. It follows
         * binary floating-point rules, so a decimal rate may not be held exactly. decimalCount is
         * carried alongside it, and nothing in this file rounds with it.
         */
        data class CurrencyRate(
            val currency: String,
            val exchangeRate: Double,
            val targetCurrency: String,
            val decimalCount: Int
        )

        /**
         * "T" means Reserve and "P" means Normal here, while Request.OrderStatusType uses "P" for
         * Reserve. A code must always be decoded with the type it came from.
         */
        sealed class DataSource private constructor(val code: String) {

            object Reserve : DataSource("T")
            object Normal : DataSource("P")

            companion object {
                fun getAll(): List<DataSource> = listOf(
                    Reserve,
                    Normal,
                )

                fun valueOf(code: String): DataSource? =
                    getAll().firstOrNull { it.code == code }
            }

            /**
             * Both singletons are covered, so the result is never null once valueOf has succeeded.
             */
            fun mapToDomainType(): SbDataSource {
                return when (this) {
                    Normal -> SbDataSource.Normal
                    Reserve -> SbDataSource.Reserve
                }
            }
        }

        /**
         * These codes are the digits "1" and "2". DeliveryMethodType uses the letters "T" and "F"
         * for the same names, so a code from one cannot be looked up in the other:
         * DefaultDeliveryMethodType.valueOf("T") gives null.
         */
        sealed class DefaultDeliveryMethodType private constructor(val code: String) {

            object Ntd : DefaultDeliveryMethodType("1")
            object Original : DefaultDeliveryMethodType("2")
            companion object {
                fun getAll(): List<DefaultDeliveryMethodType> = listOf(
                    Ntd,
                    Original,
                )

                fun valueOf(code: String): DefaultDeliveryMethodType? =
                    getAll().firstOrNull { it.code == code }
            }

            fun mapToDomainType(): SbDefaultDeliveryMethodType {
                return when (this) {
                    Ntd -> SbDefaultDeliveryMethodType.Ntd
                    Original -> SbDefaultDeliveryMethodType.Original
                }
            }
        }

        /**
         * Adds Branch ("A"), which DefaultDeliveryMethodType does not have. Each of the three
         * letters maps one-to-one to a domain value.
         */
        sealed class DeliveryMethodType private constructor(val code: String) {
            object Ntd : DeliveryMethodType("T")
            object Original : DeliveryMethodType("F")
            object Branch : DeliveryMethodType("A")

            companion object {
                fun getAll(): List<DeliveryMethodType> = listOf(
                    Ntd,
                    Original,
                    Branch,
                )

                fun valueOf(code: String): DeliveryMethodType? =
                    getAll().firstOrNull { it.code == code }
            }

            fun mapToDomainType(): SbDeliveryMethodType {
                return when (this) {
                    Ntd -> SbDeliveryMethodType.Ntd
                    Original -> SbDeliveryMethodType.Original
                    Branch -> SbDeliveryMethodType.Branch
                }
            }
        }

        /**
         * 委託回報未成交彙總
         *
         * Volumes, prices, rates, dates and times are all Strings, so compare or sum them only
         * after parsing; text order differs from numeric order. Every enum-typed field and groupNo
         * are nullable and need a null branch, while the remaining Strings are never null.
         */
        data class Entrust(
            /**
             * 網路流水號
             */
            val networkSequenceNo: String,

            /**
             * 委託書號
             */
            // 現貨: 成交號碼(若是由成功回報委託KEY收帳則為委託書號)，最多七碼
            val entrustBookId: String,
            /**
             * 商品ID
             */
            // 現貨:商品代號,最後一碼&#61;*&#61;有權限交易匯率
            val commodityId: String,
            /**
             * 商品名稱
             */
            // 現貨: 商品名稱
            val commodityName: String,
            /**
             * 市場別(交易所)代碼
             */
            // 0：現股、 2：零股
            val marketType: MarketType?,
            /**
             * 預約單註記
             */
            // 該欄=#無傳值、=C期貨平倉單
            val preFlag: PreFlag?,
            /**
             * 資料來源旗標
             */
            // 證券的單據來源
            val dataSource: DataSource?,
            /**
             * 委託與詢價狀態
             */
            // 1:買,2:賣,3:借券賣,4:還券
            val orderAction: OrderAction?,
            /**
             * 委託量
             */
            // 現貨: 委託數量
            val entrustVolume: String,
            /**
             * 已成交量
             */
            // 現貨: 成交數量
            val successDealVolume: String,
            /**
             * 餘量
             */
            // 現貨: 剩餘數量(交易所)
            val remainVolume: String,
            /**
             * 刪減量
             */
            // 現貨: 刪單數量
            val deleteVolume: String,
            /**
             * 改後委託量
             */
            // 現貨: 有效委託數量(交易所)
            val afterEntrustVolume: String,
            /**
             * 改前委託量
             */
            // 現貨: 原始數量(無論改單及交易所狀態回報，委託後不會變動)
            val beforeEntrustVolume: String,
            /**
             * 委託價格
             */
            // 現貨: 委託價格
            val entrustPrice: String,
            /**
             * 原委託價格
             */
            // 現貨: 原始委託價格(委託後不會變動)
            val originalEntrustPrice: String,
            /**
             * 成交平均價格
             */
            // 現貨: 成交均價
            val successDealAveragePrice: String,
            /**
             * 成交總價金
             */
            // 現貨: 總成交金額
            val successDealTotalPrice: String,
            /**
             * 刪減與改量維護註記
             */
            // 現貨: 2=&gt;可刪改單, 1=&gt;可刪單
            val canCancel: CanCancel?,
            /**
             * 交易幣別
             */
            // 現貨: 計價幣別
            val tradingCurrency: String,
            /**
             * 交割幣別
             */
            // 現貨: 交割幣別
            val deliveryCurrency: String,
            /**
             * 委託日期
             */
            // 現貨: 委託日期
            val entrustDate: String,
            /**
             * 委託時間
             */
            // 現貨: 委託時間(EntrustTime)實際委託日期
            val entrustTime: String,
            /**
             * 受理報告時間
             */
            // 現貨: 交易所成功回報時間
            val acceptReportTime: String,
            /**
             * 成交日期
             */
            // 現貨: 成交日期
            val dealDate: String,
            /**
             * 委託回報結果狀態
             */
            // 0:正常, 1:全部成交, 2:部分成交, 3:產生預約單, 4:資料錯誤, 5:已刪單
            val entrustResultStatus: EntrustResultStatus?,
            /**
             * 狀態訊息
             */
            // 現貨:委託內容說明
            val message: String,
            /**
             * 圈存匯率
             */
            // 現貨:幣別交割匯率
            val earmarkExchangeRate: String,
            /**
             * 原圈存金額
             */
            // 現貨:原始指定價格(委託後不會變動)
            val originalEarmarkPrice: String,
            /**
             * 圈存金額
             */
            // 現貨:有效指定價格(交易所)
            val earmarkPrice: String,
            /**
             * 業務員編號
             */
            // 現貨:自訂欄
            val sellerNo: String,
            /**
             * 交易所代碼
             */
            // 現貨:市場別
            val exchangeCode: String,
            /**
             * 委託方式
             */
            val conditionOrder: ConditionOrder?,
            /**
             * 買賣別
             */
            // 買賣別
            val buySellType: BuySellType?,
            /**
             * 存續性
             */
            // 現股即時報價交易單，成交類型：隨單
            val subsistingType: SubsistingType?,
            /**
             * 價格條件
             */
            // 現股即時報價交易單，價格條件：現價/市價
            val priceCondition: PriceCondition?,
            /**
             * 盤別
             */
            // 現股即時報價交易單，交易時段：盤中/盤後
            val tradingSession: TradingSession?,
            /**
             * 可下單量別
             */
            // 現股即時報價交易單，支援：整單成交/零股
            val supportVolumeType: SupportVolumeType?,
            /*** 處理狀態 */
            // 現股即時報價交易單，處理狀況
            val handleStatus: HandleStatus?,
            /**
             * 群組委託編號
             */
            // 現股即時報價，函市報價回報，證券代理下單後回報
            val groupNo: String?,
            /**
             * 委託來源
             */
            // 原始委託來源 即時報價會帶(券商代號)_(商城私有代號)_(OPID)
            val originalDelegateSource: String,
            /**
             * 委託來源名稱
             */
            // 委託來源名稱
            val delegateSourceName: String,
        )

        /**
         * Whole-order result codes are the digits "0" to "5". Any other text, including a blank,
         * makes valueOf return null.
         */
        sealed class EntrustResultStatus(val code: String) {
            /**  委託結果(整筆)：0:正常 */
            object Normal : EntrustResultStatus("0")

            /**  委託結果(整筆)：1:全部成交 */
            object AllDeal : EntrustResultStatus("1")

            /**  委託結果(整筆)：2:部分成交 */
            object PartDeal : EntrustResultStatus("2")

            /**  委託結果(整筆)：3:產生預約單 */
            object Reserve : EntrustResultStatus("3")

            /**  委託結果(整筆)：4:資料錯誤 */
            object Error : EntrustResultStatus("4")

            /**  委託結果(整筆)：5:已刪單 */
            object Cancel : EntrustResultStatus("5")

            companion object {
                fun getAll(): List<EntrustResultStatus> {
                    return listOf(
                        Normal, AllDeal, PartDeal, Reserve, Error, Cancel
                    )
                }

                fun valueOf(code: String): EntrustResultStatus? {
                    return getAll().firstOrNull { it.code == code }
                }
            }

            // The expression body infers its return type from the branches, which all yield an
            // SbEntrustResultStatus member. The when covers all six singletons.
            fun mapToDomainType() = when (this) {
                AllDeal -> SbEntrustResultStatus.AllDeal
                Cancel -> SbEntrustResultStatus.Cancel
                Error -> SbEntrustResultStatus.Error
                Normal -> SbEntrustResultStatus.Normal
                PartDeal -> SbEntrustResultStatus.PartDeal
                Reserve -> SbEntrustResultStatus.Reserve
            }
        }

        /**
         * Sixteen processing codes use the single characters "0" to "9" and then uppercase "A" to
         * "F". Lowercase "a" is not recognised and gives null.
         */
        sealed class HandleStatus(val code: String) {
            /** 委託接收 */
            object EntrustReceive : HandleStatus("0")

            /** 委託審查中 */
            object EntrustUnderReviewing : HandleStatus("1")

            /**委託收到開始 */
            object EntrustGetStart : HandleStatus("2")

            /**委託成功 */
            object EntrustSuccess : HandleStatus("3")

            /** 委託失敗 */
            object EntrustFailure : HandleStatus("4")

            /** 全部成交 */
            object AllDeal : HandleStatus("5")

            /** 部分成交 */
            object PartDeal : HandleStatus("6")

            /** 刪單成功 */
            object DeleteEntrustSuccess : HandleStatus("7")

            /** 刪單失敗 */
            object DeleteEntrustFailure : HandleStatus("8")

            /** 改單成功 */
            object ChangeEntrustSuccess : HandleStatus("9")

            /** 改單失敗 */
            object ChangeEntrustFailure : HandleStatus("A")

            /** 委託中心審查失敗 */
            object EntrustUnderReviewFailure : HandleStatus("B")

            /** 預約單產生成功 */
            object ReserveSuccess : HandleStatus("C")

            /** 預約單產生失敗 */
            object ReserveFailure : HandleStatus("D")

            /** 委託資料轉交 */
            object EntrustInTransfer : HandleStatus("E")

            /** 暫存單 */
            object EntrustTemporary : HandleStatus("F")

            companion object {
                /**
                 * All sixteen singletons must appear here for valueOf to find them. The when in
                 * mapToDomainType checks its own coverage, but it does not check this list.
                 */
                fun getAll(): List<HandleStatus> {
                    return listOf(
                        EntrustReceive,
                        EntrustUnderReviewing,
                        EntrustGetStart,
                        EntrustSuccess,
                        EntrustFailure,
                        AllDeal,
                        PartDeal,
                        DeleteEntrustSuccess,
                        DeleteEntrustFailure,
                        ChangeEntrustSuccess,
                        ChangeEntrustFailure,
                        EntrustUnderReviewFailure,
                        ReserveSuccess,
                        ReserveFailure,
                        EntrustInTransfer,
                        EntrustTemporary
                    )
                }

                fun valueOf(code: String): HandleStatus? {
                    return getAll().firstOrNull { it.code == code }
                }
            }

            /**
             * The branches are listed alphabetically rather than in code order. Because each
             * singleton appears exactly once, the order has no effect.
             */
            fun mapToDomainType() = when (this) {
                AllDeal -> SbHandleStatus.AllDeal
                ChangeEntrustFailure -> SbHandleStatus.ChangeEntrustFailure
                ChangeEntrustSuccess -> SbHandleStatus.ChangeEntrustSuccess
                EntrustFailure -> SbHandleStatus.EntrustFailure
                EntrustGetStart -> SbHandleStatus.EntrustGetStart
                EntrustInTransfer -> SbHandleStatus.EntrustInTransfer
                EntrustReceive -> SbHandleStatus.EntrustReceive
                EntrustSuccess -> SbHandleStatus.EntrustSuccess
                EntrustTemporary -> SbHandleStatus.EntrustTemporary
                EntrustUnderReviewFailure -> SbHandleStatus.EntrustUnderReviewFailure
                EntrustUnderReviewing -> SbHandleStatus.EntrustUnderReviewing
                DeleteEntrustFailure -> SbHandleStatus.DeleteEntrustFailure
                DeleteEntrustSuccess -> SbHandleStatus.DeleteEntrustSuccess
                PartDeal -> SbHandleStatus.PartDeal
                ReserveFailure -> SbHandleStatus.ReserveFailure
                ReserveSuccess -> SbHandleStatus.ReserveSuccess
            }
        }
        /**
         * Moshi generates the adapter. The JSON keys page, pageCount and count fill differently
         * named properties. All three are non-null Ints without defaults, so a missing or null key
         * makes parsing fail with a JsonDataException instead of defaulting to zero.
         */
        @JsonClass(generateAdapter = true)
        data class PageResult(
            @Json(name = "page")
            val currentPage: Int,
            @Json(name = "pageCount")
            val totalPage: Int,
            @Json(name = "count")
            val totalCount: Int
        )

        @JsonClass(generateAdapter = true)
        data class Inventory(
            @Json(name = "currency")
            val tradingCurrency: String,
            @Json(name = "cprice")
            val marketPrice: String,
            @Json(name = "mValue")
            val marketValue: String,
            @Json(name = "marketClassificationDisplay")
            val marketTypeName: String,
            @Json(name = "marketClassification")
            val marketType: MarketType?,
            @Json(name = "qty")
            val realtimeVolume: String,
            @Json(name = "sid")
            val commodityId: String,
            @Json(name = "nick")
            val commodityName: String,
            @Json(name = "todayEntrustBuyAvlQty")
            val todayEntrustBuyVolume: String,
            @Json(name = "todayEntrustSellAvlQty")
            val todayEntrustSellVolume: String,
            @Json(name = "todaySuccBuyQty")
            val todaySuccessDealBuyVolume: String,
            @Json(name = "todaySuccSellQty")
            val todaySuccessDealSellVolume: String,
            @Json(name = "yestQty")
            val yesterdayVolume: String,
            @Json(name = "settlmentCurrency")
            val deliveryCurrency: String,
            @Json(name = "invenMarketPrICost")
            val cost: String,
            @Json(name = "profitLoss")
            val gainLoss: String,
            @Json(name = "profitLossPercetage")
            val gainLossRate: String,
            @Json(name = "realizePL")
            val realizedGainLoss: String,
            @Json(name = "realizePLPercetage")
            val realizedGainLossRate: String,
        )

        /**
         * The codes are "I" New, "C" Change, "D" Delete and "M" Deal. Change and Delete share
         * letters with Request.OrderAction, but the two are separate types and are not
         * interchangeable.
         */
        @Suppress("ClassName")
        sealed class OrderAction private constructor(val code: String) {
            object New : OrderAction("I")

            object Change : OrderAction("C")

            object Delete : OrderAction("D")

            object Deal : OrderAction("M")

            // Each of the four singletons maps to the domain value of the same name.
            fun mapToDomainType() = when (this) {
                New -> SbOrderAction.New
                Change -> SbOrderAction.Change
                Delete -> SbOrderAction.Delete
                Deal -> SbOrderAction.Deal
            }

            companion object {
                // Built on each access so the singletons are already initialized when read
                val all: List<OrderAction>
                    get() = listOf(New, Change, Delete, Deal)

                /**
                 * Any code outside I, C, D and M gives null; for example, "M" gives Deal and "m"
                 * gives null.
                 */
                fun valueOf(code: String) = all.find { it.code == code }
            }
        }

        /**
         * 下單前置註記
         */
        sealed class PreFlag(val code: String) {

            /**
             * The companion is declared before the singletons. That order is harmless because all
             * is built only when it is read.
             */
            companion object {
                val all: List<PreFlag>
                    get() = listOf(
                        Reserve,
                        Normal
                    )

                /**
                 * "N" gives Normal and "Y" gives Reserve; any other value gives null.
                 */
                fun valueOf(code: String): PreFlag? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            fun mapToDomainType(): SbPreFlag {
                return when (this) {
                    Normal -> SbPreFlag.Normal
                    Reserve -> SbPreFlag.Reserve
                }
            }

            /**
             * 一般
             */
            object Normal : PreFlag("N")

            /**
             * 預約
             */
            object Reserve : PreFlag("Y")
        }

        /**
         * 下單價格條件註記
         */
        sealed class PriceCondition(val code: String) {

            /**
             * The seven codes are "1" to "5", then "B" and "P". A price-condition code must match
             * one of these exactly.
             */
            companion object {
                val all: List<PriceCondition>
                    get() = listOf(
                        Market,
                        Limit,
                        StopMarket,
                        StopLimit,
                        AfterMarketMarket,
                        AfterMarketLimit,
                        HookUp
                    )

                fun valueOf(code: String): PriceCondition? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            /**
             * The seven branches match the seven singletons listed in all. A new price condition
             * must be added to both places.
             */
            fun mapToDomainType(): SbPriceCondition {
                return when (this) {
                    AfterMarketLimit -> SbPriceCondition.AfterMarketLimit
                    AfterMarketMarket -> SbPriceCondition.AfterMarketMarket
                    HookUp -> SbPriceCondition.HookUp
                    Limit -> SbPriceCondition.Limit
                    Market -> SbPriceCondition.Market
                    StopLimit -> SbPriceCondition.StopLimit
                    StopMarket -> SbPriceCondition.StopMarket
                }
            }

            /**
             * 市價單
             */
            object Market : PriceCondition("1")

            /**
             * 限價單
             */
            object Limit : PriceCondition("2")

            /**
             * 觸價單
             */
            object StopMarket : PriceCondition("3")

            /**
             * 觸價限價單
             */
            object StopLimit : PriceCondition("4")

            /**
             * 盤後定價市價單
             */
            object AfterMarketMarket : PriceCondition("5")

            /**
             * 盤後定價限價單
             */
            object AfterMarketLimit : PriceCondition("B")

            /**
             * 觸價條件單
             */
            object HookUp : PriceCondition("P")
        }

        /**
         * 專業投資人功能註記
         */
        sealed class ProfessionalInvestorFlag(val code: String) {
            /**
             * Codes "0" to "5" each identify a product class. "0" is Other, which also serves as
             * the fallback in valueOf.
             */
            object Other : ProfessionalInvestorFlag("0")
            object Etn : ProfessionalInvestorFlag("1")
            object EtfOver2 : ProfessionalInvestorFlag("2")
            object Etf : ProfessionalInvestorFlag("3")
            object ClosedEndFund : ProfessionalInvestorFlag("4")
            object UsaOtc : ProfessionalInvestorFlag("5")

            companion object {
                val all: List<ProfessionalInvestorFlag>
                    get() = listOf(
                        Other,
                        Etn,
                        EtfOver2,
                        Etf,
                        ClosedEndFund,
                        UsaOtc
                    )

                /**
                 * Never returns null: any unknown code, such as "9" or "", gives Other. A caller
                 * therefore cannot tell an unrecognised code from a real "0".
                 */
                fun valueOf(code: String): ProfessionalInvestorFlag {
                    val result = this.all.find {
                        it.code == code
                    }
                    return result ?: Other
                }
            }
        }

        /**
         * 存留方式註記
         */
        sealed class SubsistingType(val code: String) {

            /**
             * Only "0" and "6" are known here. The "*" that Request.SubsistingType sends for All
             * gives null if passed to this valueOf.
             */
            companion object {
                val all: List<SubsistingType>
                    get() = listOf(
                        Rod,
                        Gtd
                    )

                fun valueOf(code: String): SubsistingType? {
                    return this.all.find {
                        it.code == code
                    }
                }
            }

            /**
             * Maps both retention kinds to the domain values of the same names. There is no branch
             * for an "all" value, because this type has none.
             */
            fun mapToDomainType(): SbSubsistingType {
                return when (this) {
                    Gtd -> SbSubsistingType.Gtd
                    Rod -> SbSubsistingType.Rod
                }
            }

            /**
             * ROD(當日有效)
             */
            object Rod : SubsistingType("0")

            /**
             * GTD(有效至指定日止之條件單)
             */
            object Gtd : SubsistingType("6")
        }

        /**
         * Prices, volumes and dates stay raw strings and are not parsed here.
         *
         * @param account 帳號
         * @param tradingCurrency 交易幣別
         * @param entrustBookId 交易帳戶
         * @param entrustValidDate 委託日期(逆向填入 西元月+民國日)
         * @param entrustOrderDate 委託日期(逆方填入 西元月 + 民國日)
         * @param entrustOrderTime 委託時間 hhmmss
         * @param successDealTotalPrice 成交總金額
         * @param successDealVolume 成交股數
         * @param successDealTime 成交時間 hhmmss
         * @param marketType 市場別
         * @param networkSequenceNo 網路委託單號
         * @param subsistingType 存留方式
         * @param orderAction 執行指令
         * @param entrustPrice 委託價格
         * @param buySellType 買賣別
         * @param deliveryCurrency 交割幣別
         * @param commodityId 商品代號
         * @param commodityName 商品名稱
         * @param dealDate 成交日期(逆方填入 西元月 + 民國日)
         * @param originalRealizedGainLoss 台股已實現損益金額
         * @param originalRealizedGainLossRate 台股已實現報酬率
         * @param successDealPrice 成交價格
         * @param realDealDate 成交日期(逆向填入 西元月+民國日)
         * @param conditionOrderTypeName 條件單類別名稱
         * @param conditionOrder 條件單類別
         * @param originalDelegateSource 下單來源
         * @param delegateSourceName 下單來源名稱
         */
        data class SuccessDeal(
            val account: String,

            val tradingCurrency: String,

            val entrustBookId: String,

            val entrustValidDate: String,

            val entrustOrderDate: String,

            val entrustOrderTime: String,

            val successDealTotalPrice: String,

            val successDealVolume: String,

            val successDealTime: String,

            val marketType: MarketType?,

            val networkSequenceNo: String,

            val subsistingType: SubsistingType?,

            val orderAction: OrderAction?,

            val entrustPrice: String,

            val buySellType: BuySellType?,

            val deliveryCurrency: String,

            val commodityId: String,

            val commodityName: String,

            val dealDate: String,

            val originalRealizedGainLoss: String,

            val originalRealizedGainLossRate: String,

            val successDealPrice: String,

            val realDealDate: String,

            val conditionOrderTypeName: String,

            val conditionOrder: ConditionOrder?,

            val originalDelegateSource: String,

            val delegateSourceName: String
        )
    }
}

/**
 * Reverses ConditionOrder.mapToDomainType: each domain code is picked by an exhaustive when, so no
 * null can arise. Example: domain Limit(Buy, InMarket, true) becomes remote Limit(Buy, InMarket,
 * true), whose typeName is "C00".
 */
internal fun SbConditionOrder.mapToDataType(): SbRemoteDataModel.ConditionOrder {
    return when (this) {
        is SbConditionOrder.Limit -> {
            // The when is used as an expression, so it must cover every domain side. A new domain
            // side will not compile until it is mapped here.
            val buySellType = when (this.buySellType) {
                SbBuySellType.Buy -> SbRemoteDataModel.BuySellType.Buy
                SbBuySellType.Sell -> SbRemoteDataModel.BuySellType.Sell
            }
            // Each domain session maps to the remote singleton whose code is later written to
            // m_trdsession: AllMarket "F", BeforeAndInMarket "B" and InMarket "N".
            val tradingSession = when (this.tradingSession) {
                SbTradingSession.AllMarket -> SbRemoteDataModel.TradingSession.AllMarket
                SbTradingSession.BeforeAndInMarket -> SbRemoteDataModel.TradingSession.BeforeAndInMarket
                SbTradingSession.InMarket -> SbRemoteDataModel.TradingSession.InMarket
            }
            // isAllOrNone is copied unchanged. The remote typeName "C00" comes from Limit itself,
            // not from the domain object.
            SbRemoteDataModel.ConditionOrder.Limit(
                buySellType = buySellType,
                tradingSession = tradingSession,
                isAllOrNone = isAllOrNone
            )
        }

        is SbConditionOrder.Market -> {
            val buySellType = when (this.buySellType) {
                SbBuySellType.Buy -> SbRemoteDataModel.BuySellType.Buy
                SbBuySellType.Sell -> SbRemoteDataModel.BuySellType.Sell
            }
            // The Market branch carries no session, and the remote object supplies typeName "C03".
            SbRemoteDataModel.ConditionOrder.Market(
                buySellType = buySellType,
                isAllOrNone = isAllOrNone
            )
        }
    }
}
