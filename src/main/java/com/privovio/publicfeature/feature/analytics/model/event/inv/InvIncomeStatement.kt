/*
 * Income statement events for inventory: swiping, the info icons, the three chart toggles and the
 * page view. Events with a payload carry one EventParam.Action set in init. The rest are data
 * objects with a fixed name and no parameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.inv

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 庫存損益表的事件 (INV_ prefix; written from the income statement's log calls, beside [Inv]).
 */
sealed class InvIncomeStatement : UserEvent() {

    /** 左右滑動損益表, e.g. "start", "end" */
    data class Slide(val action: EventParam.Action) : InvIncomeStatement() {
        init {
            // Slide and the three chart events all use Action, so the value, not the key, tells
            // start from end or open from close.
            setParameters(action)
        }

        override val name: String get() = "INV_IncomeStatement_slide"
    }

    /** 點擊今日損益說明 */
    data object DailyProfitInfoClicked : InvIncomeStatement() {
        override val name: String get() = "INV_IncomeStatementDailyProfitInfo_clicked"
    }

    /** 點擊總損益說明 */
    data object TotalProfitInfoClicked : InvIncomeStatement() {
        override val name: String get() = "INV_IncomeStatementTotalProfitInfo_clicked"
    }

    /** 點擊今日損益圖表, e.g. "open", "close" */
    data class DailyProfitChartClicked(val action: EventParam.Action) : InvIncomeStatement() {
        init {
            setParameters(action)
        }

        override val name: String get() = "INV_IncomeStatementDailyProfitChart_clicked"
    }

    /** 點擊市值圖表, e.g. "open", "close" */
    data class MarketValueChartClicked(val action: EventParam.Action) : InvIncomeStatement() {
        init {
            setParameters(action)
        }

        /**
         * Each chart has its own event name, so the same open or close value never mixes up two
         * charts.
         */
        override val name: String get() = "INV_IncomeStatementMarketValueChart_clicked"
    }

    /** 點擊總損益圖表, e.g. "open", "close" */
    data class TotalProfitChartClicked(val action: EventParam.Action) : InvIncomeStatement() {
        init {
            setParameters(action)
        }

        override val name: String get() = "INV_IncomeStatementTotalProfitChart_clicked"
    }

    /** 瀏覽庫存損益 (the income statement page shows) */
    data object IntraProfitViewed : InvIncomeStatement() {
        /**
         * This name drops the IncomeStatement part that the other events here share.
         */
        override val name: String get() = "INV_IntraProfit_viewed"
    }
}
