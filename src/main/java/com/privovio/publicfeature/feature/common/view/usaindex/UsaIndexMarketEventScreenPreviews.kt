/*
 * Provides UiModePreviews for the market-event composables: two hybrid status views, a
 * single-event item and a head-and-tail hybrid item. Each preview builds sample
 * UsaIndexMarketEvent values and draws the view at full width on a ColorFF333333 background. That
 * background has 8 dp rounded corners, with 8 dp horizontal and 12 dp vertical padding, so all
 * four previews are framed the same way.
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

@Composable
@UiModePreviews
private fun HybridStatusFuturesSettlementViewPreview() {
    // Calendar.getInstance() takes the current date and time, so the settlement date shown in this
    // preview changes with when it is rendered.
    val futuresContractType = UsaIndexMarketEvent.FuturesContractSettlement(
        Calendar.getInstance(),
        "2025/03"
    )
    val marketType = UsaIndexMarketEvent.MarketCloseEarly.Tomorrow(
        "01:00"
    )
    // Pairs the futures settlement event with tomorrow's early close, which is the
    // TomorrowMarketCloseEarly case of FuturesSettlementEvent.
    HybridStatusFuturesSettlementView(
        status = UsaIndexMarketEventStatus.HybridEvent.FuturesSettlementEvent.TomorrowMarketCloseEarly(
            futuresContractType,
            marketType
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            )
    )
}

@Composable
@UiModePreviews
private fun HybridStatusMarketCloseViewPreview() {
    // Shows the case where the market closes today and also closes early tomorrow, built from a
    // Today close-in-day event and a Tomorrow close-early event.
    HybridStatusMarketCloseView(
        status = UsaIndexMarketEventStatus.HybridEvent.MarketCloseEvent.TodayMarketCloseAndTomorrowMarketCloseEarly(
            UsaIndexMarketEvent.MarketCloseInDay.Today("馬丁路德金恩日"),
            UsaIndexMarketEvent.MarketCloseEarly.Tomorrow("01:00")
        ),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            )
    )
}


@Composable
@UiModePreviews
private fun SingleEventItemViewPreview() {
    // Renders one event on its own, reusing the same Today close-in-day value as the market-close
    // preview.
    SingleEventItemView(
        event = UsaIndexMarketEvent.MarketCloseInDay.Today("馬丁路德金恩日"),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            )
    )
}

@Composable
@UiModePreviews
private fun HybridEventItemViewPreview() {
    // Head and tail use different event kinds and days, today's early close first and tomorrow's
    // close-in-day second, so both parameters show distinct data.
    HybridEventItemView(
        head = UsaIndexMarketEvent.MarketCloseEarly.Today("01:00"),
        tail = UsaIndexMarketEvent.MarketCloseInDay.Tomorrow("馬丁路德金恩日"),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 12.dp
            )
    )
}
