/*
 * Models the date ranges a trend chart can show and whether each one is chosen. Each Period object
 * fixes its label text, the date patterns for x-axis labels and highlighted points, and flags for
 * year and odd-month labels. getDefaultPeriodList wraps every entry of Period.all, keeping its
 * order, and marks only ThisYear as selected.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period

/**
 * 用於描述目前走勢圖選取的日期區間。e.g. 6個月、今年、1年。
 * @param period 日期區間的資料物件
 * @param isSelected 此資料物件是否被選取
 */
data class TrendComparisonChartPeriod(
    val isSelected: Boolean,
    val period: Period,
) {
    /**
     * 用於描述目前走勢圖選取的日期區間。e.g. 6個月、今年、1年。
     * @param name 日期區間的名稱
     * @param xLabelFormatter x軸標籤日期格式
     * @param xLabelIsNeedYear x軸標籤是否需要顯示年份
     * @param xLabelIsNeedOddMonth x軸標籤是否需要顯示奇數月份
     * @param highlightLabelFormatter 高亮點位標籤日期格式
     */
    sealed class Period(
        val name: String,
        val xLabelFormatter: String,
        val xLabelIsNeedYear: Boolean,
        val xLabelIsNeedOddMonth: Boolean,
        val highlightLabelFormatter: String
    ) {

        data object SixMonth : Period(
            name = "6月",
            xLabelFormatter = "MM",
            xLabelIsNeedYear = true,
            xLabelIsNeedOddMonth = false,
            highlightLabelFormatter = "yyyy/MM/dd"
        )

        /**
         * ThisYear is the only period with xLabelIsNeedYear false.
         */
        data object ThisYear : Period(
            name = "今年",
            xLabelFormatter = "MM",
            xLabelIsNeedYear = false,
            xLabelIsNeedOddMonth = false,
            highlightLabelFormatter = "yyyy/MM/dd"
        )

        /**
         * OneYear is the only period with xLabelIsNeedOddMonth true.
         */
        data object OneYear : Period(
            name = "1年",
            xLabelFormatter = "MM",
            xLabelIsNeedYear = true,
            xLabelIsNeedOddMonth = true,
            highlightLabelFormatter = "yyyy/MM/dd"
        )

        /**
         * ThreeYear is the only period whose x-axis pattern is a year, not a month.
         */
        data object ThreeYear : Period(
            name = "3年",
            xLabelFormatter = "yyyy",
            xLabelIsNeedYear = true,
            xLabelIsNeedOddMonth = false,
            highlightLabelFormatter = "yyyy/MM/dd"
        )

        /**
         * all is a getter, so each read builds a new list.
         */
        companion object {
            /**
             * 取得全部的日期集合
             */
            internal val all: List<Period>
                get() = listOf(
                    SixMonth,
                    ThisYear,
                    OneYear,
                    ThreeYear
                )
        }
    }

    companion object {
        /**
         * 取得預設的日期區間列表，選取的是今年
         */
        fun getDefaultPeriodList(): List<TrendComparisonChartPeriod> {
            return Period.all.map {
                // Comparing with the ThisYear object gives selections [false, true, false, false]
                // for SixMonth, ThisYear, OneYear, ThreeYear.
                TrendComparisonChartPeriod(
                    isSelected = it == Period.ThisYear,
                    period = it
                )
            }
        }
    }
}
