/*
 * Defines the analytics events sent from the K-line chart screens as a sealed hierarchy of
 * UserEvent subclasses. Each event overrides name with a fixed event string. Events that carry an
 * EventParam pass it to setParameters in their init block, so the parameter is attached as soon as
 * the event is constructed. Data objects carry no parameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.stk.kline

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Sealed, so every K-line chart event is declared in this file and a when over them can be
 * exhaustive.
 */
sealed class StkKLineChart : UserEvent() {

    //K線圖類型切換
    data class SubChartChanged(val type: EventParam.Type) : StkKLineChart() {
        override val name: String get() = "STK_CndlSubchart_changed"

        init {
            // Runs after the constructor property is assigned, so type is already set when passed
            // to setParameters.
            setParameters(type)
        }
    }

    //K線圖技術線指標
    data class ChartGroupClicked(val tab: EventParam.Tab) : StkKLineChart() {
        override val name: String get() = "STK_CndlchartGroup_clicked"

        init {
            setParameters(tab)
        }
    }

    /**
     * Nested sealed group so the trend comparison events can be matched together or one by one.
     */
    sealed class TrendComparisonChart : StkKLineChart() {
        data class ChartEntered(val from: EventParam.From) : TrendComparisonChart() {
            override val name: String get() = "STK_TrendComparison_entered"

            companion object {
                const val ENTER_CHART_FROM_CLICK = "click"
                const val ENTER_CHART_FROM_SCROLL = "scroll"
            }

            init {
                setParameters(from)
            }
        }

        data class ChartPeriodSwitched(val type: EventParam.Type) : TrendComparisonChart() {
            override val name: String get() = "STK_TrendComparison_switch"

            /**
             * Compile-time string constants, reachable without creating an event instance.
             */
            companion object {
                const val WEEK = "week"
                const val MONTH = "month"
                const val HALF_YEAR = "half-year"
                const val ONE_YEAR = "year"
                const val THREE_YEARS = "third-year"
                const val THIS_YEAR = "YTD"
            }


            init {
                setParameters(type)
            }
        }

        //切換商品
        data object ChartCommodityChanged : TrendComparisonChart() {
            override val name: String get() = "STK_TrendComparisonChange_entered"
        }

        //隱藏商品
        data object ChartCommodityHide : TrendComparisonChart() {
            override val name: String get() = "STK_TrendComparison_hide"
        }

        //長按圖表
        data object ChartLongPressed : TrendComparisonChart() {
            override val name: String get() = "STK_TrendComparison_check"
        }
    }

    //K線圖細部價格解讀
    data class PriceChecked(val from: EventParam.From) : StkKLineChart() {
        override val name: String get() = "STK_CndlChart_PriceChecked"

        init {
            setParameters(from)
        }

        companion object {
            const val PARAM_FROM_KCHART = "kchart"
            const val PARAM_FROM_MINUTE_KCHART = "minute_kchart"
        }
    }

    //技術分析標記
    data object KLineNewMarkClicked : StkKLineChart() {
        override val name: String get() = "STK_Klinemark_clicked"
    }

}
