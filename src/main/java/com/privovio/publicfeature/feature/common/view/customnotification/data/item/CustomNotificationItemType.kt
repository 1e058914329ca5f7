/*
 * Defines the fixed set of notification setting items that the UI can show, as a sealed tree. At
 * the top is a base that holds a name and a description. Below it sits one sealed category per
 * notification kind, and under each category are the singleton objects, or a few data classes,
 * that stand for its entries. Most categories pair an EntireRange object, which carries the
 * category title and a sample message, with focus, inventory and custom-group scope objects that
 * carry only a label and an empty description. The companion's toUiType turns a domain item type
 * into the matching UI object, so data flows one way, from domain to UI. Every field is a val, so
 * no object holds changing state.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import androidx.compose.runtime.Stable
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItemType as DomainType

/**
 * Items 的種類狀態
 *
 * 通知項目 類型
 *
 * Notification item types, grouped by notification kind. Each item carries the name and
 * sample description shown for it.
 *
 * Each nested sealed class is one notification category. Its EntireRange object holds the category
 * title and a sample message. The other objects narrow the category to a stock group and hold only
 * a name.
 *
 * Sealed, so a `when` over these types must cover every object or add an else branch.
 *
 * Every branch of toUiType must return a subtype of this class, because it is the mapping's
 * declared return type. A UI type that does not extend it cannot be used as a branch result.
 */
// Notification item types: the ImportantEvent and FocusStock hierarchy and its singleton event
// objects, each carrying a display name and description.
@Stable
sealed class CustomNotificationItemType(
    open val itemName: String,//主標題
    open val itemDescription: String,//副標題
) {
    // 收盤價異常
    sealed class ClosePriceUnusual(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : ClosePriceUnusual(
            itemName = "收盤價異常",
            itemDescription = "台積電(2330) 股價創20日新高，區間漲幅20%"
        )
        //關注股
        data object FocusStock : ClosePriceUnusual(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : ClosePriceUnusual(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : ClosePriceUnusual(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破週線
    sealed class BreakWeekAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakWeekAverage(
            itemName = "週線突破與跌破",
            itemDescription = "台積電(2330) 突破5MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakWeekAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakWeekAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakWeekAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破月線
    sealed class BreakMonthAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakMonthAverage(
            itemName = "月線突破與跌破",
            itemDescription = "台積電(2330) 突破20MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakMonthAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakMonthAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakMonthAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 突破季線
    sealed class BreakQuarterAverage(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : BreakQuarterAverage(
            itemName = "季線突破與跌破",
            itemDescription = "台積電(2330) 突破60MA，目前股價526.5元"
        )
        //關注股
        data object FocusStock : BreakQuarterAverage(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : BreakQuarterAverage(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : BreakQuarterAverage(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 主動式ETF換股
    sealed class ActiveEtfHoldingChange(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : ActiveEtfHoldingChange(
            itemName = "主動式ETF換股",
            itemDescription = "00981A操作日報：新增2檔、刪除3檔、調整5檔\n(針對個人庫存/自選清單注標的發送)"
        )

        /**
         * Sub-range entry of the ETF holding-change category. Both strings are empty, unlike
         * EntireRange, so reading itemName or itemDescription from it yields empty text. toUiType
         * maps DomainType.ActiveEtfHoldingChange.SubRange straight to this object. As a data
         * object it equals only itself, so code can test for it with == or an is-check.
         */
        data object SubRange : ActiveEtfHoldingChange(
            itemName = "",
            itemDescription = ""
        )
    }

    /**
     * 重大事件
     *
     * Every important event carries a description, even where it is only empty.
     */
    @Stable
    sealed class ImportantEvent(
        open override val itemName: String,
        open override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /**
         * The positional arguments fill itemName and then itemDescription, in that order; swapping
         * them would put the sample message in the title slot. This is the only ImportantEvent
         * entry built directly on ImportantEvent. Every other entry goes through one of the three
         * nested scope classes below, which lets code match a whole scope with a single check such
         * as `is ImportantEvent.FocusStock`.
         */
        data object EntireRange : ImportantEvent("重大事件", "06/12 台積電(2330) 公告董事會決議買回庫藏股")

        /**
         * 自選股
         */
        sealed class CustomGroupStock(
            override val itemName: String = "",
            override val itemDescription: String = ""
        ) : ImportantEvent(itemName, itemDescription) {

            /**
             * 自選股整體
             */
            data object EntireCustomGroup : CustomGroupStock(itemName = "自選股")

            /**
             * 重大訊息 - 股東會-董事會決議
             */
            data object ImportantDecisionAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 大額澄清與處置
             */
            data object DisposalAndNoticeEvent : CustomGroupStock()

            /**
             * 重大訊息 - 財報
             */
            data object FinancialReportAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 月營收
             */
            data object MonthRevenueAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 自結公告
             */
            data object SelfProfitAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 現增
             */
            data object CashCapitalIncrease : CustomGroupStock()

            /**
             * 重大訊息 - 交易變更公告
             */
            data object TradeChangeAnnouncement : CustomGroupStock()

            /**
             * 重大訊息 - 媒體報導與澄清
             */
            data object MediaClarification : CustomGroupStock()

            /**
             * 重大訊息 - 人事變動
             */
            data object ExecutivePersonnelChange : CustomGroupStock()

            /**
             * 大額交易人異常公告
             */
            data object LargeTransaction : CustomGroupStock()
        }

        /**
         * 庫存股
         */
        sealed class InventoryStock(
            override val itemName: String = "",
            override val itemDescription: String = ""
        ) : ImportantEvent(itemName, itemDescription) {

            /**
             * 庫存股整體
             */
            data object EntireInventoryStock : InventoryStock(itemName = "庫存股")

            /**
             * This object and the other announcement objects in this scope take both constructor
             * defaults, so itemName and itemDescription are both empty; only EntireInventoryStock
             * sets a name. Each is still a distinct value, because data object equality is by
             * type. MonthRevenueAnnouncement here is therefore not equal to the CustomGroupStock
             * or FocusStock object that has the same simple name.
             */
            data object MonthRevenueAnnouncement : InventoryStock()

            /**
             * This object shares its simple name with objects under CustomGroupStock and
             * FocusStock. A data object's toString is just that simple name, so toString cannot
             * tell the three scopes apart and cannot serve as a key for them.
             */
            data object FinancialReportAnnouncement : InventoryStock()

            /**
             * Takes empty defaults for both fields. toUiType maps
             * DomainType.ImportantEvent.InventoryStock.SelfProfitAnnouncement to exactly this
             * object.
             */
            data object SelfProfitAnnouncement : InventoryStock()

            /**
             * These objects are declared in a different order from the CustomGroupStock list
             * above. The order has no effect on toUiType, because each when branch names its
             * object directly.
             */
            data object ImportantDecisionAnnouncement : InventoryStock()

            /**
             * Takes empty defaults. It is reached only through the matching InventoryStock branch
             * of toUiType, never through the CustomGroupStock or FocusStock branches of the same
             * name.
             */
            data object CashCapitalIncrease : InventoryStock()

            /**
             * Takes empty defaults. Because the class is sealed, a `when` over
             * ImportantEvent.InventoryStock must list this object or carry an else branch.
             */
            data object DisposalAndNoticeEvent : InventoryStock()

            data object TradeChangeAnnouncement : InventoryStock()

            /**
             * Takes empty defaults. The type is the only thing that separates it from its
             * siblings, since all of them share the same empty strings.
             */
            data object ExecutivePersonnelChange : InventoryStock()

            data object MediaClarification : InventoryStock()

            /**
             * Last entry of the inventory scope, and it also takes empty defaults. The matching
             * toUiType branch is the last one in the InventoryStock group.
             */
            data object LargeTransaction : InventoryStock()
        }

        @Stable
        sealed class FocusStock(
            override val itemName: String = "",
            override val itemDescription: String = "",
        ) : ImportantEvent(itemName, itemDescription) {
            /**
             * This is the only entry in this scope with a non-empty name, and the name is written
             * as a Unicode-escaped literal instead of plain characters. The compiler resolves the
             * escapes, so at run time itemName holds the resulting characters. itemDescription
             * stays empty through the default.
             */
            @Stable
            data object EntireFocusStock : FocusStock(itemName = "\u95dc\u6ce8\u80a1")

            @Stable
            data object LargeTransaction : FocusStock()

            /**
             * Takes empty defaults. It equals only itself, not the DisposalAndNoticeEvent objects
             * of the other two scopes.
             */
            @Stable
            data object DisposalAndNoticeEvent : FocusStock()

            @Stable
            data object ImportantDecisionAnnouncement : FocusStock()

            @Stable
            data object MediaClarification : FocusStock()

            @Stable
            data object TradeChangeAnnouncement : FocusStock()

            /**
             * Takes empty defaults. toUiType maps
             * DomainType.ImportantEvent.FocusStock.MonthRevenueAnnouncement to this object.
             */
            @Stable
            data object MonthRevenueAnnouncement : FocusStock()

            @Stable
            data object FinancialReportAnnouncement : FocusStock()

            @Stable
            data object CashCapitalIncrease : FocusStock()

            @Stable
            data object ExecutivePersonnelChange : FocusStock()

            /**
             * Last FocusStock entry, with empty defaults. The FocusStock scope holds the same
             * eleven entry kinds as the other two scopes, counting its Entire object.
             */
            @Stable
            data object SelfProfitAnnouncement : FocusStock()
        }
    }

    // 法人買賣超異常
    sealed class LegalPersonUnusual(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : LegalPersonUnusual(
            itemName = "法人買賣超異常",
            itemDescription = "台積電(2330) 法人買超異常！今日買超2506張"
        )
        //關注股
        data object FocusStock : LegalPersonUnusual(
            itemName = "關注股", itemDescription = ""
        )
        //庫存股
        data object InventoryStock : LegalPersonUnusual(
            itemName = "庫存股", itemDescription = ""
        )
        //自選股
        data object CustomGroupStock : LegalPersonUnusual(
            itemName = "自選股", itemDescription = ""
        )
    }

    // 庫存股股息入帳
    sealed class InventoryStockDividendDeposit(
        override val itemName: String,
        override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {
        //全區間
        data object EntireRange : InventoryStockDividendDeposit(
            itemName = "庫存股股息入帳",
            itemDescription = "0050股息已入帳：每股配息1.2元，共12,000元"
        )
        /**
         * Empty-string sub-range entry for the dividend deposit category, built the same way as
         * ActiveEtfHoldingChange.SubRange. toUiType maps
         * DomainType.InventoryStockDividendDeposit.SubRange here.
         */
        data object SubRange : InventoryStockDividendDeposit(
            itemName = "",
            itemDescription = ""
        )
    }

    /**
     * Declares the two fields but no entries in this file, and toUiType has no branch that returns
     * it. Any entry for it must be a subclass declared in the same package and module, because
     * Kotlin limits direct subclasses of a sealed class to those.
     */
    sealed class FinancialReport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * This category has EntireRange, CustomGroupStock and InventoryStock but no FocusStock, which
     * matches the three toUiType branches for it.
     */
    sealed class ExDividendDateAnnouncement(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * The date, per-share amount and total in this sample are fixed literals; nothing here
         * computes them from data.
         */
        data object EntireRange : ExDividendDateAnnouncement(
            itemName = "除息日公告",
            itemDescription = "每股配息1.2元，除息日8/25，預估領息日9/25可領12,000元"
        )

        /**
         * Scope label only, with an empty description. It is returned for
         * DomainType.ExDividendDateAnnouncement.CustomGroupStock.
         */
        data object CustomGroupStock : ExDividendDateAnnouncement(
            itemName = "自選股",
            itemDescription = ""
        )

        /**
         * Scope label only, with an empty description. It is returned for
         * DomainType.ExDividendDateAnnouncement.InventoryStock.
         */
        data object InventoryStock : ExDividendDateAnnouncement(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    /**
     * Like ExDividendDateAnnouncement, this category has three entries and no focus-stock scope,
     * and toUiType has three branches for it.
     */
    sealed class DividendAnnouncement(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * The yield and amount figures in this sample are plain text and are not derived from one
         * another in code.
         */
        data object EntireRange : DividendAnnouncement(
            itemName = "配息公告",
            itemDescription = "每股預計配發1.2元，殖利率約5%；目前持有庫存預估可領12,000元股息"
        )

        /**
         * Scope label only. Its description is empty, so any detail shown with it must come from
         * the EntireRange entry or from elsewhere.
         */
        data object CustomGroupStock : DividendAnnouncement(
            itemName = "自選股",
            itemDescription = ""
        )

        /**
         * Scope label only, with an empty description. It is returned for
         * DomainType.DividendAnnouncement.InventoryStock.
         */
        data object InventoryStock : DividendAnnouncement(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    /**
     * Declares the fields but no entries in this file. toUiType returns none of its values.
     */
    sealed class BullBearChangeRemind(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * Same shape as BullBearChangeRemind: a sealed category with its fields passed to the base and
     * no entries declared here.
     */
    sealed class AbnormalPriceVolumeNotification(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * One of the categories with all four scopes (whole range, custom group, focus and inventory),
     * so toUiType has four branches for it.
     */
    sealed class DayTradeBrokerStepIn(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * Title and sample for the whole-range entry. toUiType returns it for
         * DomainType.DayTradeBrokerStepIn.EntireRange.
         */
        data object EntireRange : DayTradeBrokerStepIn(
            itemName = "隔日沖券商介入",
            itemDescription = "台積電(2330) 有隔日沖主力介入"
        )

        /**
         * Scope label only, with an empty description.
         */
        data object CustomGroupStock : DayTradeBrokerStepIn(
            itemName = "自選股",
            itemDescription = ""
        )

        /**
         * The focus-stock scope, which this category has and the dividend categories lack.
         */
        data object FocusStock : DayTradeBrokerStepIn(
            itemName = "關注股",
            itemDescription = ""
        )

        /**
         * Scope label only, with an empty description. It is the last of the four
         * DayTradeBrokerStepIn branches in toUiType.
         */
        data object InventoryStock : DayTradeBrokerStepIn(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    /**
     * Declares the fields but no entries in this file. toUiType has no branch for it.
     */
    sealed class VwapExceed(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * Declares the fields but no entries in this file. toUiType has no branch for it.
     */
    sealed class MainForceSupport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * Declares the fields but no entries in this file. toUiType has no branch for it.
     */
    sealed class AiAbnormalSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * Declares the fields but no entries in this file. toUiType has no branch for it.
     */
    sealed class AbChartBatchSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
    }

    /**
     * Adds isVipOnly, a field that only this category has. It is not part of the base constructor,
     * so code holding a CustomNotificationItemType must first check `is DividendFillTracking`
     * before it can read it. The field defaults to true, and none of the three objects below pass
     * a value, so all three report true.
     */
    sealed class DividendFillTracking(
        override val itemName: String,
        override val itemDescription: String,
        val isVipOnly: Boolean = true
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * Inherits isVipOnly = true from the default. The share price in the sample is literal
         * text.
         */
        data object EntireRange : DividendFillTracking(
            itemName = "填息追蹤",
            itemDescription = "0050完成填息！股價51.5元，重回除息前水準"
        )

        /**
         * Custom-group scope. It also inherits isVipOnly = true, so the flag does not tell it
         * apart from EntireRange.
         */
        data object CustomGroupStock : DividendFillTracking(
            itemName = "自選股",
            itemDescription = ""
        )

        /**
         * Inventory scope, with isVipOnly left at its default of true.
         */
        data object InventoryStock : DividendFillTracking(
            itemName = "庫存股",
            itemDescription = ""
        )

    }

    /**
     * Passes the fields to the base with named arguments, which has the same effect as the
     * positional form used elsewhere. The only entries are EntireRange and SubRange; there are no
     * stock-scope objects.
     */
    sealed class MemberBrokerAccountDaily(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /**
         * Declared before EntireRange. The order of nested objects does not affect lookup, because
         * toUiType refers to each one by name.
         */
        data object SubRange : MemberBrokerAccountDaily(
            itemName = "",
            itemDescription = ""
        )

        /**
         * The amounts, return rate and market value in this sample are literal text, not values
         * computed here.
         */
        data object EntireRange : MemberBrokerAccountDaily(
            itemName = "持股當日損益通知(每日)",
            itemDescription = "06/16損益+1,234元。投資組合報酬率20.1%，市值123,456元"
        )
    }

    /**
     * Same two-entry shape as MemberBrokerAccountDaily. toUiType maps only EntireRange and
     * SubRange for it.
     */
    sealed class MemberBrokerAccountWeeklyReport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /**
         * Empty-string sub-range entry. It is returned for
         * DomainType.MemberBrokerAccountWeeklyReport.SubRange.
         */
        data object SubRange : MemberBrokerAccountWeeklyReport(
            itemName = "",
            itemDescription = ""
        )

        /**
         * The weekly sample adds a weekly total to the daily figures. All the numbers are fixed
         * text.
         */
        data object EntireRange : MemberBrokerAccountWeeklyReport(
            itemName = "持股累積損益通知(每周一次)",
            itemDescription = "06/16損益+1,234元，周損益+12,345元。投資組合報酬率20.1%，市值123,456元"
        )
    }

    /**
     * Two-entry category like the other member broker categories, with no stock-scope objects.
     */
    sealed class MemberBrokerStockRoi(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /**
         * Empty-string sub-range entry. It is returned for
         * DomainType.MemberBrokerStockRoi.SubRange.
         */
        data object SubRange : MemberBrokerStockRoi(
            itemName = "",
            itemDescription = ""
        )

        /**
         * The percentages in the sample are literal text. Nothing checks the stated threshold
         * against them.
         */
        data object EntireRange : MemberBrokerStockRoi(
            itemName = "持股損益異常",
            itemDescription = "恭喜您的持股(台積電)獲利超過10％！累積報酬率+30%"
        )
    }

    /**
     * A four-scope category. The toUiType branches for it cover all four of its objects.
     */
    sealed class StockChangeUnusual(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /** 個股漲跌異常 */
        data object EntireRange : StockChangeUnusual(
            itemName = "個股漲跌異常",
            itemDescription = "台積電(2330) 漲幅超過3%了"
        )

        /** 關注股 */
        data object FocusStock : StockChangeUnusual(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : StockChangeUnusual(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : StockChangeUnusual(
            itemName = "庫存股",
            itemDescription = ""
        )
    }

    /**
     * This category has no focus-stock scope, so its three objects match its three toUiType
     * branches.
     */
    sealed class PyramidAddingMethod(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /** 金字塔加碼法 */
        data object EntireRange : PyramidAddingMethod(
            itemName = "金字塔加碼法",
            itemDescription = "0050近20日累計回檔3.5%，目前股價45元"
        )

        /**
         * Scope label only, with an empty description.
         */
        data object CustomGroupStock : PyramidAddingMethod(
            itemName = "自選股",
            itemDescription = ""
        )

        /**
         * Scope label only, with an empty description. It is returned for
         * DomainType.PyramidAddingMethod.InventoryStock.
         */
        data object InventoryStock : PyramidAddingMethod(
            itemName = "庫存股",
            itemDescription = ""
        )
    }

    /**
     * A four-scope category. The toUiType branches map all four of its objects.
     */
    sealed class MainForceUnusual(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName = itemName,
        itemDescription = itemDescription
    ) {
        /** 主力買賣超異常 */
        data object EntireRange : MainForceUnusual(
            itemName = "主力買賣超異常",
            itemDescription = "台積電(2330)  主力買超異常！今日買超2506張"
        )

        /** 關注股 */
        data object FocusStock : MainForceUnusual(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : MainForceUnusual(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : MainForceUnusual(
            itemName = "庫存股",
            itemDescription = ""
        )
    }

    /** 話題 */
    sealed class DiscussionChessBoard(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 單一聊天室更新提醒 */
        data class SingleBoardUpdateNotification(
            override val itemName: String,
            override val itemDescription: String,
            /** 聊天室id */
            val boardId: Int,
            /** 聊天室icon url */
            val boardUrl: String
        ) : DiscussionChessBoard(itemName, itemDescription)

        /** 新話題通知(符合條件的有效文章) */
        data class NewTopicNotification(
            override val itemName: String,
            override val itemDescription: String
        ) : DiscussionChessBoard(itemName, itemDescription)
    }

    /** 情緒共振 */
    sealed class MoodResonance(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 大單 */
        data class LargeSingle(
            override val itemName: String,
            override val itemDescription: String
        ) : MoodResonance(itemName, itemDescription)

        /** 小單 */
        data class SmallSingle(
            override val itemName: String,
            override val itemDescription: String
        ) : MoodResonance(itemName, itemDescription)
    }

    /** 個股漲跌停 */
    sealed class StockHitLimit(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 關注股 */
        data object FocusStock : StockHitLimit(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : StockHitLimit(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : StockHitLimit(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 個股漲跌停 */
        data object EntireRange : StockHitLimit(
            itemName = "個股漲跌停",
            itemDescription = "台積電(2330) 漲停了！目前股價526.5元"
        )
    }

    /** 大盤漲跌 */
    data class TaiexUpDown(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股警示股 */
    data class StockWarning(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股成交量爆量2倍 */
    data class StockVolumeDouble(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    )

    /** 個股成交量異常 */
    sealed class StockVolumeUnusual(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(
        itemName,
        itemDescription
    ) {
        /** 關注股 */
        data object FocusStock : StockVolumeUnusual(
            itemName = "關注股",
            itemDescription = ""
        )

        /** 自選股 */
        data object CustomGroupStock : StockVolumeUnusual(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : StockVolumeUnusual(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : StockVolumeUnusual(
            itemName = "個股成交量異常",
            itemDescription = "台積電(2330) 成交量創歷史天量！目前成交量499張"
        )
    }

    /** 中長輪證智能報告 */
    sealed class MediumAndLongTermCertificateIntelligentReport(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 試搓價變動提醒 */
        data class SimulatedPriceChangeAlert(
            override val itemName: String,
            override val itemDescription: String
        ) : MediumAndLongTermCertificateIntelligentReport(itemName, itemDescription)
    }

    /** 當日盤後 \ 趨勢k線多空轉折 */
    sealed class TrendReversalAfterMarket(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TrendReversalAfterMarket(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TrendReversalAfterMarket(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TrendReversalAfterMarket(
            itemName = "當日盤後｜趨勢K線多空轉折",
            itemDescription = "台積電(2330)趨勢K線多翻空\n今日收盤價1780元(-3.26%)，留意風險"
        )
    }

    /** 盤中 \ 趨勢k線多空轉折 */
    sealed class TrendReversalInMarket(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TrendReversalInMarket(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TrendReversalInMarket(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TrendReversalInMarket(
            itemName = "盤中｜趨勢K線多空轉折",
            itemDescription = "台積電(2330)趨勢K線空翻多\n盤中股價1850元(+2.15%)，可多觀察"
        )
    }

    /** 個股集中買／賣超 */
    sealed class StockConcentratedBuySellOver(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 隔日沖賣超 */
        data object NextDayShortSellOver : StockConcentratedBuySellOver(
            itemName = "隔日沖賣超",
            itemDescription = "隔日沖賣超：華航(2610)、昇達(3689)、台塑(1301)"
        )

        /** 散戶買超 */
        data object RetailBuyOver : StockConcentratedBuySellOver(
            itemName = "散戶買超",
            itemDescription = "散戶買超(人均買超)：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /** 主力券商分點大買超 */
        data object LargeBrokerageFirmBuyOver : StockConcentratedBuySellOver(
            itemName = "主力券商分點大買超",
            itemDescription = "主力券商分點大買超：鉅亨證、富邦證各大買超"
        )

        /** 主力券商分點大賣超 */
        data object LargeBrokerageFirmSellOver : StockConcentratedBuySellOver(
            itemName = "主力券商分點大賣超",
            itemDescription = "主力券商分點大賣超：富邦證、美林證各大賣超"
        )
    }

    /** 歷史同期 \ 法人動向 */
    sealed class HistoricalInstitutionalTrends(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /**
         * Entries here are not split by stock group. Each object carries its own title and sample,
         * and toUiType has no branch that produces this category.
         */
        data object ForeignAndInvestmentTrustOverbought : HistoricalInstitutionalTrends(
            itemName = "外資投信連續大買超",
            itemDescription = "外資投信連續大買超：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /**
         * Has its own title and sample. It equals only itself, since it is a data object.
         */
        data object InvestmentConductSmallBuyOver : HistoricalInstitutionalTrends(
            itemName = "投信外資連續小買超",
            itemDescription = "投信外資連續小買超：昇達(3689)、台塑(1301)、日月光(3711)"
        )

        /**
         * Has its own title and sample text, both fixed.
         */
        data object MultipleInvestmentAheadEstimatedRevenue : HistoricalInstitutionalTrends(
            itemName = "月營收提前試搓",
            itemDescription = "月營收提前試搓：長榮(2603)、聯發科(2454)、群益投控(9933)"
        )

        /**
         * This object has the same simple name as the top-level sealed class HistoricalSamePeriod.
         * Inside this class body, the bare name resolves to this object, so code here must write
         * CustomNotificationItemType.HistoricalSamePeriod to reach the sealed class.
         */
        data object HistoricalSamePeriod : HistoricalInstitutionalTrends(
            itemName = "歷史同期",
            itemDescription = "歷史同期：台指期(TXF)轉正"
        )
    }

    /** 開盤關鍵提示 */
    sealed class OpenKeyHint(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 外資選擇權 OI動向(舊 外資選擇權- 淨多空增減提醒) */
        data object ForeignerOIChange : OpenKeyHint(
            itemName = "外資選擇權 OI動向",
            itemDescription = "外資選擇權 OI動向提醒"
        )

        /** 外資期貨- 開盤淨多空增減提醒 */
        data object ForeignFuturesOpenLongShortChange : OpenKeyHint(
            itemName = "外資期貨開盤淨多空增減提醒",
            itemDescription =
                "外資期貨開盤淨多空增減提醒\n今日開盤外資淨多單  1 萬口，未平倉淨多單 12 萬口"
        )

        /** 美股期貨開盤提醒 */
        data object UsStockFuturesAlert : OpenKeyHint(
            itemName = "美股期貨開盤提醒",
            itemDescription = "美股小道瓊開盤提醒"
        )
    }

    /** 融資券大增／減 */
    sealed class FinancingAndTicketIncreaseAndDecrease(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 融資增加 */
        data object FinancingIncrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融資增加",
            itemDescription = "融資增加：華航(2610)、昇達(3689)、台塑(1301)"
        )

        /** 融資減少 */
        data object FinancingDecrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融資減少",
            itemDescription = "融資減少：長榮(2603)、聯發科(2454)"
        )

        /** 融券增加 */
        data object TicketIncrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融券增加",
            itemDescription = "融券增加：華航(2610)\n、昇達(3689)"
        )

        /** 融券減少 */
        data object TicketDecrease : FinancingAndTicketIncreaseAndDecrease(
            itemName = "融券減少",
            itemDescription = "融券減少：長榮(2603)\n、聯發科(2454)"
        )
    }

    /** 今日除息提醒 */
    sealed class TodayExDividendReminder(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自選股 */
        data object CustomGroupStock : TodayExDividendReminder(
            itemName = "自選股",
            itemDescription = ""
        )

        /** 庫存股 */
        data object InventoryStock : TodayExDividendReminder(
            itemName = "庫存股",
            itemDescription = ""
        )

        /** 全市場 */
        data object EntireRange : TodayExDividendReminder(
            itemName = "今日除息提醒",
            itemDescription = "0050今日除息：每股配送0.4元，參考價51.1元"
        )
    }

    /** 大盤多空轉折 */
    sealed class TaiexBullAndBear(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 盤中 */
        data object InMarket : TaiexBullAndBear(
            itemName = "盤中｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多翻空\n盤中指數30400，可多觀察"
        )

        /** 隔日 */
        data object NextDay : TaiexBullAndBear(
            itemName = "隔日｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多空轉折\n盤中指數30400，可多觀察"
        )

        /** 當日盤後 */
        data object AfterMarket : TaiexBullAndBear(
            itemName = "當日盤後｜趨勢K線多空轉折",
            itemDescription = "加權指數(TAIEX)趨勢K線多空轉折\n加權收盤指數為30400點，貴賓們可多觀察"
        )
    }

    /** 美股收盤資訊 */
    sealed class UsStockClosingInfo(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 道瓊工業指數 */
        data object DowJonesIndex : UsStockClosingInfo(
            itemName = "道瓊工業指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )

        /** 那斯達克指數 */
        data object NasdaqIndex : UsStockClosingInfo(
            itemName = "那斯達克指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )

        /** 費城半導體指數 */
        data object PhlSemiconductorIndex : UsStockClosingInfo(
            itemName = "費城半導體指數",
            itemDescription = "標普500指數：5500.45（+1.25%）"
        )
    }

    /** 創新高 \ 歷史同期 */
    sealed class HistoricalSamePeriod(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 加權指數創新高 */
        data object CreateTaiexHigh : HistoricalSamePeriod(
            itemName = "加權指數創新高",
            itemDescription = "台股創新高！加權指數大漲2.3%收34059點"
        )

        /** 台指期轉正 */
        data object TxfChangePositive : HistoricalSamePeriod(
            itemName = "台指期轉正",
            itemDescription = "台指期 正2轉正1"
        )

        /** 9天中有7天收紅 */
        data object ThereWere7Days : HistoricalSamePeriod(
            itemName = "9天中有7天收紅",
            itemDescription = "9天中有7天收紅，按讚支持看漲的，送出愛心支持看跌的"
        )
    }

    /** 自動化選股  */
    sealed class AutomatedStockSelection(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 自動化選股 */
        data object AutomatedStockSelection : CustomNotificationItemType.AutomatedStockSelection(
            "0050成份股創今年以來新高VIX下降創本月新低　10支金融股領先類股",
            "0050成份股創今年以來新高VIX下降創本月新低　10支金融股領先類股"
        )
    }

    /** 開盤意涵  */
    sealed class OpeningSignificance(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 開盤意涵 */
        data object OpeningSignificance : CustomNotificationItemType.OpeningSignificance(
            "主力期貨多空成交比即時資料提醒。",
            "主力期貨多空成交比3.25(多/空比3.25:1)　創同期10日新高　空方受壓加重"
        )
    }

    /** 多空成交比即時資料提醒  */
    sealed class MultiPolarTradingRatio(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 多空成交比即時資料提醒 */
        data object MultiPolarTradingRatio : CustomNotificationItemType.MultiPolarTradingRatio(
            "主力期貨多空成交比3.25：1",
            "主力期貨多空成交比3.25：1　創同期10日新高　空方壓力加重"
        )
    }

    /** 逢低買進訊號  */
    sealed class LowBuyingSignal(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 逢低買進訊號 */
        data object LowBuyingSignal : CustomNotificationItemType.LowBuyingSignal(
            "當日逢低點買進訊號",
            "0050(2023-08-09)進入超賣狀況且出現逢低買進訊號，近期可回檔超賣後，關注逢低買進訊號的進場機會"
        )
    }

    /** 家數出現偏離  */
    sealed class TheNumberHasDeviation(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 家數出現偏離 */
        data object TheNumberHasDeviation : CustomNotificationItemType.TheNumberHasDeviation(
            "上庸品牌後警報",
            "上庸品牌後警報...   上漲家數出現偏離的情況，可能會使得大盤繼續上涨走上修正格局"
        )
    }

    /** 每日Smart Plan懶人包  */
    sealed class EveryDaySmartPlan(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /** 每日Smart Plan懶人包 */
        data object EveryDaySmartPlan : CustomNotificationItemType.EveryDaySmartPlan(
            "每日Smart Plan懶人包",
            "【 0050 每日 Smart Plan 總結】今天分批布下四筆單子，後續靠你自己進退場，加油／By AI-Robot"
        )
    }

    // 趨勢翻轉訊號
    sealed class TrendReversalSignalConfirmation(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * The whole-range entry of the signal confirmation category. The closing price and
         * percentage in the sample are literal text. toUiType maps
         * DomainType.TrendReversalSignalConfirmation.EntireRange here.
         */
        data object EntireRange : TrendReversalSignalConfirmation(
            itemName = "次日盤後｜訊號驗證",
            itemDescription = "台積電(2330)趨勢K線翻多跌回\n今日收盤價1840元(-1.88%)，訊號出現變化"
        )

        /**
         * Scope label only. This category has no focus-stock entry.
         */
        data object InventoryStock : TrendReversalSignalConfirmation(
            itemName = "庫存股",
            itemDescription = ""
        )

        /**
         * Scope label only, with an empty description. It is the last object returned by toUiType.
         */
        data object CustomGroupStock : TrendReversalSignalConfirmation(
            itemName = "自選股",
            itemDescription = ""
        )
    }

    // 加權平均線
    sealed class WeightedAverageLine(
        override val itemName: String,
        override val itemDescription: String
    ) : CustomNotificationItemType(itemName, itemDescription) {
        /**
         * The whole-range entry. Its title names three moving-average periods, while the sample
         * text describes only a single case.
         */
        data object EntireRange : WeightedAverageLine(
            itemName = "均線加碼法(月線/季線/年線)",
            itemDescription = "0050股價跌破月線，目前股價45元"
        )

        /**
         * Scope label only, with an empty description. It is returned for
         * DomainType.WeightedAverageLine.InventoryStock.
         */
        data object InventoryStock : WeightedAverageLine(
            itemName = "庫存股",
            itemDescription = ""
        )

        /**
         * Scope label only. Like the inventory entry, its description is empty.
         */
        data object CustomGroupStock : WeightedAverageLine(
            itemName = "自選股",
            itemDescription = ""
        )
    }

    /**
     * The companion gives the type a Companion to attach extension functions or properties to, so
     * they can be called as CustomNotificationItemType.name(). Removing it would break any such
     * extensions. toUiType is declared inside it and called as
     * CustomNotificationItemType.toUiType(domainType).
     */
    companion object {

        // Maps each domain item type to the UI item type of the same name.
        fun toUiType(type: DomainType): CustomNotificationItemType =
            when (type) {
                // The when compares the argument with each branch value for equality, top to
                // bottom, and returns the first match. It is the expression body and has no else,
                // so the compiler accepts it only if these branches cover every DomainType value;
                // adding a domain object without a branch here stops the build. For example,
                // DomainType.StockHitLimit.FocusStock misses the first three branches, matches the
                // fourth and yields StockHitLimit.FocusStock, whose itemName is "關注股" and whose
                // itemDescription is "". Unqualified names resolve to the UI classes because this
                // companion sits inside CustomNotificationItemType.
                DomainType.StockHitLimit.EntireRange -> StockHitLimit.EntireRange
                DomainType.StockHitLimit.CustomGroupStock -> StockHitLimit.CustomGroupStock
                DomainType.StockHitLimit.InventoryStock -> StockHitLimit.InventoryStock
                DomainType.StockHitLimit.FocusStock -> StockHitLimit.FocusStock

                // Four-scope category: each domain object maps to the UI object of the same path.
                DomainType.StockChangeUnusual.EntireRange -> StockChangeUnusual.EntireRange
                DomainType.StockChangeUnusual.CustomGroupStock -> StockChangeUnusual.CustomGroupStock
                DomainType.StockChangeUnusual.InventoryStock -> StockChangeUnusual.InventoryStock
                DomainType.StockChangeUnusual.FocusStock -> StockChangeUnusual.FocusStock

                // Four branches, one per scope, for the volume category.
                DomainType.StockVolumeUnusual.EntireRange -> StockVolumeUnusual.EntireRange
                DomainType.StockVolumeUnusual.CustomGroupStock -> StockVolumeUnusual.CustomGroupStock
                DomainType.StockVolumeUnusual.InventoryStock -> StockVolumeUnusual.InventoryStock
                DomainType.StockVolumeUnusual.FocusStock -> StockVolumeUnusual.FocusStock

                // The weekly, monthly and quarterly average groups have the same four-branch
                // shape. Each group's branches return only objects from its own category.
                DomainType.BreakWeekAverage.EntireRange -> BreakWeekAverage.EntireRange
                DomainType.BreakWeekAverage.CustomGroupStock -> BreakWeekAverage.CustomGroupStock
                DomainType.BreakWeekAverage.InventoryStock -> BreakWeekAverage.InventoryStock
                DomainType.BreakWeekAverage.FocusStock -> BreakWeekAverage.FocusStock

                DomainType.BreakMonthAverage.EntireRange -> BreakMonthAverage.EntireRange
                DomainType.BreakMonthAverage.CustomGroupStock -> BreakMonthAverage.CustomGroupStock
                DomainType.BreakMonthAverage.InventoryStock -> BreakMonthAverage.InventoryStock
                DomainType.BreakMonthAverage.FocusStock -> BreakMonthAverage.FocusStock

                DomainType.BreakQuarterAverage.EntireRange -> BreakQuarterAverage.EntireRange
                DomainType.BreakQuarterAverage.CustomGroupStock -> BreakQuarterAverage.CustomGroupStock
                DomainType.BreakQuarterAverage.InventoryStock -> BreakQuarterAverage.InventoryStock
                DomainType.BreakQuarterAverage.FocusStock -> BreakQuarterAverage.FocusStock

                // Four-branch group for the legal-person category.
                DomainType.LegalPersonUnusual.EntireRange -> LegalPersonUnusual.EntireRange
                DomainType.LegalPersonUnusual.CustomGroupStock -> LegalPersonUnusual.CustomGroupStock
                DomainType.LegalPersonUnusual.InventoryStock -> LegalPersonUnusual.InventoryStock
                DomainType.LegalPersonUnusual.FocusStock -> LegalPersonUnusual.FocusStock

                // Four-branch group for the main-force category.
                DomainType.MainForceUnusual.EntireRange -> MainForceUnusual.EntireRange
                DomainType.MainForceUnusual.CustomGroupStock -> MainForceUnusual.CustomGroupStock
                DomainType.MainForceUnusual.InventoryStock -> MainForceUnusual.InventoryStock
                DomainType.MainForceUnusual.FocusStock -> MainForceUnusual.FocusStock

                // Four-branch group for the day-trade broker category.
                DomainType.DayTradeBrokerStepIn.EntireRange -> DayTradeBrokerStepIn.EntireRange
                DomainType.DayTradeBrokerStepIn.CustomGroupStock -> DayTradeBrokerStepIn.CustomGroupStock
                DomainType.DayTradeBrokerStepIn.InventoryStock -> DayTradeBrokerStepIn.InventoryStock
                DomainType.DayTradeBrokerStepIn.FocusStock -> DayTradeBrokerStepIn.FocusStock

                // Four-branch group for the close-price category.
                DomainType.ClosePriceUnusual.EntireRange -> ClosePriceUnusual.EntireRange
                DomainType.ClosePriceUnusual.CustomGroupStock -> ClosePriceUnusual.CustomGroupStock
                DomainType.ClosePriceUnusual.InventoryStock -> ClosePriceUnusual.InventoryStock
                DomainType.ClosePriceUnusual.FocusStock -> ClosePriceUnusual.FocusStock

                // ImportantEvent has one flat entry and three nested scope classes. This branch
                // covers the flat entry, and the groups below cover each nested scope entry by
                // entry.
                DomainType.ImportantEvent.EntireRange -> ImportantEvent.EntireRange
                // The custom-group scope has eleven branches, starting with its Entire object, the
                // only one in the scope with a name. The other objects all carry empty strings.
                DomainType.ImportantEvent.CustomGroupStock.EntireCustomGroup -> ImportantEvent.CustomGroupStock.EntireCustomGroup
                DomainType.ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement -> ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.FinancialReportAnnouncement -> ImportantEvent.CustomGroupStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.SelfProfitAnnouncement -> ImportantEvent.CustomGroupStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.ImportantDecisionAnnouncement -> ImportantEvent.CustomGroupStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.CashCapitalIncrease -> ImportantEvent.CustomGroupStock.CashCapitalIncrease
                DomainType.ImportantEvent.CustomGroupStock.DisposalAndNoticeEvent -> ImportantEvent.CustomGroupStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.CustomGroupStock.TradeChangeAnnouncement -> ImportantEvent.CustomGroupStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.CustomGroupStock.ExecutivePersonnelChange -> ImportantEvent.CustomGroupStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.CustomGroupStock.MediaClarification -> ImportantEvent.CustomGroupStock.MediaClarification
                DomainType.ImportantEvent.CustomGroupStock.LargeTransaction -> ImportantEvent.CustomGroupStock.LargeTransaction

                // The inventory scope has the same eleven branches as the custom-group scope. Each
                // returns the inventory object, even where a custom-group object has the same
                // simple name.
                DomainType.ImportantEvent.InventoryStock.EntireInventoryStock -> ImportantEvent.InventoryStock.EntireInventoryStock
                DomainType.ImportantEvent.InventoryStock.MonthRevenueAnnouncement -> ImportantEvent.InventoryStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.InventoryStock.FinancialReportAnnouncement -> ImportantEvent.InventoryStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.InventoryStock.SelfProfitAnnouncement -> ImportantEvent.InventoryStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.InventoryStock.ImportantDecisionAnnouncement -> ImportantEvent.InventoryStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.InventoryStock.CashCapitalIncrease -> ImportantEvent.InventoryStock.CashCapitalIncrease
                DomainType.ImportantEvent.InventoryStock.DisposalAndNoticeEvent -> ImportantEvent.InventoryStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.InventoryStock.TradeChangeAnnouncement -> ImportantEvent.InventoryStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.InventoryStock.ExecutivePersonnelChange -> ImportantEvent.InventoryStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.InventoryStock.MediaClarification -> ImportantEvent.InventoryStock.MediaClarification
                DomainType.ImportantEvent.InventoryStock.LargeTransaction -> ImportantEvent.InventoryStock.LargeTransaction

                // The focus scope has eleven branches. The first returns the entry whose name is
                // written as a Unicode-escaped literal.
                DomainType.ImportantEvent.FocusStock.EntireFocusStock -> ImportantEvent.FocusStock.EntireFocusStock
                DomainType.ImportantEvent.FocusStock.MonthRevenueAnnouncement -> ImportantEvent.FocusStock.MonthRevenueAnnouncement
                DomainType.ImportantEvent.FocusStock.FinancialReportAnnouncement -> ImportantEvent.FocusStock.FinancialReportAnnouncement
                DomainType.ImportantEvent.FocusStock.SelfProfitAnnouncement -> ImportantEvent.FocusStock.SelfProfitAnnouncement
                DomainType.ImportantEvent.FocusStock.ImportantDecisionAnnouncement -> ImportantEvent.FocusStock.ImportantDecisionAnnouncement
                DomainType.ImportantEvent.FocusStock.CashCapitalIncrease -> ImportantEvent.FocusStock.CashCapitalIncrease
                DomainType.ImportantEvent.FocusStock.DisposalAndNoticeEvent -> ImportantEvent.FocusStock.DisposalAndNoticeEvent
                DomainType.ImportantEvent.FocusStock.TradeChangeAnnouncement -> ImportantEvent.FocusStock.TradeChangeAnnouncement
                DomainType.ImportantEvent.FocusStock.ExecutivePersonnelChange -> ImportantEvent.FocusStock.ExecutivePersonnelChange
                DomainType.ImportantEvent.FocusStock.MediaClarification -> ImportantEvent.FocusStock.MediaClarification
                DomainType.ImportantEvent.FocusStock.LargeTransaction -> ImportantEvent.FocusStock.LargeTransaction

                // The member broker categories each have only two branches, EntireRange and
                // SubRange, matching their two objects.
                DomainType.MemberBrokerAccountDaily.EntireRange -> MemberBrokerAccountDaily.EntireRange
                DomainType.MemberBrokerAccountDaily.SubRange -> MemberBrokerAccountDaily.SubRange

                DomainType.MemberBrokerAccountWeeklyReport.EntireRange -> MemberBrokerAccountWeeklyReport.EntireRange
                DomainType.MemberBrokerAccountWeeklyReport.SubRange -> MemberBrokerAccountWeeklyReport.SubRange

                DomainType.MemberBrokerStockRoi.EntireRange -> MemberBrokerStockRoi.EntireRange
                DomainType.MemberBrokerStockRoi.SubRange -> MemberBrokerStockRoi.SubRange

                // From here on, most groups have three branches: whole range, custom group and
                // inventory, with no focus scope.
                DomainType.WeightedAverageLine.EntireRange -> WeightedAverageLine.EntireRange
                DomainType.WeightedAverageLine.CustomGroupStock -> WeightedAverageLine.CustomGroupStock
                DomainType.WeightedAverageLine.InventoryStock -> WeightedAverageLine.InventoryStock

                DomainType.PyramidAddingMethod.EntireRange -> PyramidAddingMethod.EntireRange
                DomainType.PyramidAddingMethod.CustomGroupStock -> PyramidAddingMethod.CustomGroupStock
                DomainType.PyramidAddingMethod.InventoryStock -> PyramidAddingMethod.InventoryStock

                DomainType.DividendAnnouncement.EntireRange -> DividendAnnouncement.EntireRange
                DomainType.DividendAnnouncement.CustomGroupStock -> DividendAnnouncement.CustomGroupStock
                DomainType.DividendAnnouncement.InventoryStock -> DividendAnnouncement.InventoryStock

                DomainType.ExDividendDateAnnouncement.EntireRange -> ExDividendDateAnnouncement.EntireRange
                DomainType.ExDividendDateAnnouncement.CustomGroupStock -> ExDividendDateAnnouncement.CustomGroupStock
                DomainType.ExDividendDateAnnouncement.InventoryStock -> ExDividendDateAnnouncement.InventoryStock

                // The dividend deposit category has only EntireRange and SubRange. The SubRange
                // branch returns the empty-string object.
                DomainType.InventoryStockDividendDeposit.EntireRange -> InventoryStockDividendDeposit.EntireRange
                DomainType.InventoryStockDividendDeposit.SubRange -> InventoryStockDividendDeposit.SubRange

                DomainType.TodayExDividendReminder.EntireRange -> TodayExDividendReminder.EntireRange
                DomainType.TodayExDividendReminder.CustomGroupStock -> TodayExDividendReminder.CustomGroupStock
                DomainType.TodayExDividendReminder.InventoryStock -> TodayExDividendReminder.InventoryStock

                DomainType.DividendFillTracking.EntireRange -> DividendFillTracking.EntireRange
                DomainType.DividendFillTracking.CustomGroupStock -> DividendFillTracking.CustomGroupStock
                DomainType.DividendFillTracking.InventoryStock -> DividendFillTracking.InventoryStock

                // The ETF holding-change category also pairs EntireRange with an empty-string
                // SubRange.
                DomainType.ActiveEtfHoldingChange.EntireRange -> ActiveEtfHoldingChange.EntireRange
                DomainType.ActiveEtfHoldingChange.SubRange -> ActiveEtfHoldingChange.SubRange

                // The intraday and after-market trend categories are separate UI classes, so each
                // domain object maps to its own class and never to the other one.
                DomainType.TrendReversalInMarket.EntireRange -> TrendReversalInMarket.EntireRange
                DomainType.TrendReversalInMarket.CustomGroupStock -> TrendReversalInMarket.CustomGroupStock
                DomainType.TrendReversalInMarket.InventoryStock -> TrendReversalInMarket.InventoryStock

                DomainType.TrendReversalAfterMarket.EntireRange -> TrendReversalAfterMarket.EntireRange
                DomainType.TrendReversalAfterMarket.CustomGroupStock -> TrendReversalAfterMarket.CustomGroupStock
                DomainType.TrendReversalAfterMarket.InventoryStock -> TrendReversalAfterMarket.InventoryStock

                // Last group of the mapping. Categories with no branch anywhere above are never
                // returned by toUiType.
                DomainType.TrendReversalSignalConfirmation.EntireRange -> TrendReversalSignalConfirmation.EntireRange
                DomainType.TrendReversalSignalConfirmation.CustomGroupStock -> TrendReversalSignalConfirmation.CustomGroupStock
                DomainType.TrendReversalSignalConfirmation.InventoryStock -> TrendReversalSignalConfirmation.InventoryStock
            }
    }
}
/**
 * 自選股、庫存、全體市場名稱
 */
const val CUSTOM_NOTIFICATION_ITEM_NAME_EMPTY: String = ""

/**
 * 自選股、庫存、全體市場描述
 */
const val CUSTOM_NOTIFICATION_ITEM_DESCRIPTION_EMPTY: String = ""
