package com.privovio.publicfeature.domain.usecase.usersetting.data

/**
 * Sealed, so an exhaustive `when` must handle every subtype, nested ones included, and adding a
 * subtype breaks such expressions until they cover it. ProfitAfterRebateResult and CustomGroup
 * carry a groupId, so match them with `is`, not equality.
 */
sealed class BranchPushType {

    /**
     * Null unless a subtype overrides it; only three subtypes here do.
     */
    open val analyticsId: String? = null

    /**
     * Empty, but it lets extensions on BranchPushType.Companion be called through the class name.
     */
    companion object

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
         * Declared as String, which narrows the type, so code holding this object directly needs
         * no null check.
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
        override val analyticsId: String = "239"
    }

    /** 主動式ETF持股異動通知 */
    data object ActiveEtfHoldingChange : BranchPushType() {
        override val analyticsId: String = "240"
    }

    /** 盤後籌碼 */
    data object AfterMarketChips : BranchPushType()

    /** 突破月均線 */
    sealed class BreakMonthAverage : BranchPushType() {
        /**
         * The same three object names repeat under each average and close-price group, so refer to
         * them through their parent, as in BreakMonthAverage.FocusStock.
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
        data object FocusStock : ClosePriceUnusual()
        data object CustomGroupStock : ClosePriceUnusual()
        data object InventoryStock : ClosePriceUnusual()
    }
}
