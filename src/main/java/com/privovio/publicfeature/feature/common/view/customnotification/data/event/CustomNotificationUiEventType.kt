/*
 * Models a closed set of stock-event notification kinds, each a singleton holding a display name,
 * a fixed sample message and the push types that can be turned on for that event. Every kind pairs
 * each of three range types with the subtype of BranchPushType.StockEvent for the same event and
 * range. A caller that knows the event and the range the user picked can therefore find the push
 * type to set. The companion list gathers the ten kinds in one fixed order for callers that walk
 * or render them. The objects keep only values fixed when they are built, and nothing here is
 * mutated.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.event

import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

/**
 * Base of the ten notification kinds: typeName is the label shown for the kind, and description is
 * a constant example sentence, not text taken from a real event. In every subtype,
 * branchPushTypeItemList holds exactly three items in the order CustomGroup, Inventory,
 * FocusStock, so code that reads them by position or shows them in list order sees that sequence.
 * Each item's push type comes from the BranchPushType branch named like the subtype. For example,
 * MonthRevenueAnnouncement's Inventory item carries
 * BranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock. Because the class is sealed,
 * a when over it can be exhaustive, so a new subtype makes such when expressions fail to compile
 * until they handle it.
 */
sealed class CustomNotificationUiEventType(
    /**
     * 名稱
     */
    val typeName: String,
    /**
     * 描述
     */
    val description: String,
    /**
     * 另外項目
     * 自選股、庫存股、自訂標籤
     */
    val branchPushTypeItemList: List<CustomNotificationEvenBranchTypeItem>
){

    /**
     * 月營收公告
     */
    data object MonthRevenueAnnouncement: CustomNotificationUiEventType(
            typeName = "月營收公告",
            description= "台積電(2330) 月營收創歷史新高",
            branchPushTypeItemList = listOf(
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                        branchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.CustomGroupStock
                    ),
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                        branchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock
                    ),
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                        branchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.FocusStock
                    )
            )
    )

    /**
     * 財報公告
     */
    data object FinancialReportAnnouncement: CustomNotificationUiEventType(
        typeName = "財報公告",
        description= "台積電(2330) 公告 2021 Q4 財報，EPS 15元",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.FocusStock
            )
        )
    )

    /**
     * 自結獲利公告
     */
    data object SelfProfitAnnouncement: CustomNotificationUiEventType(
        typeName = "自結獲利公告",
        description= "台積電(2330) 公告最新自結獲利，最近一季累計 EPS 15元",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.FocusStock
            )
        )
    )

    /**
     * 重要決策公告
     */
    data object ImportantDecisionAnnouncement: CustomNotificationUiEventType(
        typeName = "重要決策公告",
        description= "台積電(2330) 董事會決議買回庫藏股",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.FocusStock
            )
        )
    )

    /**
     * 現金增資
     */
    data object CashCapitalIncrease: CustomNotificationUiEventType(
            typeName = "現金增資",
            description= "台積電(2330) 即將進行現金增資",
            branchPushTypeItemList = listOf(
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                        branchPushType = BranchPushType.StockEvent.CashCapitalIncrease.CustomGroupStock
                    ),
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                        branchPushType = BranchPushType.StockEvent.CashCapitalIncrease.InventoryStock
                    ),
                    CustomNotificationEvenBranchTypeItem(
                        customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                        branchPushType = BranchPushType.StockEvent.CashCapitalIncrease.FocusStock
                    )
            )
    )

    /**
     * 處置與注意事件
     */
    data object DisposalAndNoticeEvent: CustomNotificationUiEventType(
        typeName = "處置與注意事件",
        description= "台積電(2330) 04/12 起列為注意股/處置股",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.FocusStock
            )
        )
    )

    /**
     * 變更交易公告
     */
    data object TradeChangeAnnouncement: CustomNotificationUiEventType(
        typeName = "變更交易公告",
        description= "台積電(2330) 將於 08/31 起變更交易方式，買賣時應收足款券",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.FocusStock
            )
        )
    )

    /**
     * 高層人事異動
     */
    data object ExecutivePersonnelChange: CustomNotificationUiEventType(
        typeName = "高層人事異動",
        description= "台積電(2330) 發布高層人事異動",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.FocusStock
            )
        )
    )

    /**
     * 媒體澄清
     */
    data object MediaClarification: CustomNotificationUiEventType(
        typeName = "媒體澄清",
        description= "台積電(2330) 澄清自由時報及工商時報報導",
        branchPushTypeItemList = listOf(
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                branchPushType = BranchPushType.StockEvent.MediaClarification.CustomGroupStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                branchPushType = BranchPushType.StockEvent.MediaClarification.InventoryStock
            ),
            CustomNotificationEvenBranchTypeItem(
                customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                branchPushType = BranchPushType.StockEvent.MediaClarification.FocusStock
            )
        )
    )

    /**
     * 鉅額交易
     */
    data object LargeTransaction : CustomNotificationUiEventType(
            typeName = "鉅額交易",
            description = "台積電(2330) 今日鉅額交易，總計499張，共999萬元",
            branchPushTypeItemList = listOf(
                CustomNotificationEvenBranchTypeItem(
                    customNotificationRangeType = CustomNotificationEventRangeType.CustomGroup,
                    branchPushType = BranchPushType.StockEvent.LargeTransaction.CustomGroupStock
                ),
                CustomNotificationEvenBranchTypeItem(
                    customNotificationRangeType = CustomNotificationEventRangeType.Inventory,
                    branchPushType = BranchPushType.StockEvent.LargeTransaction.InventoryStock
                ),
                CustomNotificationEvenBranchTypeItem(
                    customNotificationRangeType = CustomNotificationEventRangeType.FocusStock,
                    branchPushType = BranchPushType.StockEvent.LargeTransaction.FocusStock
                )
            )
    )

    /**
     * Holds only the shared list of kinds. There is no lookup by name or push type here, so a
     * caller matching a BranchPushType back to its kind has to search the items of each entry in
     * all.
     */
    companion object{
        // A custom getter, so every read builds a new list rather than handing out one stored
        // instance. It holds ten entries in the order the objects are declared, from
        // MonthRevenueAnnouncement to LargeTransaction. The entries are data object singletons, so
        // contains and indexOf find the same instances that callers hold. A new subtype does not
        // show up here unless it is added by hand, even though the sealed hierarchy would accept
        // it.
        val all: List<CustomNotificationUiEventType>
            get() = listOf(
                MonthRevenueAnnouncement,
                FinancialReportAnnouncement,
                SelfProfitAnnouncement,
                ImportantDecisionAnnouncement,
                CashCapitalIncrease,
                DisposalAndNoticeEvent,
                TradeChangeAnnouncement,
                ExecutivePersonnelChange,
                MediaClarification,
                LargeTransaction
            )
    }
}
