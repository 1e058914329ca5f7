/*
 * Builds a fixed tree of notification toggle settings for one requested app and stock scope,
 * creating new item and group instances on every call and keeping no state between calls. The
 * invoke operator reads only the concrete CustomNotificationType and hands control to one of four
 * private builders. Each builder creates child items, and each child pairs a
 * CustomNotificationItemType with its default BranchPushType. The builder attaches the children to
 * ParentCustomNotificationItem nodes through addItem and wraps the parents in
 * CustomNotificationGroup values. The returned lists keep the order written in each builder's
 * listOf calls, so reordering those arguments reorders the result.
 */
package com.privovio.publicfeature.domain.usecase.customnotification

import com.privovio.publicfeature.domain.model.customnotification.group.CustomNotificationGroup
import com.privovio.publicfeature.domain.model.customnotification.group.CustomNotificationGroupType
import com.privovio.publicfeature.domain.model.customnotification.item.ChildCustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItem
import com.privovio.publicfeature.domain.model.customnotification.item.CustomNotificationItemType
import com.privovio.publicfeature.domain.model.customnotification.item.ParentCustomNotificationItem
import com.privovio.publicfeature.domain.usecase.customnotification.data.CustomNotificationType
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

/**
 * 取得【自訂通知開關】清單
 *
 */
class GetCustomNotificationByAppUseCase {

    /**
     * Dispatches on the concrete request type. The when is used as the return expression with no
     * else branch, so the compiler requires these four is-checks to cover every subtype. Adding a
     * new CustomNotificationType subtype therefore fails to compile here until it gets its own
     * builder. No property of the request is read, so two instances of the same subtype always
     * produce equal-shaped trees. For example, ChipK.Inventory yields one group holding three
     * single-child parents.
     */
    operator fun invoke(request: CustomNotificationType): List<CustomNotificationGroup> {
        return when (request) {
            is CustomNotificationType.ChipK.Stock -> getChipKStockCustomNotificationGroup()
            is CustomNotificationType.ChipK.Inventory -> getChipKInventoryCustomNotificationGroup()
            is CustomNotificationType.ETFChoice -> getETFChoiceCustomNotificationGroup()
            is CustomNotificationType.SuperTrendK.Stock -> getSuperTrendKStockCustomNotificationGroup()
        }
    }

    /**
     * 取得【自訂通知開關】清單 - ChipK App 股票
     */
    private fun getChipKStockCustomNotificationGroup(): List<CustomNotificationGroup> {

        // 盤中價量監控 -------------------------------------------------------------------------

        /*
            盤中價量監控 - 漲跌停股票
         */

        val stockHitLimitCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockHitLimit.CustomGroupStock,
                defaultBranchPushType = BranchPushType.StockHitLimit.CustomGroupStock,
            )
        // The inventory-scope child differs from the custom-group child only in its nested
        // subtype. The item type and the default push type must name the same family and scope:
        // here StockHitLimit.InventoryStock is paired with
        // BranchPushType.StockHitLimit.InventoryStock. Mixing families would bind this toggle to
        // another alert's default.
        val stockHitLimitInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockHitLimit.InventoryStock,
                defaultBranchPushType = BranchPushType.StockHitLimit.InventoryStock,
            )
        // The focus-scope child completes the three scopes used by every alert in this builder.
        // Across the price, average-line and after-market sections there are 3 + 3 + 4 = 10
        // parents, each with three children, so 30 children come before the event section.
        val stockHitLimitFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockHitLimit.FocusStock,
                defaultBranchPushType = BranchPushType.StockHitLimit.FocusStock,
            )
        // The parent takes the EntireRange variant of the same family and is built without a
        // defaultBranchPushType argument. Its role in this builder is to hold the three scoped
        // children of one alert kind.
        val stockHitLimitParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.StockHitLimit.EntireRange,
        )
        // Unlike the other parents, this apply is a separate statement and its return value is
        // discarded. That is harmless here, because apply runs on the object the val already
        // holds, so the parent ends up in the same state as the chained form used below.
        stockHitLimitParent.apply {
            // Children go in custom-group, inventory, focus order. Every three-scope parent in
            // this file keeps that order, so a new scope should be added at the same position in
            // each family to keep the lists aligned.
            addItem(stockHitLimitCustomGroup)
            addItem(stockHitLimitInventory)
            // After this call the parent holds all three scoped children. It is listed first in
            // priceAndVolumeMonitorGroup, ahead of the price-change and volume parents.
            addItem(stockHitLimitFocus)
        }

        /*
            盤中價量監控 - 股價異常
         */
        val stockChangeUnusualCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockChangeUnusual.CustomGroupStock,
                defaultBranchPushType = BranchPushType.StockChangeUnusual.CustomGroupStock,
            )
        // Uses the same three-scope shape as the limit-hit alert but takes its pair from the
        // StockChangeUnusual family in both type hierarchies.
        val stockChangeUnusualInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockChangeUnusual.InventoryStock,
                defaultBranchPushType = BranchPushType.StockChangeUnusual.InventoryStock,
            )
        // The focus child keeps the pairing rule: StockChangeUnusual.FocusStock with
        // BranchPushType.StockChangeUnusual.FocusStock.
        val stockChangeUnusualFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockChangeUnusual.FocusStock,
                defaultBranchPushType = BranchPushType.StockChangeUnusual.FocusStock,
            )
        // A chained apply returns its receiver, so stockChangeUnusualParent already holds its
        // children by the time it is placed in the price-and-volume group below.
        val stockChangeUnusualParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.StockChangeUnusual.EntireRange,
        ).apply {
            // Attaches the children in the shared custom-group, inventory, focus order.
            addItem(stockChangeUnusualCustomGroup)
            addItem(stockChangeUnusualInventory)
            addItem(stockChangeUnusualFocus)
        }

        /*
            盤中價量監控 - 量能異常
         */
        val stockVolumeUnusualCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockVolumeUnusual.CustomGroupStock,
                defaultBranchPushType = BranchPushType.StockVolumeUnusual.CustomGroupStock,
            )
        // The volume alert repeats the pattern with the StockVolumeUnusual variants; its inventory
        // child pairs StockVolumeUnusual.InventoryStock with the matching push type.
        val stockVolumeUnusualInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockVolumeUnusual.InventoryStock,
                defaultBranchPushType = BranchPushType.StockVolumeUnusual.InventoryStock,
            )
        // The focus child for volume alerts pairs StockVolumeUnusual.FocusStock with
        // BranchPushType.StockVolumeUnusual.FocusStock.
        val stockVolumeUnusualFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.StockVolumeUnusual.FocusStock,
                defaultBranchPushType = BranchPushType.StockVolumeUnusual.FocusStock,
            )
        // This is the third and last parent of the intraday price-and-volume group, which
        // therefore lists exactly three parents: limit hit, price change, volume.
        val stockVolumeUnusualParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.StockVolumeUnusual.EntireRange,
        ).apply {
            // The same three children are attached in the same scope order as the other two
            // parents in this section.
            addItem(stockVolumeUnusualCustomGroup)
            addItem(stockVolumeUnusualInventory)
            addItem(stockVolumeUnusualFocus)
        }

        /*
            盤中價量監控 - 所有範圍
         */
        val priceAndVolumeMonitorGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.PriceAndVolumeMonitorInMarket,
            customNotificationItems = listOf(stockHitLimitParent, stockChangeUnusualParent, stockVolumeUnusualParent),
        )

        // ---------------------------------------------------------------------------------

        // 均線監控盤中 ---------------------------------------------------------------------------

        /*
            均線監控盤中 - 站上週均線
         */
        val breakWeekAverageCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakWeekAverage.CustomGroupStock,
                defaultBranchPushType = BranchPushType.BreakWeekAverage.CustomGroupStock,
            )
        // The average-line section reuses the three-scope layout; this child pairs
        // BreakWeekAverage.InventoryStock with its matching push type.
        val breakWeekAverageInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakWeekAverage.InventoryStock,
                defaultBranchPushType = BranchPushType.BreakWeekAverage.InventoryStock,
            )
        // The focus scope for the weekly line pairs BreakWeekAverage.FocusStock with
        // BranchPushType.BreakWeekAverage.FocusStock.
        val breakWeekAverageFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakWeekAverage.FocusStock,
                defaultBranchPushType = BranchPushType.BreakWeekAverage.FocusStock,
            )
        // Holds the three weekly-line children. It is the first of three parents in
        // averagePriceLineGroup, ordered week, month, quarter.
        val breakWeekAverageParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.BreakWeekAverage.EntireRange,
        ).apply {
            // The children follow the file-wide scope order.
            addItem(breakWeekAverageCustomGroup)
            addItem(breakWeekAverageInventory)
            addItem(breakWeekAverageFocus)
        }

        /*
           均線監控盤中 - 站上月均線
        */
        val breakMonthAverageCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakMonthAverage.CustomGroupStock,
                defaultBranchPushType = BranchPushType.BreakMonthAverage.CustomGroupStock,
            )
        // The monthly line's inventory child draws both of its types from the BreakMonthAverage
        // family.
        val breakMonthAverageInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakMonthAverage.InventoryStock,
                defaultBranchPushType = BranchPushType.BreakMonthAverage.InventoryStock,
            )
        // The monthly line's focus child pairs BreakMonthAverage.FocusStock with its push type.
        val breakMonthAverageFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakMonthAverage.FocusStock,
                defaultBranchPushType = BranchPushType.BreakMonthAverage.FocusStock,
            )
        // The second parent of the average-line group holds the three monthly-line children.
        val breakMonthAverageParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.BreakMonthAverage.EntireRange,
        ).apply {
            // Keeps the custom-group, inventory, focus attachment order.
            addItem(breakMonthAverageCustomGroup)
            addItem(breakMonthAverageInventory)
            addItem(breakMonthAverageFocus)
        }

        /*
          均線監控盤中 - 站上季均線
        */
        val breakQuarterAverageCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakQuarterAverage.CustomGroupStock,
                defaultBranchPushType = BranchPushType.BreakQuarterAverage.CustomGroupStock,
            )
        // The quarterly line's inventory child uses the BreakQuarterAverage variants in both
        // hierarchies.
        val breakQuarterAverageInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakQuarterAverage.InventoryStock,
                defaultBranchPushType = BranchPushType.BreakQuarterAverage.InventoryStock,
            )
        // The quarterly line's focus child completes the nine average-line children (three lines
        // times three scopes).
        val breakQuarterAverageFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.BreakQuarterAverage.FocusStock,
                defaultBranchPushType = BranchPushType.BreakQuarterAverage.FocusStock,
            )
        // The last average-line parent. The group built from these three parents is the second
        // entry in the returned list.
        val breakQuarterAverageParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.BreakQuarterAverage.EntireRange,
        ).apply {
            // Attaches the quarterly children in the same order as the weekly and monthly ones.
            addItem(breakQuarterAverageCustomGroup)
            addItem(breakQuarterAverageInventory)
            addItem(breakQuarterAverageFocus)
        }

        /*
            均線監控盤中 - 所有範圍
         */
        val averagePriceLineGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.AveragePriceLineMonitorInMarket,
            customNotificationItems = listOf(
                breakWeekAverageParent,
                breakMonthAverageParent,
                breakQuarterAverageParent,
            ),
        )

        // ---------------------------------------------------------------------------------


        // 盤後籌碼監控 ---------------------------------------------------------------------------

        /*
            盤後籌碼監控 - 法人異常
         */
        val legalPersonUnusualCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.LegalPersonUnusual.CustomGroupStock,
                defaultBranchPushType = BranchPushType.LegalPersonUnusual.CustomGroupStock,
            )
        // The after-market section uses the same layout; this child pairs
        // LegalPersonUnusual.InventoryStock with its matching push type.
        val legalPersonUnusualInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.LegalPersonUnusual.InventoryStock,
                defaultBranchPushType = BranchPushType.LegalPersonUnusual.InventoryStock,
            )
        // Focus scope for this family: LegalPersonUnusual.FocusStock with
        // BranchPushType.LegalPersonUnusual.FocusStock.
        val legalPersonUnusualFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.LegalPersonUnusual.FocusStock,
                defaultBranchPushType = BranchPushType.LegalPersonUnusual.FocusStock,
            )
        // The first of four after-market parents, making this the only group in the builder with
        // four parents rather than three.
        val legalPersonUnusualParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.LegalPersonUnusual.EntireRange,
        ).apply {
            // Keeps the usual scope order.
            addItem(legalPersonUnusualCustomGroup)
            addItem(legalPersonUnusualInventory)
            addItem(legalPersonUnusualFocus)
        }

        /*
            盤後籌碼監控 - 主力異常
         */
        val mainForceUnusualCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MainForceUnusual.CustomGroupStock,
                defaultBranchPushType = BranchPushType.MainForceUnusual.CustomGroupStock,
            )
        // The inventory child takes both of its types from the MainForceUnusual family.
        val mainForceUnusualInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MainForceUnusual.InventoryStock,
                defaultBranchPushType = BranchPushType.MainForceUnusual.InventoryStock,
            )
        // The focus child takes both of its types from the MainForceUnusual family.
        val mainForceUnusualFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MainForceUnusual.FocusStock,
                defaultBranchPushType = BranchPushType.MainForceUnusual.FocusStock,
            )
        // Second after-market parent, holding the three MainForceUnusual children.
        val mainForceUnusualParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.MainForceUnusual.EntireRange,
        ).apply {
            // Same scope order as the other parents.
            addItem(mainForceUnusualCustomGroup)
            addItem(mainForceUnusualInventory)
            addItem(mainForceUnusualFocus)
        }

        /*
            盤後籌碼監控 - 隔日沖分點買入
         */
        val dayTradeBrokerStepInCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DayTradeBrokerStepIn.CustomGroupStock,
                defaultBranchPushType = BranchPushType.DayTradeBrokerStepIn.CustomGroupStock,
            )
        // Inventory child of the DayTradeBrokerStepIn family, keeping the item and push variants
        // matched.
        val dayTradeBrokerStepInInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DayTradeBrokerStepIn.InventoryStock,
                defaultBranchPushType = BranchPushType.DayTradeBrokerStepIn.InventoryStock,
            )
        // Focus child of the DayTradeBrokerStepIn family.
        val dayTradeBrokerStepInFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DayTradeBrokerStepIn.FocusStock,
                defaultBranchPushType = BranchPushType.DayTradeBrokerStepIn.FocusStock,
            )
        // Third after-market parent.
        val dayTradeBrokerStepInParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.DayTradeBrokerStepIn.EntireRange,
        ).apply {
            // Children are attached custom-group first, focus last.
            addItem(dayTradeBrokerStepInCustomGroup)
            addItem(dayTradeBrokerStepInInventory)
            addItem(dayTradeBrokerStepInFocus)
        }

        /*
            盤後籌碼監控 - 收盤價提醒
         */
        val closePriceUnusualCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ClosePriceUnusual.CustomGroupStock,
                defaultBranchPushType = BranchPushType.ClosePriceUnusual.CustomGroupStock,
            )
        // Inventory child of the ClosePriceUnusual family.
        val closePriceUnusualInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ClosePriceUnusual.InventoryStock,
                defaultBranchPushType = BranchPushType.ClosePriceUnusual.InventoryStock,
            )
        // Focus child of the ClosePriceUnusual family; it is the 30th and last scoped child before
        // the event section.
        val closePriceUnusualFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ClosePriceUnusual.FocusStock,
                defaultBranchPushType = BranchPushType.ClosePriceUnusual.FocusStock,
            )
        // Fourth after-market parent. The extra line break before the constructor does not change
        // the result.
        val closePriceUnusualParent =
            ParentCustomNotificationItem(
                type = CustomNotificationItemType.ClosePriceUnusual.EntireRange,
            ).apply {
                // Same three children in the same order as every other three-scope parent.
                addItem(closePriceUnusualCustomGroup)
                addItem(closePriceUnusualInventory)
                addItem(closePriceUnusualFocus)
            }

        // Lists the four after-market parents in the order they were built. This group becomes the
        // third entry in the returned list.
        val monitorAfterMarketGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.MonitorAfterMarket,
            customNotificationItems = listOf(
                legalPersonUnusualParent,
                mainForceUnusualParent,
                dayTradeBrokerStepInParent,
                closePriceUnusualParent,
            ),
        )

        // ---------------------------------------------------------------------------------

        // 指定事件公告 --------------------------------------------------------------------------

        /*
           指定事件公告 - 自選股 - 月營收公告
        */
        val monthRevenueCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.CustomGroupStock,
            )

        /*
            指定事件公告 - 自選股 - 財報公告
         */
        val financialReportCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.FinancialReportAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.CustomGroupStock,
            )

        /*
         指定事件公告 - 自選股 - 自結損益公告
        */
        val selfProfitCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.SelfProfitAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.CustomGroupStock,
            )

        /*
            指定事件公告 - 自選股 - 重大決議公告
         */
        val importantDecisionCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.ImportantDecisionAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.CustomGroupStock,
            )

        /*
            指定事件公告 - 自選股 - 現增減資發行
         */
        val cashCapitalIncreaseCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.CashCapitalIncrease,
                defaultBranchPushType = BranchPushType.StockEvent.CashCapitalIncrease.CustomGroupStock,
            )

        /*
          指定事件公告 - 自選股 - 處置及注意公告
         */
        val disposalAndNoticeCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.DisposalAndNoticeEvent,
                defaultBranchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.CustomGroupStock,
            )

        /*
          指定事件公告 - 自選股 - 停復牌
         */
        val tradeChangeCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.TradeChangeAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.CustomGroupStock,
            )

        /*
            指定事件公告 - 自選股 - 高階人員異動
         */
        val executivePersonnelCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.ExecutivePersonnelChange,
                defaultBranchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.CustomGroupStock,
            )

        /*
           指定事件公告 - 自選股 - 媒體報導澄清
        */
        val mediaClarificationCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.MediaClarification,
                defaultBranchPushType = BranchPushType.StockEvent.MediaClarification.CustomGroupStock,
            )

        /*
          指定事件公告 - 自選股 - 重大訂單公告
         */
        val largeTransactionCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.LargeTransaction,
                defaultBranchPushType = BranchPushType.StockEvent.LargeTransaction.CustomGroupStock,
            )

        /*
            指定事件公告 - 自選股 - 全部項目
         */
        val entireCustomGroupParent =
            ParentCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.CustomGroupStock.EntireCustomGroup,
            ).apply {
                // Ten event children hang under the custom-group scope parent. The item types nest
                // scope before event (ImportantEvent.CustomGroupStock.MonthRevenueAnnouncement),
                // while the push types nest event before scope
                // (StockEvent.MonthRevenueAnnouncement.CustomGroupStock). A new event needs both
                // orders written out in each of the three scopes.
                addItem(monthRevenueCustomGroup)
                addItem(financialReportCustomGroup)
                addItem(selfProfitCustomGroup)
                addItem(importantDecisionCustomGroup)
                addItem(cashCapitalIncreaseCustomGroup)
                addItem(disposalAndNoticeCustomGroup)
                addItem(tradeChangeCustomGroup)
                addItem(executivePersonnelCustomGroup)
                addItem(mediaClarificationCustomGroup)
                // The large-transaction child is attached last, giving this scope parent its 10
                // children. The inventory and focus parents below repeat the same event order.
                addItem(largeTransactionCustomGroup)
            }

        /*
           指定事件公告 - 庫存股 - 月營收公告
        */
        val monthRevenueInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.MonthRevenueAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.InventoryStock,
            )

        /*
            指定事件公告 - 庫存股 - 財報公告
         */
        val financialReportInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.FinancialReportAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.InventoryStock,
            )

        /*
         指定事件公告 - 庫存股 - 自結損益公告
        */
        val selfProfitInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.SelfProfitAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.InventoryStock,
            )

        /*
            指定事件公告 - 庫存股 - 重大決議公告
         */
        val importantDecisionInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.ImportantDecisionAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.InventoryStock,
            )

        /*
            指定事件公告 - 庫存股 - 現增減資發行
         */
        val cashCapitalIncreaseInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.CashCapitalIncrease,
                defaultBranchPushType = BranchPushType.StockEvent.CashCapitalIncrease.InventoryStock,
            )

        /*
          指定事件公告 - 庫存股 - 處置及注意公告
         */
        val disposalAndNoticeInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.DisposalAndNoticeEvent,
                defaultBranchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.InventoryStock,
            )

        /*
          指定事件公告 - 庫存股 - 停復牌
         */
        val tradeChangeInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.TradeChangeAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.InventoryStock,
            )

        /*
            指定事件公告 - 庫存股 - 高階人員異動
         */
        val executivePersonnelInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.ExecutivePersonnelChange,
                defaultBranchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.InventoryStock,
            )

        /*
           指定事件公告 - 庫存股 - 媒體報導澄清
        */
        val mediaClarificationInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.MediaClarification,
                defaultBranchPushType = BranchPushType.StockEvent.MediaClarification.InventoryStock,
            )

        /*
          指定事件公告 - 庫存股 - 重大訂單公告
         */
        val largeTransactionInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.LargeTransaction,
                defaultBranchPushType = BranchPushType.StockEvent.LargeTransaction.InventoryStock,
            )

        /*
            指定事件公告 - 庫存股 - 全部項目
         */
        val entireInventoryParent =
            ParentCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.InventoryStock.EntireInventoryStock,
            ).apply {
                // The inventory scope parent receives the same ten events in the same order as the
                // custom-group parent. This keeps position n in each scope list on the same event.
                addItem(monthRevenueInventory)
                addItem(financialReportInventory)
                addItem(selfProfitInventory)
                addItem(importantDecisionInventory)
                addItem(cashCapitalIncreaseInventory)
                addItem(disposalAndNoticeInventory)
                addItem(tradeChangeInventory)
                addItem(executivePersonnelInventory)
                addItem(mediaClarificationInventory)
                // Tenth inventory child; after this call the inventory parent matches the
                // custom-group parent item for item.
                addItem(largeTransactionInventory)
            }

        // The focus-scope event children follow, with the scope taken from
        // ImportantEvent.FocusStock and the push type from StockEvent.<event>.FocusStock.
        val monthRevenueFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.MonthRevenueAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.MonthRevenueAnnouncement.FocusStock,
            )
        // Financial-report event for the focus scope; its inventory and custom-group counterparts
        // are built above.
        val financialReportFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.FinancialReportAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.FinancialReportAnnouncement.FocusStock,
            )
        // Self-profit event, focus scope.
        val selfProfitFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.SelfProfitAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.SelfProfitAnnouncement.FocusStock,
            )
        // Important-decision event, focus scope.
        val importantDecisionFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.ImportantDecisionAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.ImportantDecisionAnnouncement.FocusStock,
            )
        // Cash-capital-increase event, focus scope.
        val cashCapitalIncreaseFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.CashCapitalIncrease,
                defaultBranchPushType = BranchPushType.StockEvent.CashCapitalIncrease.FocusStock,
            )
        // Disposal-and-notice event, focus scope.
        val disposalAndNoticeFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.DisposalAndNoticeEvent,
                defaultBranchPushType = BranchPushType.StockEvent.DisposalAndNoticeEvent.FocusStock,
            )
        // Trade-change event, focus scope.
        val tradeChangeFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.TradeChangeAnnouncement,
                defaultBranchPushType = BranchPushType.StockEvent.TradeChangeAnnouncement.FocusStock,
            )
        // Executive-personnel-change event, focus scope.
        val executivePersonnelFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.ExecutivePersonnelChange,
                defaultBranchPushType = BranchPushType.StockEvent.ExecutivePersonnelChange.FocusStock,
            )
        // Media-clarification event, focus scope.
        val mediaClarificationFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.MediaClarification,
                defaultBranchPushType = BranchPushType.StockEvent.MediaClarification.FocusStock,
            )
        // Large-transaction event, focus scope; the tenth and last focus event child.
        val largeTransactionFocus =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.LargeTransaction,
                defaultBranchPushType = BranchPushType.StockEvent.LargeTransaction.FocusStock,
            )
        // Uses EntireFocusStock as the focus scope's parent type, alongside EntireCustomGroup and
        // EntireInventoryStock for the other two scopes.
        val entireFocusParent =
            ParentCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.FocusStock.EntireFocusStock,
            ).apply {
                // Same ten-event order as the other two scope parents.
                addItem(monthRevenueFocus)
                addItem(financialReportFocus)
                addItem(selfProfitFocus)
                addItem(importantDecisionFocus)
                addItem(cashCapitalIncreaseFocus)
                addItem(disposalAndNoticeFocus)
                addItem(tradeChangeFocus)
                addItem(executivePersonnelFocus)
                addItem(mediaClarificationFocus)
                addItem(largeTransactionFocus)
            }

        /*
           指定事件公告 - 全範圍
        */
        val importantEventParent =
            ParentCustomNotificationItem(
                type = CustomNotificationItemType.ImportantEvent.EntireRange,
            ).apply {
                // Here addItem takes parent items, not children, so this tree has one more level
                // than the rest of the builder: group → importantEventParent → three scope parents
                // → ten children each, for 30 leaves in total.
                addItem(entireCustomGroupParent)
                addItem(entireInventoryParent)
                addItem(entireFocusParent)
            }

        // Unlike the other groups, this one lists a single top-level item, the all-range event
        // parent. Every event toggle sits below that item.
        val eventAnnouncementGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.EventAnnouncement,
            customNotificationItems = listOf(importantEventParent),
        )

        // ---------------------------------------------------------------------------------------

        return listOf(
            priceAndVolumeMonitorGroup,
            averagePriceLineGroup,
            monitorAfterMarketGroup,
            eventAnnouncementGroup,
        )
    }

    /**
     * 取得【自訂通知開關】清單 - ChipK App 庫存股
     */
    private fun getChipKInventoryCustomNotificationGroup(): List<CustomNotificationGroup> {

        /*
          個人持倉停利報酬率通知
         */
        val memberBrokerStockRoi =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MemberBrokerStockRoi.SubRange,
                defaultBranchPushType = BranchPushType.MemberBrokerStockRoi,
            )
        // The inventory builder uses single-child parents. The child's type is the SubRange
        // variant and its push type is the flat BranchPushType.MemberBrokerStockRoi, with no scope
        // nesting.
        val memberBrokerStockRoiParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.MemberBrokerStockRoi.EntireRange,
        ).apply {
            // Each parent in this builder gets exactly one child, so the parent and its SubRange
            // child cover the same single setting.
            addItem(memberBrokerStockRoi)
        }

        /*
           全分點庫存/帳戶日報
        */
        val memberBrokerAccountDaily =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MemberBrokerAccountDaily.SubRange,
                defaultBranchPushType = BranchPushType.MemberBrokerAccountDaily,
            )
        // The daily-report parent follows the same one-child shape and pairs
        // MemberBrokerAccountDaily.SubRange with the flat push type of the same name.
        val memberBrokerAccountDailyParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.MemberBrokerAccountDaily.EntireRange,
        ).apply {
            addItem(memberBrokerAccountDaily)
        }

        /*
           全分點庫存/帳戶週報
        */
        val memberBrokerAccountWeeklyReport =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.MemberBrokerAccountWeeklyReport.SubRange,
                defaultBranchPushType = BranchPushType.MemberBrokerAccountWeeklyReport,
            )
        // The weekly-report parent uses the same one-child shape.
        val memberBrokerAccountWeeklyReportParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.MemberBrokerAccountWeeklyReport.EntireRange,
        ).apply {
            addItem(memberBrokerAccountWeeklyReport)
        }

        // Returns one group holding three parents, ordered stock return, daily report, weekly
        // report. It is the only builder whose result has a single group built inline.
        return listOf(
            CustomNotificationGroup(
                groupType = CustomNotificationGroupType.InventoryNotification,
                customNotificationItems = listOf(
                    memberBrokerStockRoiParent,
                    memberBrokerAccountDailyParent,
                    memberBrokerAccountWeeklyReportParent,
                ),
            ),
        )
    }

    /**
     * 取得【自訂通知開關】清單 - ETFChoice App
     */
    private fun getETFChoiceCustomNotificationGroup(): List<CustomNotificationGroup> {
        // 低接指標 ----------------------------------------------------------------------------
        /*
          低接指標-月線(生命線)下
        */
        val weightedAverageLineCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.WeightedAverageLine.CustomGroupStock,
                defaultBranchPushType = BranchPushType.WeightedAverageLine.CustomGroupStock,
            )
        // The ETF builder uses only two scopes, custom group and inventory, with no focus child.
        // Each two-scope parent here therefore holds exactly two children.
        val weightedAverageLineInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.WeightedAverageLine.InventoryStock,
                defaultBranchPushType = BranchPushType.WeightedAverageLine.InventoryStock,
            )
        // Holds the two WeightedAverageLine children under its EntireRange type.
        val weightedAverageLineParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.WeightedAverageLine.EntireRange,
        ).apply {
            // Scope order is custom group first, then inventory, matching the three-scope parents
            // minus the focus entry.
            addItem(weightedAverageLineCustomGroup)
            addItem(weightedAverageLineInventory)
        }

        /*
         低接指標-金字塔進場法
        */
        val pyramidAddingMethodCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.PyramidAddingMethod.CustomGroupStock,
                defaultBranchPushType = BranchPushType.PyramidAddingMethod.CustomGroupStock,
            )
        // Inventory child of the PyramidAddingMethod family, with both types matched.
        val pyramidAddingMethodInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.PyramidAddingMethod.InventoryStock,
                defaultBranchPushType = BranchPushType.PyramidAddingMethod.InventoryStock,
            )
        // Second low-indicator parent, holding two children.
        val pyramidAddingMethodParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.PyramidAddingMethod.EntireRange,
        ).apply {
            addItem(pyramidAddingMethodCustomGroup)
            addItem(pyramidAddingMethodInventory)
        }

        /*
            低接指標-主動式 ETF 持倉變化
        */
        val activeEtfHoldingChange =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ActiveEtfHoldingChange.SubRange,
                defaultBranchPushType = BranchPushType.ActiveEtfHoldingChange,
            )
        // A one-child parent like those in the inventory builder. The SubRange type is paired with
        // the flat BranchPushType.ActiveEtfHoldingChange.
        val activeEtfHoldingChangeParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.ActiveEtfHoldingChange.EntireRange,
        ).apply {
            // The only child of this parent.
            addItem(activeEtfHoldingChange)
        }

        // The low-indicator group lists two two-scope parents and one single-child parent, in that
        // order, and is the first entry returned.
        val lowIndicatorGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.LowIndicator,
            customNotificationItems = listOf(
                weightedAverageLineParent,
                pyramidAddingMethodParent,
                activeEtfHoldingChangeParent,
            ),
        )
        // ---------------------------------------------------------------------------------------

        // 配息通知 -----------------------------------------------------------------------------
        /*
          配息通知-配息公告
        */
        val dividendAnnouncementCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DividendAnnouncement.CustomGroupStock,
                defaultBranchPushType = BranchPushType.DividendAnnouncement.CustomGroupStock,
            )
        // Inventory child of the DividendAnnouncement family.
        val dividendAnnouncementInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DividendAnnouncement.InventoryStock,
                defaultBranchPushType = BranchPushType.DividendAnnouncement.InventoryStock,
            )
        // The first dividend parent holds its custom-group and inventory children.
        val dividendAnnouncementParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.DividendAnnouncement.EntireRange,
        ).apply {
            addItem(dividendAnnouncementCustomGroup)
            addItem(dividendAnnouncementInventory)
        }

        /*
            配息通知-除息日公告
        */
        val exDividendDateCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ExDividendDateAnnouncement.CustomGroupStock,
                defaultBranchPushType = BranchPushType.ExDividendDateAnnouncement.CustomGroupStock,
            )
        // Inventory child of the ExDividendDateAnnouncement family.
        val exDividendDateInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.ExDividendDateAnnouncement.InventoryStock,
                defaultBranchPushType = BranchPushType.ExDividendDateAnnouncement.InventoryStock,
            )
        // The second dividend parent holds two children.
        val exDividendDateParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.ExDividendDateAnnouncement.EntireRange,
        ).apply {
            addItem(exDividendDateCustomGroup)
            addItem(exDividendDateInventory)
        }

        /*
          配息通知-除息日 當天提醒
        */
        val todayExDividendReminderCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TodayExDividendReminder.CustomGroupStock,
                defaultBranchPushType = BranchPushType.TodayExDividendReminder.CustomGroupStock,
            )
        // Inventory child of the TodayExDividendReminder family.
        val todayExDividendReminderInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TodayExDividendReminder.InventoryStock,
                defaultBranchPushType = BranchPushType.TodayExDividendReminder.InventoryStock,
            )
        // The third dividend parent holds two children.
        val todayExDividendReminderParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.TodayExDividendReminder.EntireRange,
        ).apply {
            addItem(todayExDividendReminderCustomGroup)
            addItem(todayExDividendReminderInventory)
        }

        /*
          配息通知-股息股利填息提醒
        */
        val dividendFillTrackingCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DividendFillTracking.CustomGroupStock,
                defaultBranchPushType = BranchPushType.DividendFillTracking.CustomGroupStock,
            )
        // Inventory child of the DividendFillTracking family, added to the only dividend parent
        // built with isGone = true.
        val dividendFillTrackingInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.DividendFillTracking.InventoryStock,
                defaultBranchPushType = BranchPushType.DividendFillTracking.InventoryStock,
            )
        // This parent passes isGone = true, which no other dividend parent here sets. The
        // annotation silences any deprecation warning raised by this call. The parent still gets
        // both children and stays in the group list, so what isGone changes is left to the item
        // type.
        val dividendFillTrackingParent =
            @Suppress("DEPRECATION") ParentCustomNotificationItem(
                type = CustomNotificationItemType.DividendFillTracking.EntireRange,
                isGone = true,
            ).apply {
                // Children are attached exactly as for the other two-scope parents, despite the
                // isGone flag.
                addItem(dividendFillTrackingCustomGroup)
                addItem(dividendFillTrackingInventory)
            }

        /*
          配息通知-庫存股季配息入帳通知
        */
        val inventoryStockDividendDeposit =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.InventoryStockDividendDeposit.SubRange,
                defaultBranchPushType = BranchPushType.InventoryStockDividendDeposit,
            )
        // A single-child parent pairing InventoryStockDividendDeposit.SubRange with the flat push
        // type of the same name.
        val inventoryStockDividendDepositParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.InventoryStockDividendDeposit.EntireRange,
        ).apply {
            addItem(inventoryStockDividendDeposit)
        }

        // Lists five dividend parents, including the one built with isGone = true. It is returned
        // second, after the low-indicator group.
        val dividendNotificationGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.DividendNotification,
            customNotificationItems = listOf(
                dividendAnnouncementParent,
                exDividendDateParent,
                todayExDividendReminderParent,
                dividendFillTrackingParent,
                inventoryStockDividendDepositParent,
            ),
        )
        // ---------------------------------------------------------------------------------------

        return listOf(
            lowIndicatorGroup,
            dividendNotificationGroup,
        )
    }

    /**
     * 取得【自訂通知開關】清單 - SuperTrend 股票
     */
    private fun getSuperTrendKStockCustomNotificationGroup(): List<CustomNotificationGroup> {
        // 趨勢反轉 -----------------------------------------------------------------------------

        /*
          趨勢反轉 - 盤中趨勢
          */
        val trendReversalInMarketCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalInMarket.CustomGroupStock,
                defaultBranchPushType = BranchPushType.TrendReversalInMarket.CustomGroupStock,
            )
        // The SuperTrendK builder also uses the custom-group and inventory scopes only; this child
        // pairs TrendReversalInMarket.InventoryStock with its matching push type.
        val trendReversalInMarketInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalInMarket.InventoryStock,
                defaultBranchPushType = BranchPushType.TrendReversalInMarket.InventoryStock,
            )
        // The first trend-reversal parent holds two children.
        val trendReversalInMarketParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.TrendReversalInMarket.EntireRange,
        ).apply {
            addItem(trendReversalInMarketCustomGroup)
            addItem(trendReversalInMarketInventory)
        }

        /*
          趨勢反轉 - 盤後趨勢
          */
        val trendReversalAfterMarketCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalAfterMarket.CustomGroupStock,
                defaultBranchPushType = BranchPushType.TrendReversalAfterMarket.CustomGroupStock,
            )
        // Inventory child of the TrendReversalAfterMarket family.
        val trendReversalAfterMarketInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalAfterMarket.InventoryStock,
                defaultBranchPushType = BranchPushType.TrendReversalAfterMarket.InventoryStock,
            )
        // The second trend-reversal parent holds two children.
        val trendReversalAfterMarketParent = ParentCustomNotificationItem(
            type = CustomNotificationItemType.TrendReversalAfterMarket.EntireRange,
        ).apply {
            addItem(trendReversalAfterMarketCustomGroup)
            addItem(trendReversalAfterMarketInventory)
        }

        /*
          趨勢反轉 - 訊號確認
          */
        val trendReversalSignalConfirmationCustomGroup =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalSignalConfirmation.CustomGroupStock,
                defaultBranchPushType = BranchPushType.TrendReversalSignalConfirmation.CustomGroupStock,
            )
        // Inventory child of the TrendReversalSignalConfirmation family, attached to a parent
        // built with isGone = true.
        val trendReversalSignalConfirmationInventory =
            ChildCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalSignalConfirmation.InventoryStock,
                defaultBranchPushType = BranchPushType.TrendReversalSignalConfirmation.InventoryStock,
            )
        // As with the dividend fill-tracking parent, isGone = true is passed and deprecation
        // warnings are suppressed on this call. The parent is still filled and listed in the
        // group.
        val trendReversalSignalConfirmationParent =
            @Suppress("DEPRECATION") ParentCustomNotificationItem(
                type = CustomNotificationItemType.TrendReversalSignalConfirmation.EntireRange,
                isGone = true,
            ).apply {
                addItem(trendReversalSignalConfirmationCustomGroup)
                addItem(trendReversalSignalConfirmationInventory)
            }

        // The single group returned by this builder lists the in-market, after-market and
        // signal-confirmation parents in that order.
        val trendReversalGroup = CustomNotificationGroup(
            groupType = CustomNotificationGroupType.TrendReversal,
            customNotificationItems = listOf(
                trendReversalInMarketParent,
                trendReversalAfterMarketParent,
                trendReversalSignalConfirmationParent,
            ),
        )
        // ---------------------------------------------------------------------------------------

        return listOf(
            trendReversalGroup,
        )
    }
}
