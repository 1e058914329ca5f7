package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

/**
 * listKey's when has no else branch, so every new direct subtype must add its own key prefix
 * there.
 */
sealed class InventoryRecentEventItem {

    /**
     * 拿 key 值：
     * 日期：日期
     * 類型：日期 + 事件
     * 內容：日期 + 事件 + 股票Id + 排序index
     */
    val listKey: String
        get() = when (this) {
            is DateHeader -> "date_${date.timeInMillis}"
            is EventTitle -> "title_${date.timeInMillis}_${event.name}"
            is Content -> "content_${date.timeInMillis}_${event.name}_${stockId}_$sortIndex"
        }

    /**
     * 內容
     */
    sealed class Content(
        /**
         * 排序index
         */
        val sortIndex: Int,
        /**
         * 日期
         */
        val date: Calendar,
        /**
         * 事件
         */
        val event: InventoryRecentEvent
    ) : InventoryRecentEventItem() {
        abstract val stockId: String
        abstract val stockName: String

        /**
         * Two annual reports for the same stock on the same day get equal listKeys, because
         * sortIndex is always 4 here.
         */
        data class AnnualReport(
            override val stockId: String,
            override val stockName: String,
            val annualReportDate: Calendar,
            val annualReportEps: Double
        ) : Content(
            date = annualReportDate,
            event = InventoryRecentEvent.AnnualReportAnnounce,
            sortIndex = 4
        )

        /**
         * The key ignores category and new shares, so same-day entries for one stock collide.
         */
        data class CapitalIncrease(
            override val stockId: String,
            override val stockName: String,
            val capitalIncreaseDate: Calendar,
            val capitalIncreaseNewShares: Double?,
            val capitalIncreaseCategory: String
        ) : Content(
            date = capitalIncreaseDate,
            event = InventoryRecentEvent.CapitalIncrease,
            sortIndex = 20
        )

    }
}
