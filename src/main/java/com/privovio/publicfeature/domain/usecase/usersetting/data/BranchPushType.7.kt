/*
 * Enumerates each kind of targeted push notification as one closed sealed hierarchy, so a `when`
 * over BranchPushType can be checked for exhaustiveness by the compiler. Most cases are singleton
 * objects with no data. A few classes carry the set of stocks the push concerns. Several nested
 * sealed classes group variants that differ by which stock list they target: inventory, focus or
 * custom group. Every case inherits analyticsId, which stays null unless a subtype overrides it.
 * Only the nested data objects under WeightedAverageLine, TodayExDividendReminder and the three
 * TrendReversal groups set it.
 */
package com.privovio.publicfeature.domain.usecase.usersetting.data

/**
 * 分眾推播
 * @param analyticsId 給sdk回傳的id，用來判斷是異動庫存股的分眾推播還是什麼
 */
sealed class BranchPushType(open val analyticsId: String? = null) {

    /**
     * 有新聞快訊 -> 庫存股
     */
    @Suppress("CanSealedSubClassBeObject")
    class FlashNewsReminder(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * 新增/異動庫存股
     */
    object ITrade : BranchPushType()

    /**
     * 庫存個股集保異動
     */
    object ITradeStockHolding : BranchPushType()

    /**
     * 領先指標(主力連買)
     */
    object LeadingIndicatorMainForceBuy : BranchPushType()

    /**
     * 領先指標(集保節點轉強)
     */
    object LeadingIndicatorCentralDepositoryStrengthen : BranchPushType()

    /**
     * 領先指標(族群轉強)
     */
    object LeadingIndicatorFundGroupFire : BranchPushType()

    /**
     * 宏觀儀表板
     */
    object MacroDashboard : BranchPushType()

    /**
     * 宏觀儀表板每日快報
     */
    object MacroDailyReminder : BranchPushType()

    /**
     * 報酬天王
     */
    object DailyInvestmentSuggestion : BranchPushType()

    /**
     * 五日線破線提醒 -> 指定個股
     */
    class DesignateStockTaggedSharesReminder(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * 盤中週集保/自選集保異動
     */
    sealed class ConcentratedStorage : BranchPushType() {
        /**
         * Because ConcentratedStorage is sealed, a match on it must handle both Share and Percent
         * or add an else branch. Neither object sets analyticsId.
         */
        object Share : ConcentratedStorage()
        object Percent : ConcentratedStorage()
    }

    /**
     * A `when` can handle FundamentalUpdate as one branch or match Revenue and Check separately.
     * Both leave analyticsId null.
     */
    sealed class FundamentalUpdate : BranchPushType() {
        object Revenue : FundamentalUpdate()
        object Check : FundamentalUpdate()
    }

    /**
     * Stocks are held in a Set, so entries that are equal under StockNoDataModel's equals appear
     * once. As a plain class, two instances compare by identity, unlike the data classes SiteFund
     * and SiteThousandShares.
     */
    @Suppress("CanSealedSubClassBeObject")
    class FundamentalTaggedSharesUpdate(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * Has the same shape as FundamentalTaggedSharesUpdate but is a distinct type, so a `when`
     * branch can tell the two apart even when their stock sets are equal.
     */
    @Suppress("CanSealedSubClassBeObject")
    class FundamentalCustomGroupStockUpdate(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * 電子報
     */
    object Newsletter : BranchPushType()
    /**
     * Is a separate case from Newsletter, so callers must match it explicitly.
     */
    object ElectronicSubscription : BranchPushType()

    /**
     * 新訂閱
     */
    object NewStock : BranchPushType()

    /**
     * 群組 -> 貼文推播 -> 主動推播
     */
    object CommunityPostPublish : BranchPushType()

    /**
     * 群組 -> 貼文推播 -> 節點推播
     */
    object CommunityPostNewsflash : BranchPushType()

    /**
     * 群組 -> 貼文推播 -> 提及通知
     */
    object CommunityPostComment : BranchPushType()
    object CommunityPostCommentPostAuthor : BranchPushType()

    /**
     * 精彩影音
     */
    object Movie : BranchPushType()
    object MatchMatch : BranchPushType()
    object MakeAMovie : BranchPushType()

    /**
     * 搶先報
     */
    object RushNews : BranchPushType()

    /**
     * 解盤快訊
     */
    object SolutionMarket : BranchPushType()

    /**
     * 新聞動態
     */
    object CallBullish : BranchPushType()

    object CallBearish : BranchPushType()

    object CallCheck : BranchPushType()

    object ActivityVoteRequest : BranchPushType()

    object ActivityVoteResult : BranchPushType()

    /**
     * StockEvent only nests TradeChangeAnnouncement, so a branch on StockEvent covers exactly the
     * three announcement targets below.
     */
    sealed class StockEvent : BranchPushType() {
        sealed class TradeChangeAnnouncement : StockEvent() {
            /**
             * Declared as a data object, so toString yields the bare object name, whereas the
             * plain objects in this hierarchy print class name and hash.
             */
            data object InventoryStock : TradeChangeAnnouncement()
            data object FocusStock : TradeChangeAnnouncement()
            data object CustomGroupStock : TradeChangeAnnouncement()
        }
    }

    /**
     * 動能指標
     */
    object KDCounterTrend : BranchPushType()

    object MACDCounterTrend : BranchPushType()

    object LineBreakCounterTrend : BranchPushType()

    /**
     * 指標提醒
     */
    sealed class WeightedAverageLine : BranchPushType() {
        /**
         * Overrides the nullable analyticsId with a non-null String, so reading it from this
         * object always gives the fixed value below instead of null.
         */
        data object InventoryStock : WeightedAverageLine() {
            override val analyticsId: String = "234"
        }

        /**
         * Differs from InventoryStock only by its fixed analyticsId, so the two targets are told
         * apart by type or by that id.
         */
        data object CustomGroupStock : WeightedAverageLine() {
            override val analyticsId: String = "235"
        }
    }

    /**
     * 買賣網 -> 賣訊快速回補
     */
    object InForceSell : BranchPushType()

    /**
     * 投信籌碼
     */
    data class SiteFund(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * 千張戶大戶籌碼
     */
    data class SiteThousandShares(val stocks: Set<StockNoDataModel>) : BranchPushType()

    /**
     * 壓力支撐道
     */
    sealed class SiteSPRoad : BranchPushType() {
        object PressureAgainstReboundAlarm : SiteSPRoad()
        object SupportTestDownAlarm : SiteSPRoad()
        object EarningsAnnouncement : SiteSPRoad()
        object ForeignExchangeFutures : SiteSPRoad()
        object EventHolidayGarden : SiteSPRoad()
    }

    /**
     * 台積電信號
     */
    object SiteTSMCSignal : BranchPushType()

    /**
     * 個股狙擊手
     */
    sealed class SiteStockSniper : BranchPushType() {
        object PromotionActivities : SiteStockSniper()
        object Monthly : SiteStockSniper()
    }

    /**
     * 股海奇兵
     */
    object SiteStockSoldier : BranchPushType()

    /**
     * 撐壓線 -> 三日無量破支撐
     */
    object SiteSupportStockSISVolume : BranchPushType()

    /**
     * 聯強國巨個股帶量攻擊
     */
    object SiteSupportStockCarrierGige : BranchPushType()

    /**
     * KD突破
     */
    object KDBreakThrough : BranchPushType()

    /**
     * MACD突破
     */
    object MACDBreakThrough : BranchPushType()

    /**
     * 本日除權息提醒
     */
    sealed class TodayExDividendReminder : BranchPushType() {
        /**
         * Like WeightedAverageLine, each target here carries its own fixed analyticsId.
         */
        data object InventoryStock : TodayExDividendReminder() {
            override val analyticsId: String = "238"
        }

        data object CustomGroupStock : TodayExDividendReminder() {
            override val analyticsId: String = "239"
        }
    }

    sealed class TrendReversalInMarket : BranchPushType() {
        data object InventoryStock : TrendReversalInMarket() {
            /**
             * This value holds two ids separated by a comma, so a consumer that needs single ids
             * must split the string. The other TrendReversal objects use the same format.
             */
            override val analyticsId: String = "249,250"
        }

        data object CustomGroupStock : TrendReversalInMarket() {
            override val analyticsId: String = "241,242"
        }
    }

    sealed class TrendReversalAfterMarket : BranchPushType() {
        data object InventoryStock : TrendReversalAfterMarket() {
            override val analyticsId: String = "251,252"
        }

        data object CustomGroupStock : TrendReversalAfterMarket() {
            override val analyticsId: String = "243,244"
        }
    }

    sealed class TrendReversalSignalConfirmation : BranchPushType() {
        data object InventoryStock : TrendReversalSignalConfirmation() {
            /**
             * Holds four comma-separated ids, where the in-market and after-market groups hold two
             * each.
             */
            override val analyticsId: String = "253,254,255,256"
        }

        data object CustomGroupStock : TrendReversalSignalConfirmation() {
            override val analyticsId: String = "245,246,247,248"
        }
    }

    object KDPurchaseSale : BranchPushType()

    object MACDPurchaseSale : BranchPushType()

    /**
     * 價格異常
     */
    data object StockPriceUnusual : BranchPushType()

    /**
     * Splits into the same three targets as TradeChangeAnnouncement, but all three leave
     * analyticsId null.
     */
    sealed class StockVolumeUnusual : BranchPushType() {
        data object InventoryStock : StockVolumeUnusual()
        data object FocusStock : StockVolumeUnusual()
        data object CustomGroupStock : StockVolumeUnusual()
    }

    /**
     * Uses the same three-target split as StockVolumeUnusual, so code handling one can mirror the
     * other branch by branch.
     */
    sealed class StockHitLimit : BranchPushType() {
        data object InventoryStock : StockHitLimit()
        data object FocusStock : StockHitLimit()
        data object CustomGroupStock : StockHitLimit()
    }

    object StockBeginLimit : BranchPushType()

    /**
     * StockRevenue is a data object with no fields, so every reference is the same instance and
     * equality reduces to identity.
     */
    data object StockRevenue : BranchPushType()

    data object StockPurchaseApplication : BranchPushType()

    object DailyPush : BranchPushType()

    /**
     * Unknown carries no stocks and no analyticsId, so any code that reads it gets null for
     * analyticsId like most cases above.
     */
    data object Unknown : BranchPushType()
}
