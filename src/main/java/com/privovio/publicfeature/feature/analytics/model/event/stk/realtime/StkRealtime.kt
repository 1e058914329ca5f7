/*
 * Defines the intraday-movement analytics events for a stock page. Parameterless clicks are
 * singletons with a fixed name, type-based equals, a constant hashCode and a short toString.
 * Events that record a choice are data classes taking an EventParam.Tab, which their init block
 * attaches as the event parameter. Because the parameter is set in init, it is in place before the
 * event's name or parameters are read.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stk.realtime

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 產生盤中動向事件
 */
sealed class StkRealtime : UserEvent() {

    /**
     * 點擊零股盤中動向
     */
    object OddLotClicked : StkRealtime() {
        override val name: String get() = "STK_RealtimeOdd_clicked"

        /**
         * Equality is by type, not identity, so any OddLotClicked instance compares equal, and the
         * constant hashCode keeps hash-based collections consistent with that rule.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is OddLotClicked
        }

        override fun hashCode(): Int {
            return 818767563
        }

        override fun toString(): String = "OddLotClicked"
    }

    /**
     * 點擊整股盤中動向
     */
    object BoardLotClicked : StkRealtime() {
        override val name: String get() = "STK_RealtimeBoard_clicked"

        override fun equals(other: Any?): Boolean {
            return this === other || other is BoardLotClicked
        }

        override fun hashCode(): Int {
            return 249077314
        }

        override fun toString(): String = "BoardLotClicked"
    }

    /**
     * 切換盤中動向 tab
     */
    data class TabChanged(
        val tab: EventParam.Tab
    ) : StkRealtime() {
        init {
            setParameters(tab)
        }

        override val name: String get() = "STK_RealtimeTab_changed"
    }

    /**
     * 進入不同大小的資金流向，手動選項顯示:今日、近3日、近5天
     *
     * @property tab can be [PARAM_TAB_TODAY], [PARAM_TAB_THREE_DAYS], [PARAM_TAB_FIVE_DAYS]
     */
    data class PeriodClicked(
        val tab: EventParam.Tab
    ) : StkRealtime() {

        /**
         * These are the tab values listed in PeriodClicked's doc, but the class accepts any
         * EventParam.Tab, so nothing here limits the period to these three.
         */
        companion object {

            const val PARAM_TAB_TODAY = "today"

            const val PARAM_TAB_THREE_DAYS = "3days"

            const val PARAM_TAB_FIVE_DAYS = "5days"
        }

        init {
            setParameters(tab)
        }

        override val name: String get() = "STK_RealtimePeriod_clicked"
    }

    /**
     * 點擊大戶與散戶交易
     */
    data class InvestorTradeViewed(val tab: EventParam.Tab) : StkRealtime() {
        init {
            setParameters(tab)
        }

        override val name: String get() = "STK_LargeTradeRetailTrader_clicked"
    }

    /**
     * 點擊分價量
     */
    object PriceVolumeViewed : StkRealtime() {
        override val name: String get() = "STK_VolProfile_clicked"

        override fun equals(other: Any?): Boolean {
            return this === other || other is PriceVolumeViewed
        }

        override fun hashCode(): Int {
            return 1753832269
        }

        override fun toString(): String = "PriceVolumeViewed"
    }
}
