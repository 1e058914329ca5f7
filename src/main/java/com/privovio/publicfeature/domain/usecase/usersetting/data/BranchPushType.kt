/*
 * Defines the closed set of push-notification kinds that user push settings are expressed in. Most
 * kinds are singletons, two are data classes that carry a groupId, and many are sealed groups
 * split by stock list into InventoryStock, CustomGroupStock and FocusStock scopes. Some kinds also
 * carry an analytics id string through analyticsId. The companion provides `all`, a fixed list of
 * types, and converts in both directions with RepoBranchPushType. mapToRepoType collapses each
 * scoped group into its single repository setting and sends anything it does not name to Unknown.
 * mapToUseCaseTypes expands a repository setting back into every scope of its group, so a round
 * trip can widen one scoped type into three or turn a type into Unknown.
 */
package com.privovio.publicfeature.domain.usecase.usersetting.data

import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType

/**
 * Sealed, so a `when` over BranchPushType can be exhaustive without else. mapToRepoType still ends
 * in an else branch, so a type added here compiles without a branch there and maps to
 * RepoBranchPushType.Unknown until one is added.
 */
sealed class BranchPushType {

    /**
     * Null unless a subtype overrides it; only three subtypes here do.
     * Id reported to analytics, when the type has one
     * Only subtypes that override this carry an analytics id. Every other type, including Unknown
     * and all scoped variants, reports null, so callers must handle a missing id.
     * Defaults to null. Every type that does not override it reports null, such as InvestmentNote,
     * AfterMarketChips, ForumFollowerPost, DailyInventory, InviteToBeVipCampaign and all
     * DayTradeBrokerStepIn subtypes, so readers of this value must handle null.
     */
    open val analyticsId: String? = null

    /** 庫存股異動 */
    data object InventoryStockChange : BranchPushType()

    /** 股票遭遇大量融資 */
    data object LargeMarginPurchase : BranchPushType()

    /** 訂閱EPS狀態推播 */
    data object EpsState : BranchPushType()

    /** 關注股票股價警示 */
    data object FocusPriceAlert : BranchPushType()

    /** 關注股票異動通知 */
    data object FocusStockChanges : BranchPushType()

    /** 選股策略結果通知 */
    data object StockPickingStrategyResults : BranchPushType()

    /** 自動選股訂閱通知 */
    data object AutoStockPicking : BranchPushType()

    /** 先合後銀結果通知 */
    data class ProfitAfterRebateResult(val groupId: Long) : BranchPushType()

    /** ETF折溢價警示 */
    data object EtfPremiumAlert : BranchPushType()

    /** 基金達標推播 */
    data object FundTargetReached : BranchPushType()

    /** 訂閱關鍵日程 (投資決策推播) */
    data object InvestmentDecision : BranchPushType() {
        /**
         * This is an override with a non-null String. The object is not listed in `all` and has no
         * branch in mapToRepoType, so it reaches RepoBranchPushType.Unknown through the else
         * branch.
         */
        override val analyticsId: String = "238"
    }

    /** 自選股目標 (投資決策推播) */
    data object Goal : BranchPushType()

    /** 持股維運提醒 (投資決策推播) */
    data object ReportMaintain : BranchPushType()

    /** 自選股後市觀測 */
    data object FocusOnAfterMarketObservation : BranchPushType()

    /** 庫存股達標提醒 */
    data object PortfolioTargetAlert : BranchPushType()

    /** 庫存股後市觀測 */
    data object InventoryOnAfterMarketObservation : BranchPushType()

    /** 自訂股票群聯動 */
    data class CustomGroup(val groupId: Long) : BranchPushType()

    /** 訂閱發行情報通知 */
    data object InvestmentNews : BranchPushType()

    /** 盤後發行情報通知 */
    data object AfterMarketIssueNotification : BranchPushType()

    /** 盤後主題名股通知 */
    data object AfterMarketThemeNotification : BranchPushType()

    /** 訂閱法說大小事 (投資決策推播) */
    data object LargeConference : BranchPushType()

    /** 法說會通知 (投資決策推播) */
    data object UserSubscribeConferenceNotification : BranchPushType() {
        /**
         * Like InvestmentDecision, this carries an id but is outside `all` and falls to Unknown in
         * mapToRepoType.
         */
        override val analyticsId: String = "239"
    }

    /**
     * 主動式ETF持股異動通知
     * 主動式ETF持股變動快報
     */
    data object ActiveEtfHoldingChange : BranchPushType() {
        /**
         * Unlike the two overrides above, this one is listed in `all`. mapToRepoType names no
         * branch for it, so it still maps to RepoBranchPushType.Unknown.
         */
        override val analyticsId: String = "240"
    }

    /**
     * 盤後籌碼
     * 盤後籌碼變化
     */
    data object AfterMarketChips : BranchPushType()

    /** 突破月均線 */
    sealed class BreakMonthAverage : BranchPushType() {
        /**
         * Each scope is its own singleton, but mapToRepoType matches the whole group with `is
         * BreakMonthAverage`, so all three share one repository setting. mapToUseCaseTypes returns
         * them in InventoryStock, CustomGroupStock, FocusStock order.
         */
        data object FocusStock : BreakMonthAverage()
        data object CustomGroupStock : BreakMonthAverage()
        data object InventoryStock : BreakMonthAverage()
    }

    /** 突破季均線 */
    sealed class BreakQuarterAverage : BranchPushType() {
        data object FocusStock : BreakQuarterAverage()
        data object CustomGroupStock : BreakQuarterAverage()
        data object InventoryStock : BreakQuarterAverage()
    }

    /** 突破周均線 */
    sealed class BreakWeekAverage : BranchPushType() {
        data object FocusStock : BreakWeekAverage()
        data object CustomGroupStock : BreakWeekAverage()
        data object InventoryStock : BreakWeekAverage()
    }

    /** 收盤價異動通知 */
    sealed class ClosePriceUnusual : BranchPushType() {
        /**
         * Same three-scope pattern as the Break groups. `is ClosePriceUnusual` sends every scope
         * to RepoBranchPushType.ClosePriceUnusual.
         */
        data object FocusStock : ClosePriceUnusual()
        data object CustomGroupStock : ClosePriceUnusual()
        data object InventoryStock : ClosePriceUnusual()
    }

    /**
     * 投資筆記
     */
    data object InvestmentNote : BranchPushType()

    /**
     * 追蹤論壇作者發文通知
     */
    data object ForumFollowerPost : BranchPushType()

    /**
     * 每日庫存速報
     */
    data object DailyInventory : BranchPushType()

    /**
     * 邀請訂閱VIP活動
     */
    data object InviteToBeVipCampaign : BranchPushType()

    /**
     * This is a plain `object` rather than a `data object`. There is still one instance, so
     * equality and the `LiveBroadcast ->` branch in mapToRepoType work the same, but toString
     * prints the class name with a hash code instead of just the name.
     */
    object LiveBroadcast : BranchPushType()

    object LoginReward : BranchPushType()

    object MemberBrokerAccountDaily : BranchPushType()

    object MemberBrokerAccountWeeklyReport : BranchPushType()

    object MemberBrokerStockRoi : BranchPushType()

    /**
     * Maps one-to-one both ways. mapToRepoType gives RepoBranchPushType.StockChipUnusual, and
     * mapToUseCaseTypes turns that back into a list holding only this object.
     */
    object StockChipUnusual : BranchPushType()

    /**
     * 價格異常
     */
    data object StockPriceUnusual : BranchPushType()

    /**
     * Listed last in `all` and mapped in both directions, so a write and read back return this
     * same type.
     */
    data object StockPurchaseApplication : BranchPushType()

    /**
     * 股票公告
     */
    object StockAnnouncement: BranchPushType()

    /**
     * 股票營收
     */
    data object StockRevenue : BranchPushType()

    /**
     * Fallback on both sides. mapToUseCaseTypes turns RepoBranchPushType.Unknown into this, and
     * mapToRepoType maps it back. Many other types also reach RepoBranchPushType.Unknown through
     * the else branch, so reading Unknown back cannot tell which type was written. It is not in
     * `all`.
     */
    data object Unknown : BranchPushType()

    /**
     * The repository counterpart is spelled DaytradeBrokerStepIn. The `is DayTradeBrokerStepIn`
     * branch maps all three scopes to it.
     */
    sealed class DayTradeBrokerStepIn : BranchPushType()
    {
        data object InventoryStock : DayTradeBrokerStepIn()
        data object CustomGroupStock : DayTradeBrokerStepIn()
        data object FocusStock : DayTradeBrokerStepIn(){}
    }

    /**
     * The three scopes here are plain objects, so their toString differs from the data-object
     * scopes of other groups. Matching by `is LegalPersonUnusual` is not affected.
     */
    sealed class LegalPersonUnusual : BranchPushType() {
        object InventoryStock : LegalPersonUnusual()

        object CustomGroupStock : LegalPersonUnusual()

        object FocusStock : LegalPersonUnusual()
    }

    /**
     * Plain-object scopes, as in LegalPersonUnusual. All three map to
     * RepoBranchPushType.MainForceUnusual and come back from it in InventoryStock,
     * CustomGroupStock, FocusStock order.
     */
    sealed class MainForceUnusual : BranchPushType() {
        object InventoryStock : MainForceUnusual()

        object CustomGroupStock : MainForceUnusual()

        object FocusStock : MainForceUnusual()
    }

    /**
     * Also plain-object scopes. `is StockChangeUnusual` collapses them into one repository
     * setting.
     */
    sealed class StockChangeUnusual : BranchPushType() {
        object InventoryStock : StockChangeUnusual()

        object CustomGroupStock : StockChangeUnusual()

        object FocusStock : StockChangeUnusual()
    }

    /**
     * Scopes are declared InventoryStock, FocusStock, CustomGroupStock, but `all` and
     * mapToUseCaseTypes list them InventoryStock, CustomGroupStock, FocusStock. Declaration order
     * affects neither.
     */
    sealed class StockHitLimit : BranchPushType() {
        data object InventoryStock : StockHitLimit()
        data object FocusStock : StockHitLimit()
        data object CustomGroupStock : StockHitLimit()
    }

    /**
     * Declared in the same order as StockHitLimit. All three scopes map to
     * RepoBranchPushType.StockVolumeUnusual.
     */
    sealed class StockVolumeUnusual : BranchPushType() {
        data object InventoryStock : StockVolumeUnusual()
        data object FocusStock : StockVolumeUnusual()
        data object CustomGroupStock : StockVolumeUnusual()
    }

    // Stock event push types: each event group holds singleton objects for custom group,
    // focus and inventory stock.
    /**
     * Events are grouped two levels deep, StockEvent then the event kind, so one `is StockEvent`
     * check matches all thirty event variants.
     * Because every level is sealed, a `when` over StockEvent can be exhaustive without an else
     * branch. Adding a new group or object will stop each such `when` from compiling until it
     * handles the new case.
     */
    sealed class StockEvent : BranchPushType() {
        /**
         * No StockEvent group has a branch in mapToRepoType, so all thirty scoped objects map to
         * RepoBranchPushType.Unknown even though `all` lists them. mapToUseCaseTypes never
         * produces any of them.
         */
        sealed class FinancialReportAnnouncement : StockEvent() {
            data object CustomGroupStock : FinancialReportAnnouncement()

            data object FocusStock : FinancialReportAnnouncement()

            data object InventoryStock : FinancialReportAnnouncement()
        }

        /**
         * Like every StockEvent group, its scopes keep the default null analyticsId.
         */
        sealed class MonthRevenueAnnouncement : StockEvent() {
            data object CustomGroupStock : MonthRevenueAnnouncement()

            data object FocusStock : MonthRevenueAnnouncement()

            data object InventoryStock : MonthRevenueAnnouncement()
        }

        sealed class LargeTransaction : StockEvent() {
            data object CustomGroupStock : LargeTransaction()

            data object FocusStock : LargeTransaction()

            data object InventoryStock : LargeTransaction()
        }

        sealed class ExecutivePersonnelChange : StockEvent() {
            data object CustomGroupStock : ExecutivePersonnelChange()

            data object FocusStock : ExecutivePersonnelChange()

            data object InventoryStock : ExecutivePersonnelChange()
        }

        sealed class ImportantDecisionAnnouncement : StockEvent() {
            data object CustomGroupStock : ImportantDecisionAnnouncement()

            data object FocusStock : ImportantDecisionAnnouncement()

            data object InventoryStock : ImportantDecisionAnnouncement()
        }

        sealed class SelfProfitAnnouncement : StockEvent() {
            data object CustomGroupStock : SelfProfitAnnouncement()

            data object FocusStock : SelfProfitAnnouncement()

            data object InventoryStock : SelfProfitAnnouncement()
        }

        sealed class MediaClarification : StockEvent() {
            data object CustomGroupStock : MediaClarification()

            data object FocusStock : MediaClarification()

            data object InventoryStock : MediaClarification()
        }

        /**
         * The scopes are plain objects declared InventoryStock, CustomGroupStock, FocusStock,
         * unlike the data objects of the groups above. A `when` over StockEvent treats both kinds
         * the same.
         */
        sealed class CashCapitalIncrease : StockEvent() {

            object InventoryStock : CashCapitalIncrease()

            object CustomGroupStock : CashCapitalIncrease()

            object FocusStock : CashCapitalIncrease()
        }

        /**
         * Same plain-object layout as CashCapitalIncrease. It is listed in `all` but maps to
         * Unknown.
         */
        sealed class DisposalAndNoticeEvent : StockEvent() {

            object InventoryStock : DisposalAndNoticeEvent()

            object CustomGroupStock : DisposalAndNoticeEvent()

            object FocusStock : DisposalAndNoticeEvent()
        }

        sealed class TradeChangeAnnouncement : StockEvent() {
            data object InventoryStock : TradeChangeAnnouncement()
            data object FocusStock : TradeChangeAnnouncement()
            data object CustomGroupStock : TradeChangeAnnouncement()
        }
    }

    /**
     * 指標提醒
     * There is no FocusStock variant here, and the mapping produces none for this type. Only
     * InventoryStock and CustomGroupStock exist.
     */
    sealed class WeightedAverageLine : BranchPushType() {
        /**
         * The id comes from an override in the object body, unlike the dividend groups below,
         * which pass it through the sealed parent's constructor. Both ways give a non-null String.
         */
        data object InventoryStock : WeightedAverageLine() {
            override val analyticsId: String = "234"
        }

        /**
         * `all` lists this scope before InventoryStock. Both scopes map to Unknown, since no
         * branch names WeightedAverageLine.
         */
        data object CustomGroupStock : WeightedAverageLine() {
            override val analyticsId: String = "235"
        }
    }

    /**
     * Two scopes only, both listed in `all` with CustomGroupStock first. No branch in
     * mapToRepoType names this group, so both map to Unknown and keep the default null
     * analyticsId.
     */
    sealed class PyramidAddingMethod: BranchPushType() {

        object InventoryStock: PyramidAddingMethod()

        object CustomGroupStock: PyramidAddingMethod()
    }

    /**
     * The constructor parameter overrides analyticsId, so each scope must supply its id when
     * declared: InventoryStock passes "229" and CustomGroupStock "230". A scope added here will
     * not compile without an id argument.
     */
    sealed class DividendAnnouncement(override val analyticsId: String) : BranchPushType() {
        /**
         * 現金股利/紅利宣告(庫存股)
         */
        data object InventoryStock : DividendAnnouncement("229")

        /**
         * 現金股利/紅利宣告(自訂分群股)
         */
        data object CustomGroupStock : DividendAnnouncement("230")
    }

    /**
     * 除息日公告
     */
    sealed class ExDividendDateAnnouncement(override val analyticsId: String) : BranchPushType() {

        /**
         * 除息日公告(庫存股)
         */
        data object InventoryStock : ExDividendDateAnnouncement("231")

        /**
         * 除息日公告(自訂分群股)
         */
        data object CustomGroupStock : ExDividendDateAnnouncement("232")
    }

    /**
     * 填息追蹤
     */
    sealed class DividendFillTracking(override val analyticsId: String) : BranchPushType() {

        /**
         * 填息追蹤(庫存股)
         */
        data object InventoryStock : DividendFillTracking("236")

        /**
         * 填息追蹤(自訂分群股)
         */
        data object CustomGroupStock : DividendFillTracking("237")
    }

    /**
     * This has a single variant with no stock-list split; its name already carries InventoryStock.
     * 庫存股股息入帳
     */
    data object InventoryStockDividendDeposit : BranchPushType() {
        /**
         * Overriding with a non-null String narrows the type. Code holding this object directly
         * gets a String, while code holding a BranchPushType still sees String?.
         * Fixed id "233", which falls between the ex-dividend date ids (231, 232) and the dividend
         * fill tracking ids (236, 237).
         */
        override val analyticsId: String = "233"
    }

    /**
     * 本日除權息提醒
     */
    sealed class TodayExDividendReminder : BranchPushType() {
        /**
         * The id is set by a body override, as in WeightedAverageLine. This group is in `all` but
         * maps to Unknown.
         */
        data object InventoryStock : TodayExDividendReminder() {
            override val analyticsId: String = "238"
        }

        /**
         * Paired with InventoryStock above. Both are listed in `all`, InventoryStock first.
         */
        data object CustomGroupStock : TodayExDividendReminder() {
            override val analyticsId: String = "239"
        }
    }

    /**
     * These ids hold several numbers in one comma-separated string, for example "249,250" for
     * InventoryStock. A reader that needs single ids must split on commas. Neither scope is in
     * `all` or matched in mapToRepoType.
     */
    sealed class TrendReversalInMarket : BranchPushType() {
        data object InventoryStock : TrendReversalInMarket() {
            override val analyticsId: String = "249,250"
        }

        data object CustomGroupStock : TrendReversalInMarket() {
            override val analyticsId: String = "241,242"
        }
    }

    /**
     * Same two-number comma format as TrendReversalInMarket, for example "243,244" for
     * CustomGroupStock.
     */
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
             * Each scope in this group carries four comma-separated ids in one string rather than
             * two.
             */
            override val analyticsId: String = "253,254,255,256"
        }

        data object CustomGroupStock : TrendReversalSignalConfirmation() {
            override val analyticsId: String = "245,246,247,248"
        }
    }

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
     * 盤中週集保/自選集保異動
     */
    sealed class ConcentratedStorage : BranchPushType() {
        /**
         * Share and Percent are the variants here rather than stock-list scopes. Like every type
         * without a branch, both map to RepoBranchPushType.Unknown.
         */
        object Share : ConcentratedStorage()
        object Percent : ConcentratedStorage()
    }

    /**
     * Revenue and Check are not in `all` and have no repository mapping, so both reach Unknown.
     */
    sealed class FundamentalUpdate : BranchPushType() {
        object Revenue : FundamentalUpdate()
        object Check : FundamentalUpdate()
    }

    /**
     * 電子報
     */
    object Newsletter : BranchPushType()
    /**
     * Declared right after Newsletter with no mapping of its own. Both reach Unknown through the
     * else branch.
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
    /**
     * Separate from CommunityPostComment, with no repository mapping. Both map to Unknown.
     */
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

    /**
     * CallBullish, CallBearish and CallCheck are independent singletons with no shared parent, so
     * each needs its own branch wherever they are told apart.
     */
    object CallBearish : BranchPushType()

    object CallCheck : BranchPushType()

    object ActivityVoteRequest : BranchPushType()

    object ActivityVoteResult : BranchPushType()

    /**
     * 動能指標
     */
    object KDCounterTrend : BranchPushType()

    object MACDCounterTrend : BranchPushType()

    object LineBreakCounterTrend : BranchPushType()

    /**
     * 買賣網 -> 賣訊快速回補
     */
    object InForceSell : BranchPushType()

    /**
     * 壓力支撐道
     */
    sealed class SiteSPRoad : BranchPushType() {
        /**
         * Five variants, none named in mapToRepoType. An exhaustive `when` over SiteSPRoad without
         * else needs a branch for each, while the repository mapping collapses them all to
         * Unknown.
         */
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
        /**
         * Two variants with the default null analyticsId and no repository mapping.
         */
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
     * Plain object with no repository mapping, like its neighbours KDBreakThrough and
     * MACDBreakThrough, so all of them map to Unknown.
     */
    object KDPurchaseSale : BranchPushType()

    object MACDPurchaseSale : BranchPushType()

    object StockBeginLimit : BranchPushType()

    /**
     * Last plain type before the companion. It keeps the default null analyticsId and has no
     * repository mapping.
     */
    object DailyPush : BranchPushType()

    /**
     * Holds the aggregate list and the repository mapping. The individual push types are the nested
     * objects themselves. The mapping extensions are declared in the companion, so callers bring it
     * into scope, for example with(BranchPushType) { type.mapToRepoType() }.
     */
    companion object
    {
        // This is a getter, not a stored list: each read calls listOf again and returns a fresh
        // list in this fixed order, with scopes grouped per signal. It leaves out Unknown,
        // StockAnnouncement, StockRevenue, InvestmentDecision and the TrendReversal groups, among
        // others. StockAnnouncement and StockRevenue are still mapped to and from the repository.
        val all:List<BranchPushType>
            get() = listOf(
                StockHitLimit.InventoryStock,
                StockHitLimit.CustomGroupStock,
                StockHitLimit.FocusStock,
                StockChangeUnusual.InventoryStock,
                StockChangeUnusual.CustomGroupStock,
                StockChangeUnusual.FocusStock,
                StockVolumeUnusual.InventoryStock,
                StockVolumeUnusual.CustomGroupStock,
                StockVolumeUnusual.FocusStock,

                BreakWeekAverage.InventoryStock,
                BreakWeekAverage.CustomGroupStock,
                BreakWeekAverage.FocusStock,
                BreakMonthAverage.InventoryStock,
                BreakMonthAverage.CustomGroupStock,
                BreakMonthAverage.FocusStock,
                BreakQuarterAverage.InventoryStock,
                BreakQuarterAverage.CustomGroupStock,
                BreakQuarterAverage.FocusStock,
                WeightedAverageLine.CustomGroupStock,
                WeightedAverageLine.InventoryStock,
                PyramidAddingMethod.CustomGroupStock,
                PyramidAddingMethod.InventoryStock,

                LegalPersonUnusual.InventoryStock,
                LegalPersonUnusual.CustomGroupStock,
                LegalPersonUnusual.FocusStock,
                MainForceUnusual.InventoryStock,
                MainForceUnusual.CustomGroupStock,
                MainForceUnusual.FocusStock,
                DayTradeBrokerStepIn.InventoryStock,
                DayTradeBrokerStepIn.CustomGroupStock,
                DayTradeBrokerStepIn.FocusStock,
                ClosePriceUnusual.InventoryStock,
                ClosePriceUnusual.CustomGroupStock,
                ClosePriceUnusual.FocusStock,

                //一般推播公告
                StockEvent.MonthRevenueAnnouncement.InventoryStock,
                StockEvent.MonthRevenueAnnouncement.CustomGroupStock,
                StockEvent.MonthRevenueAnnouncement.FocusStock,

                StockEvent.FinancialReportAnnouncement.InventoryStock,
                StockEvent.FinancialReportAnnouncement.CustomGroupStock,
                StockEvent.FinancialReportAnnouncement.FocusStock,

                StockEvent.SelfProfitAnnouncement.InventoryStock,
                StockEvent.SelfProfitAnnouncement.CustomGroupStock,
                StockEvent.SelfProfitAnnouncement.FocusStock,

                StockEvent.ImportantDecisionAnnouncement.InventoryStock,
                StockEvent.ImportantDecisionAnnouncement.CustomGroupStock,
                StockEvent.ImportantDecisionAnnouncement.FocusStock,

                StockEvent.CashCapitalIncrease.InventoryStock,
                StockEvent.CashCapitalIncrease.CustomGroupStock,
                StockEvent.CashCapitalIncrease.FocusStock,

                StockEvent.DisposalAndNoticeEvent.InventoryStock,
                StockEvent.DisposalAndNoticeEvent.CustomGroupStock,
                StockEvent.DisposalAndNoticeEvent.FocusStock,

                StockEvent.TradeChangeAnnouncement.InventoryStock,
                StockEvent.TradeChangeAnnouncement.CustomGroupStock,
                StockEvent.TradeChangeAnnouncement.FocusStock,

                StockEvent.ExecutivePersonnelChange.InventoryStock,
                StockEvent.ExecutivePersonnelChange.CustomGroupStock,
                StockEvent.ExecutivePersonnelChange.FocusStock,

                StockEvent.MediaClarification.InventoryStock,
                StockEvent.MediaClarification.CustomGroupStock,
                StockEvent.MediaClarification.FocusStock,

                StockEvent.LargeTransaction.InventoryStock,
                StockEvent.LargeTransaction.CustomGroupStock,
                StockEvent.LargeTransaction.FocusStock,

                //股利
                DividendAnnouncement.InventoryStock,
                DividendAnnouncement.CustomGroupStock,
                ExDividendDateAnnouncement.InventoryStock,
                ExDividendDateAnnouncement.CustomGroupStock,
                TodayExDividendReminder.InventoryStock,
                TodayExDividendReminder.CustomGroupStock,
                DividendFillTracking.InventoryStock,
                DividendFillTracking.CustomGroupStock,
                ActiveEtfHoldingChange,
                InvestmentNote,
                LiveBroadcast,
                AfterMarketChips,
                ForumFollowerPost,
                DailyInventory,
                LoginReward,
                StockPriceUnusual,
                StockChipUnusual,
                InviteToBeVipCampaign,
                MemberBrokerStockRoi,
                MemberBrokerAccountDaily,
                MemberBrokerAccountWeeklyReport,
                InventoryStockDividendDeposit,
                StockPurchaseApplication,
            )

        /**
         * Maps each domain push type to its repository counterpart. The repository keeps one push
         * setting per signal (RepoBranchPushType has no stock-list scopes), so every scope of a
         * group maps to the group's setting, and a type the repository does not list maps to
         * Unknown.
         */
        internal fun BranchPushType.mapToRepoType(): RepoBranchPushType {
            // Equality branches for singletons come first, then `is` checks on sealed groups, so
            // one branch covers every scope of a group. For example, StockHitLimit.FocusStock
            // fails each equality branch, matches `is StockHitLimit` and returns
            // RepoBranchPushType.StockHitLimit. StockEvent.LargeTransaction.FocusStock matches
            // nothing and reaches else, which gives Unknown. The data classes
            // ProfitAfterRebateResult and CustomGroup also fall to else, whatever their groupId.
            return when (this) {
                Unknown -> RepoBranchPushType.Unknown
                AfterMarketChips -> RepoBranchPushType.AfterMarketChips
                DailyInventory -> RepoBranchPushType.DailyInventory
                InvestmentNote -> RepoBranchPushType.InvestmentNote
                ForumFollowerPost -> RepoBranchPushType.ForumFollowerPost
                StockPurchaseApplication -> RepoBranchPushType.StockPurchaseApplication
                LiveBroadcast -> RepoBranchPushType.LiveBroadcast
                InviteToBeVipCampaign -> RepoBranchPushType.InviteToBeVipCampaign
                LoginReward -> RepoBranchPushType.LoginReward
                MemberBrokerAccountWeeklyReport -> RepoBranchPushType.MemberBrokerAccountWeeklyReport
                MemberBrokerStockRoi -> RepoBranchPushType.MemberBrokerStockRoi
                MemberBrokerAccountDaily -> RepoBranchPushType.MemberBrokerAccountDaily
                // StockAnnouncement and StockRevenue map here even though `all` does not list
                // them.
                StockAnnouncement -> RepoBranchPushType.StockAnnouncement
                StockRevenue -> RepoBranchPushType.StockRevenue
                StockPriceUnusual -> RepoBranchPushType.StockPriceUnusual
                StockChipUnusual -> RepoBranchPushType.StockChipUnusual
                is StockHitLimit -> RepoBranchPushType.StockHitLimit
                is StockChangeUnusual -> RepoBranchPushType.StockChangeUnusual
                is StockVolumeUnusual -> RepoBranchPushType.StockVolumeUnusual
                is BreakWeekAverage -> RepoBranchPushType.BreakWeekAverage
                is BreakMonthAverage -> RepoBranchPushType.BreakMonthAverage
                is BreakQuarterAverage -> RepoBranchPushType.BreakQuarterAverage
                is LegalPersonUnusual -> RepoBranchPushType.LegalPersonUnusual
                is MainForceUnusual -> RepoBranchPushType.MainForceUnusual
                is DayTradeBrokerStepIn -> RepoBranchPushType.DaytradeBrokerStepIn
                is ClosePriceUnusual -> RepoBranchPushType.ClosePriceUnusual
                else -> RepoBranchPushType.Unknown
            }
        }

        /**
         * Maps a branch push type to every repository push type it covers: one setting per type,
         * since the repository has no separate bullish and bearish trend reversal settings.
         */
        internal fun BranchPushType.mapToRepoTypes(): List<RepoBranchPushType> = listOf(mapToRepoType())

        /**
         * Turns a repository type into every use-case type it stands for: a group's setting covers
         * all its stock-list scopes, so a setting read back shows on each scope that writes it.
         * The when has no else branch, so a new RepoBranchPushType case will not compile until it
         * is mapped here.
         */
        internal fun RepoBranchPushType.mapToUseCaseTypes(): List<BranchPushType> = when (this) {
            // Single-type settings return a one-element list, so these entries round-trip:
            // mapToRepoType on the element gives back this repository type.
            RepoBranchPushType.InvestmentNote -> listOf(InvestmentNote)
            RepoBranchPushType.LiveBroadcast -> listOf(LiveBroadcast)
            RepoBranchPushType.AfterMarketChips -> listOf(AfterMarketChips)
            RepoBranchPushType.ForumFollowerPost -> listOf(ForumFollowerPost)
            RepoBranchPushType.DailyInventory -> listOf(DailyInventory)
            RepoBranchPushType.LoginReward -> listOf(LoginReward)
            RepoBranchPushType.StockPriceUnusual -> listOf(StockPriceUnusual)
            RepoBranchPushType.StockAnnouncement -> listOf(StockAnnouncement)
            RepoBranchPushType.StockRevenue -> listOf(StockRevenue)
            RepoBranchPushType.StockChipUnusual -> listOf(StockChipUnusual)
            // A group setting expands to all three scopes in InventoryStock, CustomGroupStock,
            // FocusStock order. Writing StockHitLimit.FocusStock stores
            // RepoBranchPushType.StockHitLimit, and reading that back yields three types, so one
            // scope's setting appears on all three.
            RepoBranchPushType.StockHitLimit ->
                listOf(StockHitLimit.InventoryStock, StockHitLimit.CustomGroupStock, StockHitLimit.FocusStock)
            RepoBranchPushType.StockChangeUnusual ->
                listOf(StockChangeUnusual.InventoryStock, StockChangeUnusual.CustomGroupStock, StockChangeUnusual.FocusStock)
            RepoBranchPushType.StockVolumeUnusual ->
                listOf(StockVolumeUnusual.InventoryStock, StockVolumeUnusual.CustomGroupStock, StockVolumeUnusual.FocusStock)
            RepoBranchPushType.BreakWeekAverage ->
                listOf(BreakWeekAverage.InventoryStock, BreakWeekAverage.CustomGroupStock, BreakWeekAverage.FocusStock)
            RepoBranchPushType.BreakMonthAverage ->
                listOf(BreakMonthAverage.InventoryStock, BreakMonthAverage.CustomGroupStock, BreakMonthAverage.FocusStock)
            RepoBranchPushType.BreakQuarterAverage ->
                listOf(BreakQuarterAverage.InventoryStock, BreakQuarterAverage.CustomGroupStock, BreakQuarterAverage.FocusStock)
            RepoBranchPushType.LegalPersonUnusual ->
                listOf(LegalPersonUnusual.InventoryStock, LegalPersonUnusual.CustomGroupStock, LegalPersonUnusual.FocusStock)
            RepoBranchPushType.MainForceUnusual ->
                listOf(MainForceUnusual.InventoryStock, MainForceUnusual.CustomGroupStock, MainForceUnusual.FocusStock)
            // The repository spelling DaytradeBrokerStepIn maps back to the DayTradeBrokerStepIn
            // group's three scopes.
            RepoBranchPushType.DaytradeBrokerStepIn ->
                listOf(DayTradeBrokerStepIn.InventoryStock, DayTradeBrokerStepIn.CustomGroupStock, DayTradeBrokerStepIn.FocusStock)
            RepoBranchPushType.ClosePriceUnusual ->
                listOf(ClosePriceUnusual.InventoryStock, ClosePriceUnusual.CustomGroupStock, ClosePriceUnusual.FocusStock)
            // From here on, each repository type maps back to exactly one use-case type.
            RepoBranchPushType.StockPurchaseApplication -> listOf(StockPurchaseApplication)
            RepoBranchPushType.InviteToBeVipCampaign -> listOf(InviteToBeVipCampaign)
            RepoBranchPushType.MemberBrokerStockRoi -> listOf(MemberBrokerStockRoi)
            RepoBranchPushType.MemberBrokerAccountDaily -> listOf(MemberBrokerAccountDaily)
            RepoBranchPushType.MemberBrokerAccountWeeklyReport -> listOf(MemberBrokerAccountWeeklyReport)
            // Unknown maps straight to Unknown.
            RepoBranchPushType.Unknown -> listOf(Unknown)
        }
    }
}
