/*
 * Holds four composable lambdas that each build fixed sample market-event data inline and pass it
 * to one of the event views. Every lambda gives its view the same card modifier. No state is
 * shared between them, and each creates its data again whenever it is composed. As vals of an
 * object, each lambda is created once and the same instance is handed out on every use.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEvent
import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEventStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import java.util.Calendar

/**
 * Composable singletons for UsaIndexMarketEventScreen file
 */
internal object ComposableSingletonsUsaIndexMarketEventScreenKt {

    /**
     * Wraps a futures contract settlement and tomorrow's early close in a TomorrowMarketCloseEarly
     * hybrid status, then renders it with HybridStatusFuturesSettlementView. The settlement date
     * comes from Calendar.getInstance() on each composition, so the shown date follows the
     * device's current time rather than a fixed value.
     */
    val lambda1: @Composable () -> Unit = {
        val contractSettlement = UsaIndexMarketEvent.FuturesContractSettlement(
            settlementDate = Calendar.getInstance(),
            contract = "2025/03"
        )
        val event = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(time = "01:00")
        val status =
            UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly(
                futuresSettlement = contractSettlement,
                marketCloseEarly = event
            )
        HybridStatusFuturesSettlementView(
            status = status,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp
                )
        )
    }

    /**
     * Builds a MarketCloseEvent hybrid for HybridStatusMarketCloseView that pairs a full closure
     * today with an early close tomorrow. The time string "01:00" and the closure description are
     * the same as in the other samples, so any visual difference comes from the view rather than
     * the data.
     */
    val lambda2: @Composable () -> Unit = {
        val data =
            UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent.TodayMarketCloseAndTomorrowMarketCloseEarly(
                todayMarketClose = UsaIndexMarketEvent.MarketCloseInDay.Today(desc = "馬丁路德金恩日"),
                tomorrowMarketCloseEarly = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
                    time = "01:00"
                )
            )
        HybridStatusMarketCloseView(
            status = data,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp
                )
        )
    }

    /**
     * Shows one event with no hybrid wrapper: today's closure with the same description as the
     * sample above, rendered by SingleEventItemView.
     */
    val lambda3: @Composable () -> Unit = {
        val data = UsaIndexMarketEvent.MarketCloseInDay.Today(desc = "馬丁路德金恩日")
        SingleEventItemView(
            data = data,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp
                )
        )
    }

    /**
     * Two events of different kinds, passed as data1 and data2: today's early close and tomorrow's
     * closure. Every sample here uses the same card: an 8dp rounded ColorFF333333 background, with
     * 8dp horizontal and 12dp vertical padding inside it.
     */
    val lambda4: @Composable () -> Unit = {
        val eventA = UsaIndexMarketEvent.MarketCloseEarly.Today(time = "01:00")
        val eventB = UsaIndexMarketEvent.MarketCloseInDay.Tomorrow(desc = "馬丁路德金恩日")
        HybridEventItemView(
            data1 = eventA,
            data2 = eventB,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF333333,
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 12.dp
                )
        )
    }
}
